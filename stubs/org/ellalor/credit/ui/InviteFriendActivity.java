// Stand-in for the credit SDK's invite-friends screen. There is no credit service behind it.
package org.ellalor.credit.ui;

import android.app.Activity;

public class InviteFriendActivity extends Activity {
}
