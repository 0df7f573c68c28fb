/*
 * Four public strings pair an identifier and a URL for each platform.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class AppModelClicktype3UrlResponse implements Serializable {

    public String ios;
    public String android;
    public String iosurl;
    public String androidurl;

}
