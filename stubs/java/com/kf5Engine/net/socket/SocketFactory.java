package com.kf5Engine.net.socket;

import java.net.URISyntaxException;

import io.socket.client.IO;

/**
 * Stand-in for the customer-service SDK engine's socket factory, over the socket.io client.
 */
public class SocketFactory {

    public static SocketConnection create(String url, Options options) throws URISyntaxException {
        IO.Options io = new IO.Options();
        io.forceNew = options.forceNew;
        io.timeout = options.timeout;
        io.query = options.query;
        io.transports = options.transports;
        return new SocketConnection(IO.socket(url, io));
    }

    public static class Options {
        public boolean forceNew;
        public long timeout;
        public String query;
        public String[] transports;
    }
}
