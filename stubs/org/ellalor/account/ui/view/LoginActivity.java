// Stand-in for the sign-in SDK's login screen. There is no sign-in service, so it signs nobody in.
package org.ellalor.account.ui.view;

import android.app.Activity;

public class LoginActivity extends Activity {
}
