// Stand-in for the credit (points) SDK's credit-center screen; with no credit server it is empty.
package org.ellalor.credit.ui;

import android.app.Activity;

public class CreditCenterActivity extends Activity {
}
