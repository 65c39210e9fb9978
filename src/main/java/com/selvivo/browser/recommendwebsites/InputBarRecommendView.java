/*
 * Builds one equal-width button per entry of KEYS and routes every click through onClick. There
 * the first and last keys become caret moves and every other key becomes inserted text. The target
 * is the add-top-site callback when one is set, otherwise the controller's ui; with neither, a
 * click does nothing.
 */
package com.selvivo.browser.recommendwebsites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.homepage.HomeTopSiteAddActivity;

import unnamed.UiController;

/**
 * The bar over the keyboard while an address is typed: it moves the caret and completes "www.",
 * ".", "/" and ".com". It works on the top-site screen's input (the add-top-site callback), or on
 * the browser's address bar (through the controller).
 */
public class InputBarRecommendView extends LinearLayout implements View.OnClickListener {
    /**
     * The first and last entries are caret moves; the text of the others is what gets inserted.
     */
    private static final String[] KEYS = {"\u2190", "www.", ".", "/", ".com", "\u2192"};
    private HomeTopSiteAddActivity.InputCallback addTopSiteCallback;
    private UiController uiController;

    public InputBarRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFEEEEEE);
        for (String key : KEYS) {
            TextView button = new TextView(context);
            button.setText(key);
            // The tag carries the key's text back to onClick.
            button.setTag(key);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(15);
            button.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
            button.setOnClickListener(this);
            // Width 0 with weight 1 gives each of the six buttons a sixth of the bar.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setAddTopSiteCallback(HomeTopSiteAddActivity.InputCallback callback) {
        addTopSiteCallback = callback;
    }

    public void setUiController(UiController controller) {
        uiController = controller;
    }

    @Override
    public void onClick(View view) {
        String key = (String) view.getTag();
        // The first key gives -1 and the last key +1; anything else gives 0, meaning insert.
        int move = key.equals(KEYS[0]) ? -1 : key.equals(KEYS[KEYS.length - 1]) ? 1 : 0;
        // The callback wins over the controller when both are set.
        if (addTopSiteCallback != null) {
            if (move != 0) {
                addTopSiteCallback.moveCursor(move);
            } else {
                addTopSiteCallback.completeText(key);
            }
        } else if (uiController != null && uiController.ui != null) {
            if (move != 0) {
                uiController.ui.moveCursor(move);
            } else {
                uiController.ui.appendSuggestion(key);
            }
        }
    }
}
