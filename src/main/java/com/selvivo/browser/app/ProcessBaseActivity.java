package com.selvivo.browser.app;

import android.app.Activity;

/**
 * Base of the app's screens.
 */
public class ProcessBaseActivity extends Activity {
}
