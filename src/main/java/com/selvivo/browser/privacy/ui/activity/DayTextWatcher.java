/*
 * Moves focus from the day field to the month field once the day text reaches two characters, so a
 * date can be typed without tapping each field.
 */
package com.selvivo.browser.privacy.ui.activity;

final class DayTextWatcher extends PrivacyQuestionSetActivity.SimpleTextWatcher {
    final PrivacyQuestionSetActivity activity;

    DayTextWatcher(PrivacyQuestionSetActivity privacyQuestionSetActivity) {
        activity = privacyQuestionSetActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 2) {
            activity.monthInput.requestFocus();
        }
    }
}
