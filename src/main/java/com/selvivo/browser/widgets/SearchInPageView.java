/*
 * Builds the find-in-page bar in code and forwards its events to a Callback. Editing the field
 * asks for all matches, the arrows ask for the previous or next match, and the close icon asks to
 * hide the bar. The bar keeps no search state: the callback reads the query through getSearchKey
 * and writes the count back through setMatchResult. No search request leaves the bar until
 * setCallback has been called.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The find-in-page bar: a search field, the "n/m" match count, previous, next and close.
 */
public class SearchInPageView extends LinearLayout {
    /** What the bar asks of the browser screen. */
    public interface Callback {
        /**
         * No Callback method carries the query; implementations read it through getSearchKey.
         */
        void findAllMatches();

        void findNextMatch();

        void findPreviousMatch();

        void hideSearchInPage();
    }

    public EditText searchEditText;
    public ImageView clearButton;
    private TextView matchResult;
    private Callback callback;

    public SearchInPageView(Context context) {
        this(context, null);
    }

    public SearchInPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xfff5f5f5);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setHint(android.R.string.search_go);
        // Zero width with weight 1 lets the field take all the space the icons and count leave.
        addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Children are added in creation order, so the bar reads: field, clear, count, previous,
        // next, close.
        clearButton = button(android.R.drawable.ic_menu_close_clear_cancel);
        // Clear shows only while the field has text, and the text watcher keeps it that way.
        clearButton.setVisibility(GONE);
        matchResult = new TextView(context);
        addView(matchResult);
        final ImageView previous = button(android.R.drawable.arrow_up_float);
        final ImageView next = button(android.R.drawable.arrow_down_float);
        final ImageView close = button(android.R.drawable.ic_menu_revert);
        // One listener serves all four buttons, told apart by identity; clear works without a
        // callback, the others do nothing until setCallback.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == clearButton) {
                    // Setting empty text fires afterTextChanged, which hides clear and empties the
                    // count.
                    searchEditText.setText("");
                } else if (callback == null) {
                    return;
                } else if (v == previous) {
                    callback.findPreviousMatch();
                } else if (v == next) {
                    callback.findNextMatch();
                } else if (v == close) {
                    callback.hideSearchInPage();
                }
            }
        };
        clearButton.setOnClickListener(listener);
        previous.setOnClickListener(listener);
        next.setOnClickListener(listener);
        close.setOnClickListener(listener);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() == 0 ? GONE : VISIBLE);
                // An empty query clears the count locally instead of asking for matches, so no
                // search runs for "".
                if (s.length() == 0) {
                    matchResult.setText("");
                } else if (callback != null) {
                    callback.findAllMatches();
                }
            }
        });
    }

    private ImageView button(int icon) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        // 8 dp turned into pixels, e.g. 16 px at density 2.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        addView(button);
        return button;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String getSearchKey() {
        return searchEditText.getText().toString();
    }

    public void setMatchResult(String result) {
        matchResult.setText(result);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without conditions; the field's window token ties the request
        // to this window.
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }
}
