/*
 * Swaps the day field's hint as focus changes. The hint is cleared while the field has focus, and
 * restored from the day hint string when focus leaves with the field still empty.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.selvivo.browser.R;

final class DayFocusListener implements View.OnFocusChangeListener {
    final PrivacyQuestionSetActivity activity;

    DayFocusListener(PrivacyQuestionSetActivity privacyQuestionSetActivity) {
        this.activity = privacyQuestionSetActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.dayInput.setHint("");
        }
        // A field that still holds text on blur keeps an empty hint, because the typed value is
        // already shown.
        if (!hasFocus && TextUtils.isEmpty(activity.dayInput.getText().toString())) {
            activity.dayInput.setHint(activity.getString(R.string.privacy_question_hint_day));
        }
    }
}
