/*
 * Bare AppCompatActivity subclass, without BaseActivity's setup or title-bar handling.
 */
package com.dorrevex.zzjyxxw.base;

import android.support.v7.app.AppCompatActivity;

public class PlainActivity extends AppCompatActivity {
}
