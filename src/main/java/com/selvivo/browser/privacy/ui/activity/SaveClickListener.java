/*
 * Handles the question screen's save button according to openType. In set mode (1) it validates
 * and parses the fields, stores the date's toString text through PrivacyConfig, then closes the
 * screen. In verify mode (2) it parses the fields without the format check. It accepts them if the
 * stored answer equals either the KeyProvider digest of that text or the text itself, then hands
 * over to onVerifySuccess.
 */
package com.selvivo.browser.privacy.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.selvivo.browser.R;

import java.util.Date;

import unnamed.KeyProvider;
import unnamed.PrivacyConfig;
import unnamed.StatsReporter;

final class SaveClickListener implements View.OnClickListener {
    final PrivacyQuestionSetActivity activity;

    SaveClickListener(PrivacyQuestionSetActivity privacyQuestionSetActivity) {
        activity = privacyQuestionSetActivity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.openType == 1) {
            if (activity.isInputValid()) {
                activity.readInputs();
                Date date = activity.parseDate();
                if (date != null) {
                    PrivacyConfig.getInstance();
                    // Date.toString renders in the default time zone, and verify builds its text
                    // the same way, so both sides compare like with like.
                    PrivacyConfig.saveQuestionAnswer(date.toString());
                    StatsReporter.logEvent(activity.context, 11550, 1);
                    activity.showToast(activity.getString(R.string.privacy_set_privacy_question_saved_success));
                    activity.finish();
                }
            } else {
                activity.showToast(activity.getString(R.string.privacy_set_privacy_question_error_format_message));
            }
        } else if (activity.openType == 2) {
            activity.readInputs();
            Date date = activity.parseDate();
            // A null date means parseDate has already shown the verify error, so nothing more is
            // shown.
            if (date != null) {
                String stringDate = date.toString();
                String token = KeyProvider.digest(stringDate);
                PrivacyConfig.getInstance();
                String newpass_or_key_sandbox = PrivacyConfig.getQuestionAnswer();
                // An empty stored answer never matches, so verification ends with the error toast.
                if (!TextUtils.isEmpty(newpass_or_key_sandbox)) {
                    if (newpass_or_key_sandbox.equals(token)) {
                        activity.onVerifySuccess();
                        return;
                    }
                    // A plain-text match is accepted too, and the answer is saved again through
                    // saveQuestionAnswer before success.
                    if (newpass_or_key_sandbox.equals(stringDate)) {
                        PrivacyConfig.getInstance();
                        PrivacyConfig.saveQuestionAnswer(stringDate);
                        activity.onVerifySuccess();
                        return;
                    }
                }
                activity.showToast(activity.getString(R.string.privacy_set_privacy_question_verify_error));
            }
        }
    }
}
