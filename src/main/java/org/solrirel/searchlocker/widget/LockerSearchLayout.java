/*
 * Builds the lock-screen search panel. The constructor inflates the layout, sets the shared config
 * callback, loads a cached hot-word ranking and attaches listeners to the edit text, search icon,
 * cancel text, hot words, suggestions and ranking. The search paths in this class (keyboard
 * action, icon, hot word, suggestion, ranking item) each follow the same steps when they run a
 * search: notify OnSearchListener.onSearchStart, hide the keyboard, clear focus, then pass the
 * query to SearchReporter.search with a source tag. The text watcher drives the content area:
 * empty text shows hot words or the ranking through refreshSearchContent, and non-empty text swaps
 * them for delayed suggestions.
 */
package org.solrirel.searchlocker.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ralmeno.hotwordrank.view.SearchHotWordRankView;
import org.solrirel.searchlocker.R;
import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;
import org.solrirel.searchprotocol.lib.model.TopRankDetail;

import unnamed.ApplicationHelper;
import unnamed.BundleCallback;
import unnamed.ConfigHolder;
import unnamed.EventTracker;
import unnamed.RankDetailCallback;
import unnamed.SearchInfoManager;
import unnamed.SearchPrefs;
import unnamed.SharedPrefsHelper;
import unnamed.SearchReporter;
import unnamed.SuggestAdapter;
import unnamed.TopRankReporter;

/**
 * 负责搜索交互部分
 */
public class LockerSearchLayout extends RelativeLayout
{
    private Context context;
    /**
     * Maximum age of the saved ranking in milliseconds; 259200000 ms is 72 hours, and an older
     * cache leaves the ranking list empty.
     */
    private long cacheExpireMillis = 259200000;
    /**
     * Text as it was before the latest edit, captured in beforeTextChanged.
     */
    private String previousText = "";
    private LockerSearchHotWordsView hotWordsView;
    private LockerSearchSuggestView suggestView;
    public EditText searchEditText;
    public TextView cancelText;
    private ImageView searchIcon;
    private OnBackKeyListener backKeyListener;
    private OnSearchListener searchListener;
    private FrameLayout contentLayout;
    private SearchHotWordRankView rankView;
    /**
     * Passed as the source argument of every SearchReporter.search call in this class.
     */
    private String fromSource = "";
    /**
     * Set by the first unsuppressed text change; until then the keyboard action and search icon
     * ignore the field's text and search the hint instead.
     */
    public boolean hasUserInput = false;
    /**
     * While true the text watcher ignores every change; hideSearch sets it so that clearing the
     * field does not bring back content or mark user input.
     */
    public boolean textChangeSuppressed = false;
    /**
     * Ranking categories loaded in the constructor; it stays empty when the cache is too old or
     * the ranking pref is off, and refreshSearchContent then shows plain hot words.
     */
    private List<TopRankCategory> hotWordRankList = new ArrayList<>();

    public LockerSearchLayout(Context context)
    {
        this(context, null);
    }

