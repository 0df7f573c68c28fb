/*
 * The same String status and message pair as ScanPcLoginLoginBean, nothing more.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class ScanPcLoginScanBean implements Serializable {
    public String status;
    public String msg;
}
