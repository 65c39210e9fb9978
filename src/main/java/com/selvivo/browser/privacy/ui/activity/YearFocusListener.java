/*
 * Swaps the year field's hint as focus changes. The hint is cleared while the field has focus, and
 * restored from the year hint string when focus leaves with the field still empty.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.selvivo.browser.R;

final class YearFocusListener implements View.OnFocusChangeListener {
    final PrivacyQuestionSetActivity activity;

    YearFocusListener(PrivacyQuestionSetActivity privacyQuestionSetActivity) {
        activity = privacyQuestionSetActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.yearInput.setHint("");
        }
        // A year field that still holds text keeps an empty hint, because the typed value is
        // already shown.
        if (!hasFocus && TextUtils.isEmpty(activity.yearInput.getText().toString())) {
            activity.yearInput.setHint(activity.getString(R.string.privacy_question_hint_year));
        }
    }
}
