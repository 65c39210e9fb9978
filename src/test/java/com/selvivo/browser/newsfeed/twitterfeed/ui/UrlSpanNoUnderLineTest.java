package com.selvivo.browser.newsfeed.twitterfeed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.TextPaint;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UrlSpanNoUnderLineTest {

    @Test
    public void drawsInTheLinkColourWithoutUnderlineAndClicksReachOnlyTheListener() {
        List<String> clicked = new ArrayList<>();
        UrlSpanNoUnderLine span = new UrlSpanNoUnderLine(UrlSpanNoUnderLine.LINK_TYPE_HASH_TAG, "#news", clicked::add);
        TextPaint paint = new TextPaint();
        paint.linkColor = Color.BLUE;
        span.updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        assertEquals(Color.BLUE, paint.getColor());

        TextView text = new TextView(RuntimeEnvironment.getApplication());
        span.onClick(text);
        new UrlSpanNoUnderLine(UrlSpanNoUnderLine.LINK_TYPE_URL, "https://example.com/", null).onClick(text);
        assertEquals(List.of("#news"), clicked);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
