/*
 * Wraps a list of shared AppModelBean records inside a data block, beside a status and message.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;
import java.util.List;

public class CenterAppModelsListResponse implements Serializable {

    public int status;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {

        public List<AppModelBean> list;

    }
}
