/*
 * A status, a message and a code string inside Data.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class SendMessageChangePhone1Response implements Serializable {

    public int status;
    public Data data;
    public String msg;

    /**
     * Non-static, so each Data holds its enclosing instance.
     */
    public class Data implements Serializable {
        public String code;
    }
}
