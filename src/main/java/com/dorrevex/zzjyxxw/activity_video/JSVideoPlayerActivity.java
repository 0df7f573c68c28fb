/*
 * Names activity_js_video2 as the layout for VideoPlayBaseActivity through getLayoutId; onCreate
 * adds nothing beyond inherited setup.
 */
package com.dorrevex.zzjyxxw.activity_video;

import android.os.Bundle;

import com.dorrevex.zzjyxxw.R;

public class JSVideoPlayerActivity extends VideoPlayBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_js_video2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
