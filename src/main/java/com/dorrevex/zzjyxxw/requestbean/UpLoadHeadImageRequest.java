/*
 * Serializable holder for AppID, Token and Userid; it is not a BaseBeanRequest, so it has no URL
 * or reply type.
 */
package com.dorrevex.zzjyxxw.requestbean;

import java.io.Serializable;

public class UpLoadHeadImageRequest implements Serializable{

	public String AppID;
	public String Token;
	public String Userid;
}
