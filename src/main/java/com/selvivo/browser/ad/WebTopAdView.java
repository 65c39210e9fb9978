/*
 * A full-screen dim layer holding a white vertical card. The card's children carry fixed ids
 * (banner, icon, title, summary, call to action, choice), so ad-rendering code can find them by id
 * under adRootView. The view starts hidden, and the choice icon hides it again. setBannerSize
 * sizes the banner to the screen width and makes the given icon view 40 dp square.
 */
package com.selvivo.browser.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

import unnamed.AdResponse;

/**
 * The full top ad, opened from the ad line: banner, icon, title, text and the action button. It
 * covers the page until it is closed.
 */
public class WebTopAdView extends FrameLayout {
    public AdResponse adResult;
    public boolean hasAd;
    public boolean needBind = true;
    public View adRootView;
    public ImageView bannerImage;
    public ImageView iconView;
    public TextView titleText;
    public TextView descText;
    public TextView ctaText;

    public WebTopAdView(Context context) {
        this(context, null);
    }

    public WebTopAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black behind the card.
        setBackgroundColor(0x99000000);
        // Clickable so that taps on the dim area are consumed and do not reach the page
        // underneath.
        setClickable(true);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xffffffff);
        adRootView = card;
        bannerImage = child(card, new ImageView(context), R.id.ad_banner);
        iconView = child(card, new ImageView(context), R.id.ad_icon);
        titleText = child(card, new TextView(context), R.id.ad_title);
        descText = child(card, new TextView(context), R.id.ad_summary);
        ctaText = child(card, new TextView(context), R.id.call_to_action);
        ImageView choice = child(card, new ImageView(context), R.id.ad_choice);
        choice.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        choice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the card is centred in the dim layer.
        addView(card, new LayoutParams(-1, -2, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * Gives the view its id and appends it to the card, so the children stack in the order of
     * these calls.
     */
    private <T extends View> T child(LinearLayout card, T view, int id) {
        view.setId(id);
        card.addView(view);
        return view;
    }

    /** The banner takes the card's width at the usual 1.91:1 ad ratio; the icon stays square. */
    public void setBannerSize(View icon) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen gives a 1080 x 565 banner, since 1080 / 1.91 is 565.4,
        // truncated.
        bannerImage.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / 1.91f)));
        // The icon passed in, not necessarily iconView, receives these params. They are
        // LinearLayout params, so that icon must sit in a LinearLayout.
        int side = (int) (40 * getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new LinearLayout.LayoutParams(side, side));
    }
}
