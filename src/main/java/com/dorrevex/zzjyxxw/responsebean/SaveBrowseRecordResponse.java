/*
 * Carries only a numeric status and a message, with no payload.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class SaveBrowseRecordResponse implements Serializable {

    public int status;
    public String msg;


}
