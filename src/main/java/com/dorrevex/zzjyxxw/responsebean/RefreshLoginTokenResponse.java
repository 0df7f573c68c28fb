/*
 * Same shape as GetAppTokenResponse: a status and a block with a token and an app id.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class RefreshLoginTokenResponse implements Serializable {

    public int status;
    public DataBean data;

    public static class DataBean implements Serializable {

        public String token;
        public String appID;

    }
}
