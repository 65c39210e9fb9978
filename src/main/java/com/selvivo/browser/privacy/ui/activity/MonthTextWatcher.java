/*
 * Advances focus from the month field to the year field once the month can take no more digits.
 */
package com.selvivo.browser.privacy.ui.activity;

final class MonthTextWatcher extends PrivacyQuestionSetActivity.SimpleTextWatcher {
    final PrivacyQuestionSetActivity activity;

    MonthTextWatcher(PrivacyQuestionSetActivity privacyQuestionSetActivity) {
        this.activity = privacyQuestionSetActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() != 0) {
            int month = Integer.parseInt(s.toString());
            // A lone digit above 1, such as 3, cannot begin a two-digit month, so focus jumps at
            // once; 0 or 1 waits for a second digit, as in 12.
            if (s.length() == 1 && month > 1 || s.length() > 1) {
                activity.yearInput.requestFocus();
            }
        }
    }
}
