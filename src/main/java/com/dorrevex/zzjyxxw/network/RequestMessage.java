package com.dorrevex.zzjyxxw.network;

/**
 * Extra information handed to ResponseResultListener.onResponseComplete with a finished request.
 */
public class RequestMessage {
}
