/*
 * Turns the incoming intent into a plain-text send chooser and finishes at once, so it never shows
 * a screen of its own.
 */
package com.selvivo.launcher.snsshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Share dialog: offers extra_sns_message (with extra_sns_subject) to the apps that send text,
 * then closes.
 */
public class SnsShareDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, intent.getStringExtra("extra_sns_subject"));
        send.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("extra_sns_message"));
        startActivity(Intent.createChooser(send, null));
        // Finishing right after starting the chooser leaves only the chooser on screen; an extra
        // that is missing is passed on as null.
        finish();
    }
}
