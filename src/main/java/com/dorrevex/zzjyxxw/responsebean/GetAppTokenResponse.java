/*
 * Holds a status and a data block with a token string and an app id.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class GetAppTokenResponse implements Serializable {

    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String token;
        public String appID;

    }
}
