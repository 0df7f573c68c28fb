/*
 * A minimal result holder with only a numeric status and a message.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public int status;
    public String msg;
}
