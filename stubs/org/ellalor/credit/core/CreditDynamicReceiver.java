package org.ellalor.credit.core;

import android.content.BroadcastReceiver;

public class CreditDynamicReceiver extends BroadcastReceiver {
}
