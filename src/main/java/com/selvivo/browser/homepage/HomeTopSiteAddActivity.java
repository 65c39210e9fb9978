/*
 * Lets the user type or pick a site address to add as a home-page top site, or edit an existing
 * one, and returns it to the caller as an activity result. In onCreate suggestions are requested
 * from BookmarkManager's handler; they come back through onSuggestionsLoaded and are posted to
 * uiHandler, which stores them and feeds the adapter, and typing then filters them or restores the
 * full list. A recommend bar, shown only while the keyboard is up and the input is focused, edits
 * the text through InputCallback. Enter, the listed IME actions, the add button and a picked
 * suggestion all go through submitSite, which sets hasAdded so the overridden finish builds the
 * result before closing.
 */
package com.selvivo.browser.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;

import java.util.ArrayList;

import unnamed.BookmarkManager;
import unnamed.BrowserSettings;
import unnamed.DisplayUtils2;
import unnamed.SiteSuggestion;
import unnamed.SuggestionAdapter;
import unnamed.SuggestionFilter;
import unnamed.SuggestionLoader;

public class HomeTopSiteAddActivity extends ThemeBaseActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener, SuggestionLoader.Callback {
    InputBarRecommendView recommendView;
    LinearLayout rootLayout;
    EditText addressInput;
    private InputMethodManager inputMethodManager;
    private ImageView backButton;
    private TextView addButton;
    private ListView suggestionList;
    private SuggestionAdapter suggestionAdapter;
    private SuggestionFilter suggestionFilter;
    private ArrayList<SiteSuggestion> suggestions;
    /**
     * Set only by submitSite and consumed by finish; while false, finish closes with no result.
     */
    private boolean hasAdded = false;
    ImageView clearButton;
    /**
     * Title of a picked suggestion; it is cleared on every text change, so typing after a pick
     * drops the title and with it the colour extras.
     */
    String siteTitle = "";
    /**
     * Colours taken from a picked suggestion's icon; returned only when a title is also present.
     */
    private int siteColor = -1;
    private int siteDeepColor = 1;
    private boolean prefilled = false;
    /**
     * Message 1 carries a suggestion list; it is kept in suggestions so an empty query can restore
     * it, and is given to the adapter.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    suggestions = (ArrayList<SiteSuggestion>) msg.obj;
                    if (suggestionAdapter != null) {
                        suggestionAdapter.setData((ArrayList<SiteSuggestion>) msg.obj);
                    }
            }
        }
    };
    /**
     * Identify the top site being edited; an id of -1 with an empty key means a new site.
     */
    private String topSiteKey = "";
    private int topSiteId = -1;
    private String topSiteText = "";
    private InputCallback inputCallback = new InputCallback() {
        @Override
        public final void moveCursor(int direction) {
            if (addressInput == null) {
                return;
            }
            final int selectionStart = addressInput.getSelectionStart();
            final int selectionEnd = addressInput.getSelectionEnd();
            int i2 = selectionStart + direction;
            int nextCursor = i2;
            int length = addressInput.getText().length();
            if (selectionStart == selectionEnd && nextCursor >= 0 && nextCursor <= length) {
                addressInput.setSelection(nextCursor);
            }
        }

        @Override
        public final void completeText(String text) {
            if (addressInput == null) {
                return;
            }
            final int nextCarrot = addressInput.getSelectionStart();
            final String fullText = addressInput.getText().toString();
            // Only the text before the cursor is matched; what follows the cursor is ignored.
            final String currentText = fullText.substring(0, nextCarrot);

            // These single characters are always inserted whole.
            if (text.equals("/") || text.equals(".")) {
                HomeTopSiteAddActivity.this.insertText(text, nextCarrot);
                return;
            }
            // Only insert the part of the completion that is not already typed before the cursor
            if (text.equals("www.")) {
                for (int i = text.length(); i >= 0; i--) {
                    if (currentText.endsWith(text.substring(0, i))) {
                        insertText(text.substring(i), nextCarrot);
                        return;
                    }
                }
            }
            // Other completions match the shortest prefix first: with "co" typed and "com"
            // offered, "c" fails, "co" matches and only "m" is inserted. If the whole completion
            // is already typed, an empty string is inserted.
            for (int i = 1; i <= text.length(); i++) {
                if (currentText.endsWith(text.substring(0, i))) {
                    insertText(text.substring(i), nextCarrot);
                    return;
                }
            }
            insertText(text, nextCarrot);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_topsite_add);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        clearButton = findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);
        addButton = findViewById(R.id.add_btn);
        addButton.setOnClickListener(this);

