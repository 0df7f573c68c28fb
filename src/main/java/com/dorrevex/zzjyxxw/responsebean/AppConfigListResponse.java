/*
 * Holds a status, a visibility flag and one nested block of contact and theme settings, all as
 * public fields.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class AppConfigListResponse implements Serializable {

    public int status;
    public DataBean data;
    public int IsShow;

    public static class DataBean implements Serializable {
        public String Email;
        public String Phone;
        public String ThemeColor;
        public String BackgroundImage;
        public int Filter;
    }
}
