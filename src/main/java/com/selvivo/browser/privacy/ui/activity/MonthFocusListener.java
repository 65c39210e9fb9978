/*
 * Swaps the month field's hint as focus changes. The hint is cleared while the field has focus,
 * and restored from the month hint string when focus leaves with the field still empty.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.selvivo.browser.R;

final class MonthFocusListener implements View.OnFocusChangeListener {
    final PrivacyQuestionSetActivity activity;

    MonthFocusListener(PrivacyQuestionSetActivity privacyQuestionSetActivity) {
        activity = privacyQuestionSetActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.monthInput.setHint("");
        }
        // A month field that still holds text keeps an empty hint, because the typed value is
        // already shown.
        if (!hasFocus && TextUtils.isEmpty(activity.monthInput.getText().toString())) {
            activity.monthInput.setHint(activity.getString(R.string.privacy_question_hint_month));
        }
    }
}
