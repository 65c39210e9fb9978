/*
 * Keeps the privacy space's lock as a static volatile flag and its question state in preferences
 * through SharedPrefsHelper with the application context. The flag starts true in every new
 * process, is never stored, and setLocked is its only writer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvivo.browser.app.SuperBrowserApplication;

/**
 * The privacy space's state. It is locked in each process until the user unlocks it. The security
 * question's answer (a birth date) is kept encoded in preferences.
 */
public final class PrivacyConfig {
    private static final PrivacyConfig INSTANCE = new PrivacyConfig();
    private static final String KEY_ANSWER = "sp_key_privacy_question_answer";
    private static final String KEY_REMINDED = "sp_key_privacy_question_reminded";
    private static volatile boolean locked = true;

    public static PrivacyConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean isLocked) {
        locked = isLocked;
    }

    private static Context context() {
        return SuperBrowserApplication.getAppContext();
    }

    public static void saveQuestionAnswer(String answer) {
        // The answer passes through KeyProvider.digest before storage, so getQuestionAnswer
        // returns that form, not what the user typed.
        SharedPrefsHelper.putString(context(), KEY_ANSWER, KeyProvider.digest(answer));
    }

    /** The stored answer, or "" when none is set. */
    public static String getQuestionAnswer() {
        return SharedPrefsHelper.getString(context(), KEY_ANSWER, "");
    }

    public static void setQuestionReminded() {
        SharedPrefsHelper.putBoolean(context(), KEY_REMINDED, true);
    }

    /** The reminder to set the question shows once, and only while no answer is set. */
    public static boolean shouldRemindQuestion() {
        // Example: never reminded and no answer gives true; after setQuestionReminded, or once an
        // answer is saved, it gives false.
        return !SharedPrefsHelper.getBoolean(context(), KEY_REMINDED, false) && TextUtils.isEmpty(getQuestionAnswer());
    }
}
