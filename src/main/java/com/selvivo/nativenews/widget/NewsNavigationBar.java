/*
 * Inflates the five-button bar and routes every tap through a single onClick, which maps the
 * view's id to the matching Callback method. Until setCallback is called, taps do nothing. The
 * screen using the bar can disable and dim the favourite button and swap the menu button's image.
 */
package com.selvivo.nativenews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivo.browser.R;

/**
 * The bottom bar of the article screen: back, home, favourite, share and menu.
 */
public class NewsNavigationBar extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public ImageView favoriteButton;
    private ImageView menuButton;
    private Callback callback;

    public interface Callback {
        void onShareClick();

        void onMenuClick();

        void onHomeClick();

        void onFavoriteClick();

        void onBackClick();
    }

    public NewsNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.news_navigation_bar, this);
        favoriteButton = (ImageView) findViewById(R.id.news_nav_favorite);
        menuButton = (ImageView) findViewById(R.id.news_nav_menu);
        // The inflated layout must contain all five ids, because each of those views is given this
        // bar as its click listener.
        for (View button : new View[]{findViewById(R.id.news_nav_back), findViewById(R.id.news_nav_home), favoriteButton, findViewById(R.id.news_nav_share), menuButton}) {
            button.setOnClickListener(this);
        }
    }

    /** from names the calling screen; the bar looks the same for all. */
    public void setCallback(Callback callback, int from) {
        // from is not stored anywhere.
        this.callback = callback;
    }

    public void setFavoriteBtnEnable(boolean enabled) {
        favoriteButton.setEnabled(enabled);
        // A disabled button is drawn at 30 percent opacity.
        favoriteButton.setAlpha(enabled ? 1f : 0.3f);
    }

    /** The menu button's image. */
    public void setImageSource(int resId) {
        menuButton.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        int id = v.getId();
        // Ids that match none of the five buttons are ignored.
        if (id == R.id.news_nav_back) {
            callback.onBackClick();
        } else if (id == R.id.news_nav_home) {
            callback.onHomeClick();
        } else if (id == R.id.news_nav_favorite) {
            callback.onFavoriteClick();
        } else if (id == R.id.news_nav_share) {
            callback.onShareClick();
        } else if (id == R.id.news_nav_menu) {
            callback.onMenuClick();
        }
    }
}
