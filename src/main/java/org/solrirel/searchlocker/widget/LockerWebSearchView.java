/*
 * Drives a search box whose child views come from inflated layout. Tapping the idle view swaps it
 * for the edit view, focuses the input and opens the keyboard. While typing, the clear button
 * shows only when there is text. The keyboard's search action, or any other registered click,
 * trims the text and, if something is left and a listener is set, hides the keyboard and passes
 * the text on. The child fields are looked up in onFinishInflate, so they stay null until
 * inflation ends.
 */
package org.solrirel.searchlocker.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.solrirel.searchlocker.R;

/**
 * The search overlay of the locker web view: an input with a clear button and a search button;
 * the search action or button hands the typed text to the listener.
 */
public class LockerWebSearchView extends LinearLayout implements View.OnClickListener {
    public EditText searchInput;
    public View editStateView;
    public View idleStateView;
    public View clearButton;
    private OnSearchListener searchListener;

    public interface OnSearchListener {
        void onSearch(String text);
    }

    public LockerWebSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in the inflated layout; a missing one leaves a null field and the
        // listener setup below throws.
        searchInput = (EditText) findViewById(R.id.locker_web_search_input);
        editStateView = findViewById(R.id.locker_web_search_edit_state);
        idleStateView = findViewById(R.id.locker_web_search_idle_state);
        clearButton = findViewById(R.id.locker_web_search_clear);
        clearButton.setOnClickListener(this);
        idleStateView.setOnClickListener(this);
        findViewById(R.id.locker_web_search_go).setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText(null) from the clear button, which
                // therefore hides the button again.
                clearButton.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false so the input keeps its default handling; the search
                // action is consumed even when search() sends nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == clearButton) {
            searchInput.setText(null);
        } else if (view == idleStateView) {
            idleStateView.setVisibility(GONE);
            editStateView.setVisibility(VISIBLE);
            searchInput.requestFocus();
            showKeyboard();
        } else {
            search();
        }
    }

    private void search() {
        String text = searchInput.getText().toString().trim();
        // Input of only spaces trims to empty and is dropped, as is any search with no listener
        // set; in both cases the keyboard stays open.
        if (!TextUtils.isEmpty(text) && searchListener != null) {
            hideKeyboard();
            searchListener.onSearch(text);
        }
    }

    public void showKeyboard() {
        // No flags are passed; onClick focuses the input first so the keyboard attaches to it.
        inputMethodManager().showSoftInput(searchInput, 0);
    }

    public void hideKeyboard() {
        inputMethodManager().hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
