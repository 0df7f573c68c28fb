package com.dorrevex.zzjyxxw.activity_video;

import android.os.Bundle;

import com.dorrevex.zzjyxxw.base.PlainActivity;

/**
 * Adds nothing to PlainActivity; onCreate only forwards to the superclass.
 */
public class VideoDemoActivity extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
