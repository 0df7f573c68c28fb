/*
 * Status and message are both Strings, with no data block.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class ScanPcLoginLoginBean implements Serializable {
    public String status;
    public String msg;
}
