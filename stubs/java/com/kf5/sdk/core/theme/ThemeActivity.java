/*
 * Stand-in for the customer-service SDK's ThemeActivity: the AppCompat base of the SDK's screens,
 * which gives each of them the SDK's theme before its content is set.
 */
package com.kf5.sdk.core.theme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.kf5.sdk.R;

public abstract class ThemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.kf5_base_theme);
        super.onCreate(savedInstanceState);
    }
}