        addressInput = findViewById(R.id.address_input);
        addressInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any other key passes through unconsumed. A key with code 66 submits (once, as it
                // comes down) and is consumed.
                if (keyCode != 66) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitSite();
                }
                return true;
            }
        });
        // On focus the cursor jumps to the end, and the clear and add buttons follow whether there
        // is text; losing focus hides the clear button and disables add even when text is present.
        addressInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (addressInput != null) {
                        Editable editable = addressInput.getText();
                        addressInput.setSelection(editable == null ? 0 : editable.length());
                        if (clearButton != null) {
                            String text = editable == null ? null : editable.toString();
                            if (TextUtils.isEmpty(text)) {
                                // updateSubmitButton runs only when the clear button's visibility
                                // actually flips, which keeps the two in step.
                                if (clearButton.getVisibility() == View.VISIBLE) {
                                    clearButton.setVisibility(View.GONE);
                                    updateSubmitButton(false);
                                }
                            } else if (clearButton.getVisibility() != View.VISIBLE) {
                                clearButton.setVisibility(View.VISIBLE);
                                updateSubmitButton(true);
                            }
                        }
                    }
                } else if (clearButton != null) {
                    if (clearButton.getVisibility() == View.VISIBLE) {
                        clearButton.setVisibility(View.GONE);
                        updateSubmitButton(false);
                    }
                }
            }
        });
        addressInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int result, KeyEvent keyEvent) {
                switch (result) {
                    // Any of these IME actions submits and consumes the event.
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_SEARCH:
                        submitSite();
                        return true;
                    default:
                        // Other actions submit only when an Enter key event (code 66)
                        // accompanies them.
                        if (keyEvent == null || keyEvent.getKeyCode() != 66)
                            return false;
                }
                submitSite();
                return true;
            }
        });
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // An empty box restores the full stored list through a null query instead of
                // filtering.
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    filterSuggestions((String) null);
                    if (clearButton != null) {
                        if (clearButton.getVisibility() == View.VISIBLE) {
                            clearButton.setVisibility(View.GONE);
                            updateSubmitButton(false);
                        }
                    }
                } else {
                    String text = editable.toString().trim();
                    // Input is trimmed and every % is removed before filtering; e.g. " 50%off " is
                    // filtered as "50off".
                    filterSuggestions(text.replaceAll("%", ""));
                    if (clearButton != null) {
                        if (clearButton.getVisibility() != View.VISIBLE) {
                            clearButton.setVisibility(View.VISIBLE);
                            updateSubmitButton(true);

                        }
                    }
                }
                // This also runs for the setText in onItemClick, which is why that method sets the
                // title after setting the text.
                siteTitle = "";
            }
        });
        suggestionList = findViewById(R.id.suggestion_listview);
        // Night mode is read once here, so the adapter keeps the mode the screen was opened in.
        suggestionAdapter = new SuggestionAdapter(context, BrowserSettings.getInstance(context)
                .nightMode);
        suggestionFilter = new SuggestionFilter(context, suggestionAdapter);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(this);

        recommendView = findViewById(R.id.recommend_view);
        recommendView.setAddTopSiteCallback(inputCallback);

        rootLayout = findViewById(R.id.activity_layout);
        // Runs on every layout pass, showing the recommend bar only while the keyboard is up and
        // the address box has focus, and hiding it otherwise.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();
                // E.g. a 2400px root with a visible frame spanning 0..1500 gives 900, well above
                // 100.
                int keypadHeight = screenHeight - (r.bottom - r.top);
                // A large gap between root and visible frame means the soft keyboard is shown
                if (keypadHeight > 100) {
                    if (addressInput.hasFocus()) {
                        if (recommendView != null && recommendView.getVisibility() == View.GONE) {
                            recommendView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (recommendView != null && recommendView.getVisibility() == View.VISIBLE) {
                            recommendView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (recommendView != null && recommendView.getVisibility() == View.VISIBLE) {
                        recommendView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Ask the bookmark manager's worker to load suggestions; they come back via onSuggestionsLoaded
        BookmarkManager bookmarkManager = BookmarkManager.getInstance();
        if (bookmarkManager.handler != null) {
            bookmarkManager.handler.sendMessage(bookmarkManager.handler.obtainMessage(30, this));
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Without these extras the id stays -1, and the key and text can be null.
            topSiteId = intent.getIntExtra("extra_data_top_site_id", -1);
            topSiteKey = intent.getStringExtra("extra_data_top_site_key");
            topSiteText = intent.getStringExtra("extra_data_top_site_text");
        }

        // Edit mode, chosen by a positive id or a non-empty key, prefills the box with the old
        // text and relabels the button.
        boolean changeType = topSiteId > 0 || !TextUtils.isEmpty(topSiteKey);
        if (changeType) {
            addressInput.setText(topSiteText);
            addButton.setText(R.string.done);
            addressInput.requestFocus();
            prefilled = true;
        }

        // Sets the initial button state, since the watchers only change it when the clear button
        // flips.
        Editable editable = addressInput.getText();
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            updateSubmitButton(false);
        } else {
            updateSubmitButton(true);
        }
    }

    /**
     * Does nothing on empty text; otherwise it marks the add so finish returns a result, closes,
     * then shows a toast.
     */
    final void submitSite() {
        if (addressInput != null) {
            Editable editable = addressInput.getText();
            if (!(editable == null || TextUtils.isEmpty(editable.toString()))) {
                hasAdded = true;
                finish();
                DisplayUtils2.showToast(context.getApplicationContext(), context.getString(R.string.add_sucessfully), 0);
            }
        }
    }

    @Override
    public void finish() {
        if (hasAdded) {
            hasAdded = false;
            String url = addressInput.getText().toString();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.putExtra("extra_data_top_site_url", url);
                intent.putExtra("extra_data_top_site_title", siteTitle);
                if (topSiteId != -1) {
                    intent.putExtra("extra_data_top_site_id", topSiteId);
                    intent.putExtra("extra_data_top_site_key", topSiteKey);
                }
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(siteTitle)) {
                    intent.putExtra("extra_data_top_site_color", siteColor);
                    intent.putExtra("extra_data_top_site_deep_color", siteDeepColor);
                }
                setResult(Activity.RESULT_OK, intent);
            }
        }
        super.finish();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.add_btn:
                submitSite();
                break;
            // Back closes without a result because hasAdded is still false.
            case R.id.back:
                this.finish();

                break;
            // Clearing goes through the text watcher, which hides the clear button and disables
            // add.
            case R.id.clear_btn:
                if (addressInput != null) {
                    addressInput.setText("");
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inserts into the live Editable and sets it back with setTextKeepState, so the cursor stays
     * where it was.
     */
    final void insertText(String text, int position) {
        Editable editable = addressInput.getText();
        editable.insert(position, text);
        addressInput.setTextKeepState(editable);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (this.suggestionAdapter != null) {
            SiteSuggestion item = this.suggestionAdapter.getItem(index);
            if (item != null && item.url != null) {
                addressInput.setText(item.url);
                if (!TextUtils.isEmpty(item.title)) {
                    siteTitle = item.title;
                }
                siteColor = -1;
                if (item.iconBytes != null) {
                    Bitmap icon = BitmapFactory.decodeByteArray(item.iconBytes, 0, item.iconBytes.length);
                    if (icon != null) {
                        int[] colors = DisplayUtils2.getColors(icon);
                        siteColor = colors[0];
                        siteDeepColor = colors[1];
                    }
                }
                this.submitSite();
            }
        }
    }

    @Override
    public final void onSuggestionsLoaded(ArrayList<SiteSuggestion> data) {
        if (this.uiHandler != null) {
            this.uiHandler.sendMessage(this.uiHandler.obtainMessage(1, data));
        }
    }

    /**
     * A null input restores the stored full list; any other text runs SuggestionFilter, which was
     * built with the adapter, and its completion callback does nothing.
     */
    public final void filterSuggestions(String input) {
        if (input == null) {
            if (suggestionAdapter != null) {
                suggestionAdapter.setData(suggestions);
            }
        } else if (suggestionFilter != null) {
            suggestionFilter.filter(input, new Filter.FilterListener() {
                @Override
                public final void onFilterComplete(int count) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending suggestion messages so a late load is not delivered to the adapter after
        // destruction.
        super.onDestroy();
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(1);
        }
    }

    /**
     * Enables or disables the add button and picks its text colour by night mode; it returns early
     * if called before the button is found.
     */
    private void updateSubmitButton(boolean hasClickable) {
        if (addButton == null) {
            return;
        }
        if (hasClickable) {
            addButton.setEnabled(true);
            if (BrowserSettings.getInstance(context).nightMode) {
                addButton.setTextColor(-2113317450);
            } else {
                addButton.setTextColor(-1744404939);
            }
        } else {
            addButton.setEnabled(false);
            if (BrowserSettings.getInstance(context).nightMode) {
                addButton.setTextColor(context.getResources().getColor(R.color.night_mode_text_summary));
            } else {
                addButton.setTextColor(-2113907240);
            }
        }
    }

    public interface InputCallback {
        void moveCursor(int direct);

        void completeText(String text);
    }
}
