/*
 * A pass-through screen with no layout of its own. It forwards the launching intent's data URI to
 * SuperBrowserActivity as an ACTION_VIEW intent.
 */
package com.selvivo.browser.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvivo.browser.main.SuperBrowserActivity;

/**
 * Entry of the home-screen shortcuts: opens the shortcut's URL in the browser and finishes.
 */
public class ShortcutEnterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SuperBrowserActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Without data, the browser receives ACTION_VIEW with a null URI.
        intent.setData(getIntent().getData());
        startActivity(intent);
        // Finishing right away keeps this screen out of the back stack.
        finish();
    }
}