    public LockerSearchLayout(Context context, AttributeSet attrs)
    {
        super(context,attrs,0);
        this.context = context;
        // Inflating with this as root attaches the layout to this view, so the id lookups below
        // find its children.
        View layoutView = inflate(getContext(), R.layout.locker_search_layout_view, this);
        searchEditText = (EditText) layoutView.findViewById(R.id.locker_search_edit_edit_text);
        cancelText = (TextView) layoutView.findViewById(R.id.locker_search_cancel_text);
        searchIcon = (ImageView) layoutView.findViewById(R.id.locker_search_edit_search_icon);
        hotWordsView = (LockerSearchHotWordsView) findViewById(R.id.locker_search_edit_hot_word_view);
        suggestView = (LockerSearchSuggestView) layoutView.findViewById(R.id.locker_search_edit_suggest_view);
        contentLayout = (FrameLayout) layoutView.findViewById(R.id.locker_search_content_layout);
        // route the shared config's bundle callback to the event reporter
        if (ConfigHolder.ConfigBuilder.instance == null) {
            ConfigHolder.ConfigBuilder.ensureInstance();
        }
        ConfigHolder.ConfigBuilder configBuilder = ConfigHolder.ConfigBuilder.instance;
        configBuilder.callback = new BundleCallback() {
            @Override
            public void onResult(Bundle bundle) {
                EventTracker.sendBundle(67262581, bundle);
            }
        };
        // A new shared ConfigHolder is built from the builder each time a layout is constructed.
        ConfigHolder.instance = new ConfigHolder(configBuilder, (byte) 0);
        rankView = (SearchHotWordRankView) layoutView.findViewById(R.id.locker_search_edit_rank_view);
        // A ranking item click reports the item id, then runs the common search path with tag
        // ter_locker; items with null or empty text are ignored.
        rankView.setHotWordRankCallback(new RankDetailCallback() {
            @Override
            public void onDetailClick(TopRankDetail detail) {
                if (detail != null && !TextUtils.isEmpty(detail.getText())) {
                    TopRankReporter.getInstance(getContext()).reportClick(detail.getId());
                    if (searchListener != null) {
                        searchListener.onSearchStart();
                    }
                    getInputMethodManager().hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    searchEditText.clearFocus();
                    SearchReporter.search(getContext(), fromSource, detail.getText(), "ter_locker", "ter_locker", "ter_locker_ui");
                }
            }

            @Override
            public void onListScrolled() {
                if(searchEditText != null)
                {
                    getInputMethodManager().hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    searchEditText.clearFocus();
                }
            }
        });

        SearchInfoManager.getInstance(context);
        // The fallback is the current time, so when it is returned the age comes out near zero and
        // the cache counts as fresh.
        long lastUpdateTime = SharedPrefsHelper.getLong(context, "sp_key_top_rank_cache_save_time", System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        long timeCache = currentTime - lastUpdateTime;
        boolean isShowHotWord = SearchPrefs.getPrefs(context).getInt("search_show_hotword_rank", 0) == 1;
        // The cache is used only when it is at most cacheExpireMillis old and
        // search_show_hotword_rank is 1; saved 80 hours ago gives 288000000 > 259200000, so
        // nothing is loaded.
        if (timeCache <= cacheExpireMillis && isShowHotWord) {
            hotWordRankList = SearchInfoManager.getInstance(ApplicationHelper.getInstance(context).context).getTopRankCategories("");
            // A null result is kept as the field's value; refreshSearchContent checks for null
            // before using it.
            if (hotWordRankList != null && hotWordRankList.size() > 0) {
                rankView.setHotWordRankData(hotWordRankList);
            }
        }


        // The adapter must be set before setOnSuggestClickListener below, which only forwards the
        // listener when an adapter exists.
        suggestView.setAdapter(new SuggestAdapter(context));

        // Cancel does nothing unless an OnSearchListener is set; otherwise the panel is hidden
        // before onCancel is called.
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(searchListener != null)
                {
                    hideSearch();
                    searchListener.onCancel();
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                previousText = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Empty text brings back the hot words or ranking and the cancel text; non-empty text
            // removes the ranking, hides hot words and the cancel text, and schedules a suggestion
            // fetch.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!textChangeSuppressed) {

                    // Any unsuppressed change counts as user input, including deleting the text
                    // down to empty.
                    hasUserInput = true;

                    if (TextUtils.isEmpty(editable)) {
                        refreshSearchContent();
                        cancelText.setVisibility(VISIBLE);
                    } else {
                        rankView.setViewVisible(false);
                        contentLayout.removeView(rankView);
                        hotWordsView.setVisibility(GONE);

                        if (suggestView != null) {
                            suggestView.requestSuggest(editable.toString());
                        }

                        cancelText.setVisibility(GONE);
                    }
                }
            }
        });

        // Only the search IME action is handled; other actions return false so default handling
        // runs.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean retValue = false;

                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String currentText = null;
                    // Typed text is used only after real input, otherwise the hint; an untouched
                    // field with hint "news" searches "news".
                    if (hasUserInput && !TextUtils.isEmpty(searchEditText.getText())) {
                        currentText = searchEditText.getText().toString();
                    }
                    if (TextUtils.isEmpty(currentText)) {
                        if (!TextUtils.isEmpty(searchEditText.getHint())) {
                            currentText = searchEditText.getHint().toString();
                        }
                    }

                    // The keyboard event is logged even when there is no query to search.
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "ter_keyboard");
                    EventTracker.sendBundle(67262581, bundle);
                    if (!TextUtils.isEmpty(currentText)) {
                        if (searchListener != null) {
                            searchListener.onSearchStart();
                        }
                        getInputMethodManager().hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                        searchEditText.clearFocus();
                        SearchReporter.search(getContext(), fromSource, currentText, "ter_keyboard", "ter_locker", "ter_locker_ui");
                    }
                    // The search action is reported as handled even when no query was found.
                    retValue = true;
                }
                return retValue;
            }
        });

        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentText = null;
                String flag = "";

                if (hasUserInput && !TextUtils.isEmpty(searchEditText.getText())) {
                    currentText = searchEditText.getText().toString();
                    flag = "input";
                }
                // With no typed text the hint is searched and the flag is hotword, even if the
                // hint is empty too and no search runs.
                if (TextUtils.isEmpty(currentText)) {
                    if (!TextUtils.isEmpty(searchEditText.getHint())) {
                        currentText = searchEditText.getHint().toString();
                    }
                    flag = "hotword";
                }

                Bundle bundle = new Bundle();
                bundle.putString("name_s", "ter_locker_search_input_button");
                bundle.putString("flag_s", flag);
                EventTracker.sendBundle(67262581, bundle);

                // A query equal to the platform search_go string is not searched, whether it came
                // from the text or the hint.
                String searchButtonText = getResources().getString(android.R.string.search_go);
                if (!TextUtils.isEmpty(currentText) && !searchButtonText.equals(currentText)) {
                    if(searchListener != null)
                    {
                        searchListener.onSearchStart();
                    }
                    getInputMethodManager().hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    searchEditText.clearFocus();
                    SearchReporter.search(getContext(), fromSource, currentText, "ter_locker_search_input_button", "ter_locker", "ter_locker_ui");
                }
            }
        });

        // A hot word click searches that word with tag ter_hotword, without logging an extra
        // event.
        hotWordsView.setOnHotWordClickListener(new LockerSearchHotWordsView.OnHotWordClickListener() {
            @Override
            public void onHotWordClick(String hotword) {
                if(searchListener != null)
                {
                    searchListener.onSearchStart();
                }
                getInputMethodManager().hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                searchEditText.clearFocus();
                SearchReporter.search(getContext(), fromSource, hotword, "ter_hotword", "ter_locker", "ter_locker_ui");
            }
        });

        // A suggestion click logs a ter_search_suggestion event, then runs the common search path.
        suggestView.setOnSuggestClickListener(new LockerSearchSuggestView.OnSuggestClickListener() {
            @Override
            public void onSuggestClick(String suggestText) {
                Bundle bundle = new Bundle();
                bundle.putString("name_s", "ter_search_suggestion");
                bundle.putString("from_source_s", "ter_locker");
                EventTracker.sendBundle(67262581, bundle);

                if(searchListener != null)
                {
                    searchListener.onSearchStart();
                }
                getInputMethodManager().hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                searchEditText.clearFocus();
                SearchReporter.search(getContext(), fromSource, suggestText, "ter_search_suggestion", "ter_locker", "ter_locker_ui");
            }
        });

        // The back key is passed to backKeyListener, and false is returned so the key still
        // reaches the default handling.
        searchEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if(backKeyListener != null)
                        {
                            backKeyListener.onBackKey();
                        }
                        break;
                    default:break;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the empty-query content. Suggestions are hidden and the hot-word list is refilled
     * from the locker-scene words and the general hot words. When both sources are null or empty,
     * hot words and ranking are both hidden. Otherwise a non-empty ranking list is shown in place
     * of the hot words, with an impression event, and without one the hot words are shown.
     */
    public final void refreshSearchContent() {

        suggestView.hideSuggest();

        List<HWInfo> hotWords = SearchInfoManager.getInstance(context).getHotWords();
        List<HWInfo> hiddenHotWords = SearchInfoManager.getInstance(context).getHotWordsByScene("locker");

        boolean hasTopRank = hotWords != null && hotWords.size() > 0;
        boolean hasHiddenHotWords = hiddenHotWords != null && hiddenHotWords.size() > 0;

        if (!hasTopRank && !hasHiddenHotWords) {
            rankView.setViewVisible(false);
            contentLayout.removeView(rankView);
            hotWordsView.setVisibility(GONE);
        } else {

            hotWordsView.needRefresh = false;

            if (hotWordsView.hotWordList != null) {
                hotWordsView.hotWordList.clear();
            }

            if (hiddenHotWords != null) {
                // Locker-scene words are added before general ones, but the shuffle below mixes
                // both.
                hotWordsView.hotWordList.addAll(hiddenHotWords);
            }

            if (hotWords != null) {
                hotWordsView.hotWordList.addAll(hotWords);
            }

            hotWordsView.refreshDataList();

            Collections.shuffle(hotWordsView.hotWordList);

            hotWordsView.adapter.setData(hotWordsView.hotWordList);

            if (hotWordRankList != null && hotWordRankList.size() > 0) {
                // removeView first means addView never gets a view that still has a parent, which
                // ViewGroup rejects; re-adding also makes the ranking the last, topmost child of
                // the FrameLayout.
                contentLayout.removeView(rankView);
                contentLayout.addView(rankView);
                rankView.setViewVisible(true);
                hotWordsView.setVisibility(GONE);
                Bundle bundle = new Bundle();
                bundle.putString("name_s", "ter_search_ranking_ui");
                bundle.putString("from_source_s", "ter_locker");
                EventTracker.sendBundle(67240565, bundle);
            } else {
                rankView.setViewVisible(false);
                contentLayout.removeView(rankView);
                hotWordsView.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Tests a raw screen point against the view's on-screen rectangle from its measured size;
     * edges count as inside and a view that is not VISIBLE contains no point. A view at (0,100)
     * sized 200x50 contains (200,150) but not (201,150).
     */
    private static boolean isViewContains(View view, int rawX, int rawY) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int x = loc[0];
        int y = loc[1];
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int visibility = view.getVisibility();

        return (visibility == VISIBLE) && (rawY >= y && rawY <= (y + height)) && (rawX >= x && rawX <= (x + width));
    }

    /**
     * Coordinates are raw screen pixels, as from MotionEvent.getRawX and getRawY.
     */
    public final boolean isTouchInside(int x, int y)
    {
        return isViewContains(hotWordsView, x, y) || isViewContains(suggestView, x, y)
                || isViewContains(searchEditText, x, y) || isViewContains(searchIcon, x, y);
    }

    /**
     * The suppress flag is set before setText(null) so the watcher skips the clearing instead of
     * showing hot words again; then every part and the layout itself are hidden.
     */
    public final void hideSearch()
    {
        textChangeSuppressed = true;
        searchEditText.clearFocus();
        searchEditText.setText(null);
        getInputMethodManager().hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        suggestView.setVisibility(View.GONE);
        hotWordsView.setVisibility(View.GONE);
        rankView.setViewVisible(false);
        contentLayout.removeView(rankView);
        this.setVisibility(View.GONE);
    }

    public InputMethodManager getInputMethodManager()
    {
        return (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Returning true for every event keeps this view receiving the gesture after ACTION_DOWN, so
     * the ACTION_UP arrives; a release outside the input widgets is reported as a back action.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                int rawX = (int) (event.getRawX());
                int rawY = (int) (event.getRawY());
                if (!isTouchInside(rawX, rawY)) {
                    if(backKeyListener != null)
                    {
                        backKeyListener.onBackKey();
                    }
                }
            }
            break;
            default:
                break;
        }
        return true;
    }

    public void setOnBackKeyDownListener(OnBackKeyListener l)
    {
        backKeyListener = l;
    }

    public void setOnSearchListener(OnSearchListener l)
    {
        searchListener = l;
    }

    /**
     * Receives back key presses from the edit text and touches released outside the input widgets.
     */
    public interface OnBackKeyListener
    {
        void onBackKey();
    }

    /**
     * onSearchStart is called just before each search this panel starts; onCancel is called after
     * the cancel text has hidden the panel.
     */
    public interface OnSearchListener
    {
        void onSearchStart();
        void onCancel();
    }
}
