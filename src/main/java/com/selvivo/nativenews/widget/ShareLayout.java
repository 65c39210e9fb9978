/*
 * Turns the whole row into a share button: a tap builds a plain-text send intent from shareSubject
 * and shareMessage and starts a chooser through context. The screen must fill the public share
 * fields before taps have any effect.
 */
package com.selvivo.nativenews.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.IntentChecker;

/**
 * The share row under an article: a tap offers shareMessage to the apps that send text.
 */
public class ShareLayout extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public String shareMessage;
    public String shareUrl;
    public String shareSubject;
    public Uri shareUri;

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Until shareMessage is set, taps do nothing.
        if (shareMessage == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // A null subject is put into the intent as it is.
        send.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        send.putExtra(Intent.EXTRA_TEXT, shareMessage);
        Intent chooser = Intent.createChooser(send, null);
        IntentChecker.check(context, chooser);
        context.startActivity(chooser);
    }
}
