/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.dorrevex.zzjyxxw.responsebean;

import java.io.Serializable;

public class BlogsGiveGoodResponse implements Serializable {

}
