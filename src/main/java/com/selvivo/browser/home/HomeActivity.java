/*
 * Activity whose onCreate inflates the new_home_page layout straight into the window's content
 * frame, with no further setup.
 */
package com.selvivo.browser.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.selvivo.browser.R;

/**
 * 新主页入口
 */

public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater.from(this).inflate(R.layout.new_home_page, content);
    }
}
