/*
 * An empty abstract BroadcastReceiver base that adds no behaviour of its own.
 */
package com.dorrevex.zzjyxxw.service;

import android.content.BroadcastReceiver;

public abstract class BaseReceiver extends BroadcastReceiver {
}
