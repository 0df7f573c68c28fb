/*
 * Holds a status, a message and a data block for the signed-in user: id, token, names, contact
 * details, avatar, type and identity, all as Strings.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    public int status;
    public Data data;
    public String msg;

    public static class Data implements Serializable {
        public String UserId;
        public String Token;
        public String UserName;
        public String NickName;
        public String Mobile;
        public String Email;
        public String HeadImg;
        public String UserType;
        public String Truename;
        public String Identity;

    }
}
