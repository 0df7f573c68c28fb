/*
 * A String status and a message, with no data block.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class ZuoWenMyDelResponse implements Serializable {

    public String status;
    public String msg;

}
