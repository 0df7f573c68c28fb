/*
 * Holds a status, a message and one profile block whose eight string fields describe the user,
 * including contact and identity values.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class GetUserInfoResponse implements Serializable {

    public int status;
    public String msg;
    public Data data;

    public static class Data implements Serializable {
        public String UserName;
        public String Nickname;
        public String HeadImg;
        public String Email;
        public String Mobile;
        public String UserType;
        public String Identity;
        public String Truename;
    }
}
