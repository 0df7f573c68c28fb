/*
 * Holds a status, a message and one token string inside Data.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class TokenZuowenResponse implements Serializable {

    public int status;
    public Data data;
    public String msg;

    public static class Data implements Serializable {
        public String zuowentoken;
    }
}
