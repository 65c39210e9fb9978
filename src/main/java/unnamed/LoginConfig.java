/*
 * Supplies the account SDK with app and login settings and routes its callbacks. ResultReporter
 * forwards values to the credit reporter and events to stats, ErrorCallback reacts to error codes,
 * and BundleCallback logs event bundles to a named analytics logger.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public final class LoginConfig implements AccountConfig {
    Context context;

    public LoginConfig(Context context){
        this.context=context;
    }

    @Override
    public final String getAppId(){
        return "YOUR_APP_ID";
    }

    @Override
    public final int[] getLoginTypes(){
        // Login type codes handed to the account SDK, in this order.
        return new int[]{3, 2};
    }

    @Override
    public final String getGoogleClientId(){
        return "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    }

    @Override
    public final String getClientInfo(){
        // Falls back to an empty string if reading the client info throws.
        String str = "";
        try {
            str = ClientInfoUtils.getClientInfo(this.context);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Login types used when an error sends the user back to log in.
     */
    public static final int[] LOGIN_TYPES = new int[]{0};

    public static final class ResultReporter extends AccountReporter {
        private Context context;

        public ResultReporter(Context context) {
            this.context = context;
        }

        @Override
        public final void reportValue(int i, String str) {
            Context context = this.context;
            // The numeric value id becomes the string key, and a failure inside the reporter is
            // ignored.
            String key = String.valueOf(i);
            try {
                CreditReporter.getInstance(context).report(key, str);
            } catch (Exception e) {
            }
        }

        @Override
        public final void reportEvent(int i) {
            StatsReporter.report(this.context, i, 1);
        }
    }

    public static final class ErrorCallback implements AccountErrorHandler {
        @Override
        public final void onError(Context context, int i, String str) {
            switch (i) {
                case -4116:
                    // Code -4116 shows the SDK's message as a short toast without touching the
                    // account.
                    Toast.makeText(context, str, 0).show();
                    return;
                case 40005:
                case 40012:
                case 40602:
                case 40603:
                    // These codes clear the stored account and reopen login with LOGIN_TYPES. When
                    // called from an Activity, that Activity is finished so the user does not
                    // return to a signed-in screen.
                    AccountUtils2.clearAccount(context);
                    LoginLauncher.launch(context, LoginConfig.LOGIN_TYPES);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public static final class BundleCallback implements AccountEventListener {
        AnalyticsLogger mAnalytics;

        public BundleCallback(String from) {
            this.mAnalytics = AnalyticsLogger.getInstance(from);
        }

        @Override
        public final void onEvent(int eventType, Bundle bundle) {
            this.mAnalytics.logEvent(eventType, bundle);
        }
    }
}
