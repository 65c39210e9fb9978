/*
 * Gives every privacy-space screen the same lock check in onStart, with opensLocked as the
 * per-screen exception; PatternActivity overrides it.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.content.Intent;

import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.PrivacyConfig;

/**
 * Base of the privacy space's screens. The application tracks the started ones to lock the space.
 */
public abstract class PrivacyBaseActivity extends ThemeBaseActivity {

    /**
     * Whether this screen may show while the space is locked: the question check unlocks it (through
     * a new pattern), so it is not asked for the pattern.
     */
    boolean opensLocked() {
        return this instanceof PrivacyQuestionSetActivity && ((PrivacyQuestionSetActivity) this).openType == 2;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The application relocks the space when none of its screens is started; a locked screen
        // hands over to the pattern, which opens the space again once it is drawn.
        PrivacyConfig.getInstance();
        // PatternActivity answers true when it unlocks or sets, so it never redirects to itself.
        // In change mode (2) a locked space starts a new PatternActivity with no extra, which
        // unlocks first.
        if (PrivacyConfig.isLocked() && !opensLocked()) {
            startActivity(new Intent(this, PatternActivity.class));
            finish();
        }
    }
}
