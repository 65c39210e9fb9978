// Stand-in for the sign-in SDK's profile screen. There is no account to show.
package org.ellalor.account.ui.view;

import android.app.Activity;

public class ProfileCenterActivity extends Activity {
}
