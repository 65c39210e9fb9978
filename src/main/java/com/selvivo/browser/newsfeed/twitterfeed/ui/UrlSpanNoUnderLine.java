/*
 * A clickable text span that keeps the link color but draws no underline, and hands clicks to a
 * LinkClickListener with the stored url instead of using URLSpan's own click handling.
 */
package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import unnamed.LinkClickListener;

public class UrlSpanNoUnderLine extends URLSpan {

    public static final int LINK_TYPE_URL = 1;
    public static final int LINK_TYPE_HASH_TAG = 2;
    public static final int LINK_TYPE_USER_ACCOUNT = 3;

    private String mUrl;
    private int mLinkType;
    private LinkClickListener mListener;

    public UrlSpanNoUnderLine(int linkType, String url, LinkClickListener listener) {
        super(url);
        mUrl = url;
        mListener = listener;
        mLinkType = linkType;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This runs after the base call, which sets the link color and an underline, so the color
        // stays and only the underline is turned off.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With no listener a click does nothing.
        if (mListener != null) {
            mListener.onLinkClick(mUrl);
        }
    }
}
