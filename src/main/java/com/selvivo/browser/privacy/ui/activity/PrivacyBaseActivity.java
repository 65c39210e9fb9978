package com.selvivo.browser.privacy.ui.activity;

import com.selvivo.browser.app.ThemeBaseActivity;

/**
 * Base of the privacy space's screens. The application tracks the started ones to lock the space.
 */
public abstract class PrivacyBaseActivity extends ThemeBaseActivity {
}
