package com.dorrevex.zzjyxxw.activity_video;

import android.os.Bundle;

import com.dorrevex.zzjyxxw.base.PlainActivity;
import com.dorrevex.zzjyxxw.fragment.FragmentVideo;

/**
 * Hosts the video catalogs (FragmentVideo), the native screen of a video app module.
 */
public class VideoDemoActivity extends PlainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentVideo fragment = new FragmentVideo();
        // BaseFragment loads its data only once it is told it is visible.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
