/*
 * Implements a browser address bar: it inflates its layout, wires an EditText and its buttons, and
 * switches between an editing layout and a page layout. Typing sends the trimmed text to
 * UiController for suggestions. The first non-empty text after the box was emptied also starts a
 * suggestion-ad request, built from SearchConfig values and sent through AdManager. Enter, an IME
 * action or the search button runs submitInput, which sorts the text into a URL or a search, logs
 * stats, records history and hands it to UiController.loadInput. updateSearchBar redraws the
 * buttons and security icon from shared flags (inputFocused, initialFocus, selectAllPending,
 * securityType, loadingState), so those flags must be set before it runs.
 */
package com.selvivo.browser.widgets.addressbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.launcher.search.SearchEngineSlipView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.solrirel.searchprotocol.lib.SEInfo;

import unnamed.AdBlockChecker;
import unnamed.AdManager;
import unnamed.AdRequestLimiter;
import unnamed.AdResponse;
import unnamed.Analytics;
import unnamed.BrowserSettings;
import unnamed.BrowserTab;
import unnamed.BrowserUiListener;
import unnamed.ConfigMap;
import unnamed.DisplayUtils2;
import unnamed.InputUtil;
import unnamed.KeyboardUtils;
import unnamed.Rotate3dAnimation;
import unnamed.SearchConfig;
import unnamed.SearchEngineInfoListener;
import unnamed.SecurityTypeStore;
import unnamed.SharedPrefsHelper;
import unnamed.StatsReporter;
import unnamed.TintedDrawable;
import unnamed.UiController;
import unnamed.UrlUtils;
import unnamed.VoiceSupportUtils;
import unnamed.AddressBarSuggestHelper;

public class BrowserAddressBar extends FrameLayout implements View.OnClickListener, AdRequestLimiter {

    /**
     * Used for resources and system services, and cast to Activity for voice search and
     * search-engine refresh, so those paths need an Activity context.
     */
    public Context context;

    /**
     * Supplies the search-engine list and names. While null, updateSearchBar sets seListPending
     * and getSearchEngineName falls back to a string resource.
     */
    public AddressBarSuggestHelper seProvider;

    /**
     * Most methods return early while this is null; submitInput and setNightMode use it to reach
     * the current tab.
     */
    public UiController uiController;
    /**
     * Fetched once in the constructor and used only by hideKeyboard; focusWithHint looks the
     * service up again itself.
     */
    public InputMethodManager inputMethodManager;

    public ImageView voiceSearchButton;
    private ImageView clearButton;
    private TextView searchButton;
    private ImageView bookmarkButton;
    private ImageView refreshButton;
    private ImageView moreButton;
    private SearchEngineSlipView searchEngineSlip;
    private LinearLayout searchBarInner;
    /**
     * Each TintedDrawable pairs two colors with one icon. The Normal variants pair the search blue
     * with the menu icon color; the White and Alt variants pair white with blue. setNightMode and
     * updateRefreshButton pick between them.
     */
    public Drawable voiceIconNormal;
    public Drawable voiceIconWhite;
    public Drawable voiceIconAlt;
    private Drawable clearIconNormal;
    private Drawable clearIconWhite;
    private Drawable clearIconAlt;

    private Drawable refreshIconNormal;
    private Drawable refreshIconWhite;
    private Drawable refreshIconAlt;
    private Drawable stopIconNormal;
    private Drawable stopIconWhite;
    private Drawable stopIconAlt;
    private Drawable searchIconNormal;
    private Drawable searchIconWhite;

    public EditText addressInput;
    /**
     * Told onInteract on every click and on each focus gain of the input; dropped in
     * onDetachedFromWindow.
     */
    public AddressBarCallback callback;
    public SearchEngineListener seInfoListener;

    /**
     * Shows the page's security state when the input is unfocused and the tab is not the home
     * page; tapping it focuses the input.
     */
    public ImageView securityIcon;
    private LinearLayout addressBarLayout;
    private BrowserUiListener searchCallback;

    /**
     * Static, so one selection is shared by every address bar; written by SearchEngineListener and
     * read by getSelectedSEInfo.
     */
    private static SEInfo selectedSeInfo;

    private boolean showing = true;
    /**
     * True only while setTextWithSelection sets text, so afterTextChanged skips the suggestion
     * update for that change.
     */
    private boolean programmaticInput = false;
    /**
     * Decides the search button's role: true submits the input, false cancels editing.
     * updateSearchBar sets it from the text state, and setTextWithSelection sets it when it
     * selects all text.
     */
    private boolean selectAllPending = false;
    /**
     * Copied from the current tab by updateRefreshButton: true while the tab loads, so the refresh
     * button shows the stop icon.
     */
    private boolean loadingState = false;
    /**
     * Kept by the focus listener and returned by the hasFocus override.
     */
    public boolean inputFocused = false;
    /**
     * Gates both the voice button's visibility in updateSearchBar and its icon in setNightMode.
     */
    public boolean voiceSearchEnabled = false;
    public boolean bookmarked = false;
    private boolean pendingNav = false;
    public boolean nightMode = false;
    /**
     * True when updateSearchBar ran in editing mode with no seProvider, so no search-engine list
     * was loaded.
     */
    public boolean seListPending;
    public boolean pageLoaded = false;
    /**
     * Chooses the security icon in updateSearchBar: 0 shows the loading animation, 1 and 4
     * website_safe, 2 website_malicious, 3 website_fishing, and any other value website_safe.
     */
    public int securityType = 0;

    // Last state of user cleared text box
    public boolean userCleared = false;
    /**
     * The first matching state wins, so pressed or selected text uses the first color and any
     * other state uses blue; the White and Alt lists differ only in using white.
     */
    private ColorStateList searchTextColor;
    private ColorStateList searchTextColorWhite;
    private ColorStateList iconTintAlt;
    private AdManager adManager;
    /**
     * Read in afterTextChanged: while true the suggestion-ad slot is disabled, otherwise enabled.
     * onAdClosed sets it; onAdLoaded and setCurrentRequestAdTime clear it.
     */
    private boolean adVisible = false;
    /**
     * Cached search-engine index; updateSearchBar re-reads it from seProvider only while it is
     * still 0.
     */
    private int seSelectedIndex = 0;
    /**
     * Set on each focus gain, so the first updateSearchBar pass after focusing shows the cancel
     * layout even when text is present. That pass clears it.
     */
    private boolean initialFocus = true;
    int barState = 0;
    public AnimationDrawable securityLoadingAnimation;

    /**
     * Passed to every AdManager.load call. A loaded ad goes to UiController. Closing the ad
     * disables the slot and clears userCleared, so no new request starts until the box is emptied
     * again.
     */
    private AdManager.AdListener adListener = new AdManager.AdListener() {
        @Override
        public void onAdLoaded(AdResponse ad) {
            if (uiController != null) {
                uiController.showSuggestionAd(ad);
            }
            adVisible = false;
        }

        @Override
        public void onError() {

        }

        @Override
        public void onAdShown() {

        }

        @Override
        public void onAdClosed() {
            adVisible = true;
            if (uiController != null) {
                uiController.setSuggestionAdEnabled(false);
            }
            userCleared = false;
        }
    };

    public void setCallback(AddressBarCallback addressBarCallback) {
        this.callback = addressBarCallback;
    }

    /**
     * Inflates the layout, then attaches the listeners, builds the tinted icons and color lists,
     * and makes this view the AdManager's request limiter. Every findViewById target must exist in
     * view_browser_address_bar, because later code uses them without null checks.
     */
    public BrowserAddressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        LayoutInflater.from(this.context).inflate(R.layout.view_browser_address_bar, this);
        addressInput = findViewById(R.id.address_input);

        // Consumes both Enter events but submits only on ACTION_DOWN; every other key is left to
        // the EditText.
        addressInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER: {
                        // The key comes down and up: the input is submitted once.
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            submitInput(false);
                        }
                        // Returning true for the up event as well keeps the Enter key from
                        // reaching any other handler.
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });

        addressInput.setOnClickListener(this);

        // On focus gain it resets initialFocus, stops the loading animation, restores the text
        // color, puts the cursor at the end, notifies the controller and callback, then redraws
        // the bar. On loss it only clears inputFocused.
        addressInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (null == addressInput) {
                    return;
                }
                if (b) {
                    initialFocus = true;
                    inputFocused = true;
                    stopSecurityLoading();
                    KeyboardUtils.applyTextColor(addressInput, nightMode);
                    Editable text = addressInput.getText();
                    // Places the cursor after the last character; a null Editable gives position
                    // 0.
                    addressInput.setSelection(text != null ? text.length() : 0);
                    if (uiController != null) {
                        uiController.onAddressBarFocused();
                    }
                    if (callback != null) {
                        callback.onInteract();
                    }
                    updateSearchBar();
                    BrowserTab currentTab = uiController != null ? uiController.getTabManager().currentTab : null;
                    if (currentTab != null && !currentTab.isHomePage()) {
                        pendingNav = true;
                    }

                    // Counts every focus gain of the input.
                    StatsReporter.report(context, 11011, 1);

                } else {
                    inputFocused = false;
                }
            }
        });


        // Any of the GO, SEARCH, DONE, NEXT or SEND actions, or an Enter key event, submits the
        // text and consumes the action.
        addressInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    submitInput(false);
                    return true;
                }
                return false;
            }
        });

        // Only afterTextChanged does work; it runs for every change, including programmatic
        // setText calls.
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 用户清空地址栏后再次输入时请求建议广告
                if (userCleared && editable != null && !TextUtils.isEmpty(editable.toString())) {
                    // Cleared right away, so only the first non-empty text after emptying the box
                    // starts an ad request.
                    userCleared = false;
                    if (adManager != null) {
                        SearchConfig enableConfig = SearchConfig.getInstance(context);
                        // Values outside 0..1 fall back to 1. For example, a configured 2 becomes
                        // 1, which leaves ads enabled unless AdBlockChecker reports a block.
                        int adEnabledInConfig = enableConfig.getInt(enableConfig.properties, "search.ad.enable", "euU6Uw", 1);
                        if (adEnabledInConfig < 0 || adEnabledInConfig > 1) {
                            adEnabledInConfig = 1;
                        }
                        // 是否启用广告
                        boolean enabled = adEnabledInConfig == 1 && !AdBlockChecker.isBlocked(enableConfig.context);

                        SearchConfig waitConfig = SearchConfig.getInstance(context);
                        // Read in seconds with a default of 5, and negative values become 5; it is
                        // multiplied by 1000 below, so 5 gives timeoutMillis 5000.
                        long waitSec = waitConfig.getLong(waitConfig.properties, "search.ad.best.wait.sec", "8H2H6D8", 5L);
                        if (waitSec < 0) {
                            waitSec = 5;
                        }
                        SearchConfig typeConfig = SearchConfig.getInstance(context);
                        // A value of 1 turns on autoRefresh in the request; any other value leaves
                        // it off.
                        int waitTimeFromConfig = typeConfig.getInt(typeConfig.properties, "search.ad.request.type", "XBomZS", 0);
                        boolean priority = waitTimeFromConfig == 1;
                        SearchConfig timeoutConfig = SearchConfig.getInstance(context);
                        // Default 20; a negative value is replaced with 20000, and the result is
                        // assigned to retryDelay as is.
                        long autoRetryTime = timeoutConfig.getLong(timeoutConfig.properties, "search.ad.time.out.sec", "vGvP25P", 20L);
                        if (autoRetryTime < 0) {
                            autoRetryTime = 20000;
                        }
                        SearchConfig fbCheckConfig = SearchConfig.getInstance(context);
                        // preload is on only when the configured value equals 1, which is also the
                        // default.
                        boolean preload = fbCheckConfig.getInt(fbCheckConfig.properties, "search.ad.fb.check", "H2TGzE", 1) == 1;
                        SearchConfig strategyConfig = SearchConfig.getInstance(context);
                        // When the config has no value, the fallback comes from ConfigMap's
                        // defaults for the same key.
                        String adStrategy = strategyConfig.getString(strategyConfig.properties, "search.ad.strategy", "SHC5TVf", "sGWy1mH",
                                ConfigMap.getDefaults(strategyConfig.context).get("search.ad.strategy"));
                        SearchConfig expireConfig = SearchConfig.getInstance(context);
                        String placementId = expireConfig.getString(expireConfig.properties, "ad.expire.time.strategy", "IGEStfX", "");
                        // Built fresh on each trigger. The constructor made this view the
                        // AdManager's adRequestLimiter, so the interval and timestamp methods
                        // below are available to it.
                        AdManager.AdRequest request = new AdManager.AdRequest("SuperAI-Address-Input-0022", enabled, adStrategy);
                        request.timeoutMillis = waitSec * 1000L;
                        request.placementId = placementId;
                        request.autoRefresh = priority;
                        request.retryDelay = autoRetryTime;
                        request.preload = preload;
                        adManager.load(request, false, adListener);
                    }
                    // Runs whether or not an AdManager exists: it toggles the suggestion-ad slot
                    // from adVisible.
                    if (adVisible) {
                        if (uiController != null) {
                            uiController.setSuggestionAdEnabled(false);
                        }
                    } else {
                        if (uiController != null) {
                            uiController.setSuggestionAdEnabled(true);
                        }
                    }
                }
                // Text set by setTextWithSelection skips this block; other programmatic setText
                // calls do not.
                if (!programmaticInput) {
                    if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                        // Trimmed first, then every '%' removed: " 50% off " becomes "50 off".
                        String query = editable.toString().trim().replaceAll("%", "");
                        if (null != uiController) {
                            uiController.updateSuggestions(query);
                        }
                        updateSearchBar();
                    } else {
                        // Emptying the box marks userCleared, so the next non-empty text requests
                        // an ad, and an empty query clears the suggestions.
                        userCleared = true;
                        if (null != uiController) {
                            uiController.updateSuggestions("");
                        }
                        updateSearchBar();
                    }
                }
            }
        });

        voiceSearchButton = findViewById(R.id.voice_search_btn);
        clearButton = findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);
        searchButton = findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        bookmarkButton = findViewById(R.id.address_bar_bookmark_btn);
        bookmarkButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);
        moreButton = findViewById(R.id.more_icon);
        moreButton.setOnClickListener(this);
        searchEngineSlip = findViewById(R.id.search_eng);
        searchEngineSlip.setOnClickListener(this);

        searchBarInner = findViewById(R.id.search_bar_inner);

        // The tint colors are read from resources once here; setNightMode only chooses among these
        // prebuilt drawables.
        voiceIconNormal = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_voice),
                context.getResources().getColor(R.color.address_bar_search_blue),
                context.getResources().getColor(R.color.menu_icon_color));
        voiceIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_voice),
                Color.WHITE,
                context.getResources().getColor(R.color.address_bar_search_blue));
        voiceIconAlt = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_voice),
                Color.WHITE,
                context.getResources().getColor(R.color.address_bar_search_blue));
        clearIconNormal = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_close_small),
                context.getResources().getColor(R.color.address_bar_search_blue),
                context.getResources().getColor(R.color.menu_icon_color));
        clearIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_close_small),
                Color.WHITE,
                context.getResources().getColor(R.color.address_bar_search_blue));
        clearIconAlt = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_close_small),
                            Color.WHITE,
                            context.getResources().getColor(R.color.address_bar_search_blue));

        refreshIconNormal = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_refresh),
                context.getResources().getColor(R.color.address_bar_search_blue),
                context.getResources().getColor(R.color.menu_icon_color));
        refreshIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_refresh),
                Color.WHITE,
                context.getResources().getColor(R.color.address_bar_search_blue));
        refreshIconAlt = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_refresh),
                                Color.WHITE,
                                context.getResources().getColor(R.color.address_bar_search_blue));
        stopIconNormal = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_close_big),
                context.getResources().getColor(R.color.address_bar_search_blue),
                context.getResources().getColor(R.color.menu_icon_color));
        stopIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_close_big),
                Color.WHITE,
                context.getResources().getColor(R.color.address_bar_search_blue));
        stopIconAlt = new TintedDrawable(context.getResources().getDrawable(R.drawable.addressbar_close_big),
                Color.WHITE,
                context.getResources().getColor(R.color.address_bar_search_blue));

        searchIconNormal = new TintedDrawable(context.getResources().getDrawable(R.drawable.address_bar_search),
                context.getResources().getColor(R.color.address_bar_search_blue),
                context.getResources().getColor(R.color.menu_icon_color));
        searchIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.address_bar_search),
                Color.WHITE,
                context.getResources().getColor(R.color.address_bar_search_blue));

        // Security icon and layout lookups; the color lists below take their normal and blue
        // colors from these reads.
        securityIcon = (ImageView) findViewById(R.id.security_toast_iv);
        addressBarLayout = (LinearLayout) findViewById(R.id.address_bar_layout);
        int normalColor = ContextCompat.getColor(this.context, R.color.black_text);
        int blueColor = ContextCompat.getColor(this.context, R.color.address_bar_search_blue);
        this.context.getResources().getColor(R.color.white);

        // State order matters: pressed and selected are checked before the empty default set,
        // which matches every state.
        searchTextColor = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{normalColor, normalColor, blueColor}
        );
        searchTextColorWhite = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{Color.WHITE, Color.WHITE, blueColor}
        );
        iconTintAlt = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{Color.WHITE, Color.WHITE, blueColor}
        );
        // A click on the bar itself also reaches onClick, so it reports onInteract even though no
        // case below matches.
        setOnClickListener(this);

        adManager = new AdManager(this.context);
        // AdManager reads the interval and last-request time through this view's AdRequestLimiter
        // methods.
        adManager.adRequestLimiter = this;
        securityIcon.setOnClickListener(this);
    }

    public static void reset() {
    }

    /**
     * Drops the callback so a detached bar no longer reports interactions.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.callback = null;
    }

    /**
     * Hides the keyboard. Does nothing if keyboard is already hidden.
     */
    public final void hideKeyboard() {
        // Any exception from the input method service is swallowed, so a failed hide leaves the
        // keyboard as it was.
        try {
            if (inputMethodManager != null) {
                if (inputMethodManager.isActive() && addressInput != null) {
                    inputMethodManager.hideSoftInputFromWindow(addressInput.getWindowToken(), 0);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Every click first reports onInteract, then acts on the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        if (null == view) {
            return;
        }
        if (null != this.callback) {
            this.callback.onInteract();
        }
        switch (view.getId()) {
            case R.id.search_btn: {
                // selectAllPending set means there is text to act on, so the button submits;
                // otherwise it cancels editing and redraws the bar.
                if (selectAllPending) {
                    submitInput(true);
                } else {
                    if (null != uiController) {
                        uiController.cancelInput();
                        updateSearchBar();
                    }
                    // 响应取消按钮
                    StatsReporter.report(context, 11019, 1);
                    Bundle itemCnclInptParams = new Bundle();
                    itemCnclInptParams.putString("name_s", "cancel");
                    itemCnclInptParams.putString("from_source_s", "search_bar");
                    Analytics.logEvent(67262581, itemCnclInptParams);
                }
                break;
            }
            case R.id.clear_btn: {
                if (addressInput != null) {
                    // setText("") also fires afterTextChanged, which clears the suggestions;
                    // userCleared is set here as well.
                    addressInput.setText("");
                    userCleared = true;
                }
                StatsReporter.report(context, 11120, 1);
                break;
            }
            case R.id.voice_search_btn: {
                // The cast requires the bar to live in an Activity context.
                VoiceSupportUtils.startVoiceSearch((Activity) this.context);
                StatsReporter.report(context, 11017, 1);
                Analytics.logClick("voice_search");
                break;
            }
            case R.id.search_eng: {
                if (uiController != null) {
                    uiController.showSearchEngineList();
                }
                // Hides the keyboard so the search-engine list is not covered.
                hideKeyboard();
                StatsReporter.report(context, 11022, 1);
                break;
            }
            case R.id.address_bar_bookmark_btn: {
                if (uiController != null) {
                    BrowserTab nt = uiController.getTabManager().currentTab;
                    // The blank page (the home page) and a tab with no URL are skipped.
                    if (nt != null && !TextUtils.isEmpty(nt.getUrl()) && !nt.getUrl().contains("file:///android_asset/blank.html")) {
                        // Toggles the bookmark: an existing one is removed by URL, otherwise the
                        // URL, title and favicon are saved.
                        if (nt.isBookmarked()) {
                            uiController.removeBookmark(nt.getUrl(), false);
                        } else {
                            uiController.addBookmark(nt.getUrl(), nt.getTitle(), nt.getFavicon());
                        }
                    }
                }
                break;
            }
            case R.id.refresh_btn: {
                if (null == uiController) {
                    break;
                }
                // Ignored on the home page. If the tab came from a search, the button reruns that
                // search through loadInput; otherwise it reloads or stops.
                BrowserTab nt = uiController.getTabManager().currentTab;
                if (nt == null || nt.isHomePage()) {
                    break;
                }
                String url = nt.searchQuery;
                if (TextUtils.isEmpty(url)) {
                    // Passes true when the tab is idle and false while it loads; the stat id
                    // records which of the two it was.
                    uiController.reloadOrStop(!loadingState);
                    if (loadingState) {
                        StatsReporter.report(context, 11124, 1);
                    } else {
                        StatsReporter.report(context, 11123, 1);
                    }
                } else {
                    StatsReporter.report(context, 11791, 1);
                    String firstAccess = VoiceSupportUtils.getSearchEngine(context);
                    Analytics.logRefreshSearch("search_bar", "address_bar", TextUtils.isEmpty(firstAccess) ? "default" : firstAccess);
                    uiController.loadInput(url);
                }
                break;
            }
            case R.id.more_icon: {
                if (null != uiController) {
                    uiController.showMoreMenu();
                }
                break;
            }
            case R.id.security_toast_iv: {
                if (this.securityIcon != null && this.securityIcon.getVisibility() == View.VISIBLE) {
                    addressInput.requestFocus();
                }
                break;
            }
        }

    }

    /**
     * Directs user to the loaded page or begins a search.
     */
    private void submitInput(boolean submitFromButton) {
        if (null == addressInput) {
            return;
        }
        // The text is read as is; any trimming happens later in UrlUtils and the controller.
        String query = addressInput.getText().toString();
        boolean fromHotWord = false;
        // Empty input falls back to the hint. The default hint becomes an empty query; any other
        // hint counts as a hot-word search, so a hint of "weather" submits "weather" with
        // fromHotWord true.
        if (TextUtils.isEmpty(query)) {
            query = addressInput.getHint().toString();
            if (query.equals(context.getResources().getString(R.string.addressbar_hint))) {
                query = "";
            } else {
                fromHotWord = true;
            }
        }
        if (!TextUtils.isEmpty(query)) {
            hideKeyboard();

            // Clearing focus fires the focus listener, which clears inputFocused, so the redraw
            // below draws the page layout.
            addressInput.clearFocus();
            updateSearchBar();

            BrowserTab ntInThisWindow = uiController.getTabManager().currentTab;
            boolean isIncognito = ntInThisWindow != null && ntInThisWindow.incognito;

            // A null result means the text is not a URL and is treated as a search.
            String currentWebsite = UrlUtils.toUrl(query);
            if (null == currentWebsite) {
                StatsReporter.report(context, 11121, 1);

                // Without a searchCallback the search is logged as engine "all" at index 0; an
                // empty engine name is logged as "default".
                String searchEngineName = "all";
                int selectedSearchEngine = 0;
                if (null != searchCallback) {
                    searchEngineName = searchCallback.getSearchEngineName(-1);
                    selectedSearchEngine = searchCallback.getSearchEngineIndex();
                }
                if (TextUtils.isEmpty(searchEngineName)) {
                    searchEngineName = "default";
                }
                String voiceFirstAppCategory = VoiceSupportUtils.getSearchEngine(context);
                // Priority is hot word, then search button, then keyboard; the button path calls
                // this with true.
                String intentType;
                if (fromHotWord) {
                    intentType = "hotword";
                } else if (submitFromButton) {
                    intentType = "search_bar";
                } else {
                    intentType = "keyboard";
                }
                Analytics.logSearch(query, intentType,
                        "input",
                        "locker/homepage/notification/web_page",
                        searchEngineName,
                        selectedSearchEngine,
                        TextUtils.isEmpty(voiceFirstAppCategory) ? "default" : voiceFirstAppCategory);

                // Launch sources 1, 2 and 3 each have their own stat id; other values report
                // nothing.
                switch (SuperBrowserActivity.launchSource) {
                    case 1: {
                        StatsReporter.report(context, 11779, 1);
                        break;
                    }
                    case 2: {
                        StatsReporter.report(context, 11781, 1);
                        break;
                    }
                    case 3: {
                        StatsReporter.report(context, 11780, 1);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Searches are saved with false and URLs with true. Incognito tabs save only when
                // keepIncognitoHistory is on.
                if (!isIncognito || BrowserSettings.getInstance(context).keepIncognitoHistory) {
                    InputUtil.addHistory(query, false);
                }
            } else {
                if (!isIncognito || BrowserSettings.getInstance(context).keepIncognitoHistory) {
                    InputUtil.addHistory(query, true);
                }
                UrlUtils.onUrlInput(query);

                StatsReporter.report(context, 11122, 1);
            }
        }
        // Runs even when the query is empty, and loadInput receives the raw text or hint, not the
        // string toUrl produced.
        if (null != uiController) {
            assert this.addressInput != null;
            uiController.loadInput(query);
            uiController.onInputSubmitted();
        }
    }

    /**
     * Simply clears focus from this widget.
     * @param b true to skip refreshing the search bar state.
     */
    public final void clearInputFocus(boolean b) {
        // With b false the bar is redrawn right away; with b true the caller must redraw later.
        if (null != addressInput) {
            hideKeyboard();
            addressInput.clearFocus();
            if (!b) {
                updateSearchBar();
            }
        }
    }

    public final void insertText(String text, int position) {
        // position must lie between 0 and the text length, or the Editable insert throws. The new
        // text goes through the text watcher with programmaticInput false, so suggestions update.
        Editable editable = addressInput.getText();
        editable.insert(position, text);
        addressInput.setTextKeepState(editable);
    }

    /**
     * Records whether this address bar is showing.
     */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Sets the text in the address bar without updating the suggestions.
     */
    public final void setTextWithSelection(String url, boolean selectText, boolean textEmptyFlag) {
        // Watchers run inside setText, so this flag suppresses the suggestion update for both
        // setText calls below. The ad trigger for a cleared box is checked before the flag and can
        // still run.
        programmaticInput = true;
        if (null != this.addressInput) {
            // textEmptyFlag wins: url and selectText are ignored.
            if (textEmptyFlag) {
                this.addressInput.setText("");
            } else {
                this.addressInput.setText(url);
                if (selectText) {
                    selectAllPending = true;
                    this.addressInput.selectAll();
                }
            }
        }
        programmaticInput = false;
    }

    public void setUiController(UiController uiController) {
        this.uiController = uiController;
    }

    public void setSearchCallback(BrowserUiListener searchCallback) {
        this.searchCallback = searchCallback;
    }

    public void setSearchKeyToPageTitle(String query) {
        // Empty queries are ignored. The setText goes through the text watcher, so it also updates
        // suggestions.
        if (!TextUtils.isEmpty(query) && null != addressInput) {
            this.addressInput.setText(query);
        }
    }

    public EditText getAddressInputEditText() {
        return this.addressInput;
    }

    public final List<SEInfo> getSEInfoList() {
        if (null != seProvider) {
            return seProvider.getSEInfoList();
        }
        // Returns a new empty list when no provider is set, never null.
        return new ArrayList<>();
    }

    public SEInfo getSelectedSEInfo() {
        return selectedSeInfo;
    }

    /**
     * The list is reassigned and refreshed only when it is non-empty; the selected index is synced
     * whenever a searchCallback exists.
     */
    public void getAndRefreshSE() {
        if (seProvider != null) {
            AddressBarSuggestHelper provider = seProvider;
            Activity activity = (Activity) context;
            List<SEInfo> seInfoList = provider.getSEInfoList();
            if (seInfoList != null && seInfoList.size() > 0) {
                provider.seInfoList = seInfoList;
                provider.refresh(activity);
            }
            if (searchCallback != null) {
                seSelectedIndex = seProvider.getSelectedIndex();
                searchCallback.setSearchEngineIndex(seSelectedIndex);
            }
        }
    }

    public void setInputText(String query) {
        if (null != addressInput) {
            addressInput.setText(query);
            // Moves the cursor to the end; a null query gives position 0.
            addressInput.setSelection(query == null ? 0 : query.length());
        }
    }

    /**
     * Reports the tracked input focus rather than view-tree focus; setSecurityImageView relies on
     * this.
     */
    @Override
    public boolean hasFocus() {
        return inputFocused;
    }

    public final void focusWithHint(String hint) {
        // The keyboard is shown and the hint set only if the input actually took focus. An empty
        // hint keeps the old one, which submitInput may later use as a hot-word query.
        if (null != addressInput && addressInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(addressInput, InputMethodManager.SHOW_IMPLICIT);
            if (!TextUtils.isEmpty(hint)) {
                addressInput.setHint(hint);
            }
        }
    }

    /**
     * 更新搜索框的状体
     */
    public final void updateSearchBar() {
        // Does nothing until a controller with a tab manager and a current tab exists.
        if (null == uiController || null == uiController.getTabManager()) {
            return;
        }
        BrowserTab tab = uiController.getTabManager().currentTab;
        if (tab == null) {
            return;
        }
        // Editing layout: the search button and engine slip are shown, while the page buttons and
        // security icon are hidden.
        if (inputFocused) {
            stopSecurityLoading();
            searchButton.setVisibility(View.VISIBLE);
            String query = addressInput.getText().toString();

            // With text after the first pass, the clear button replaces voice, and the button
            // reads search or enter-web depending on whether the text is a URL. selectAllPending
            // makes the button submit.
            if (!TextUtils.isEmpty(query) && !initialFocus) {
                voiceSearchButton.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
                String currentWebsite = UrlUtils.toUrl(query);
                if (null == currentWebsite) {
                    searchButton.setText(R.string.addressbar_search_btn);
                } else {
                    searchButton.setText(R.string.enter_web_btn);
                }
                selectAllPending = true;
            } else {
                if (voiceSearchEnabled) {
                    voiceSearchButton.setVisibility(View.VISIBLE);
                } else {
                    voiceSearchButton.setVisibility(View.GONE);
                }
                clearButton.setVisibility(View.GONE);
                searchButton.setText(R.string.cancel);
                selectAllPending = false;
                if (initialFocus) {
                    if (!TextUtils.isEmpty(query)) {
                        clearButton.setVisibility(View.VISIBLE);
                        voiceSearchButton.setVisibility(View.GONE);
                        if (null != uiController) {
                            uiController.updateSuggestions("");
                        }
                    }
                }
                // Cleared so the next redraw, usually from typing, takes the branch above.
                initialFocus = false;
            }
            // Reloads the engine list on every focused redraw and refreshes the provider only when
            // the list is non-empty.
            if (null != seProvider) {
                this.seListPending = false;
                AddressBarSuggestHelper provider = seProvider;
                Activity activity = (Activity) context;
                provider.loadSEInfoList();
                if (provider.seInfoList != null && provider.seInfoList.size() != 0) {
                    provider.refresh(activity);
                }
            } else {
                this.seListPending = true;
            }
            searchEngineSlip.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            bookmarkButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            securityIcon.setVisibility(View.GONE);
        } else {
            // Page layout for a non-home tab: the security icon follows securityType, and bookmark
            // and refresh replace the editing buttons.
            if (!uiController.getTabManager().currentTab.isHomePage()) {
                switch (securityType) {
                    case 0:
                        securityIcon.setVisibility(View.VISIBLE);
                        startSecurityLoading();
                        KeyboardUtils.applyTextColor(addressInput, nightMode);
                        break;
                    case 1: {
                        securityIcon.setVisibility(View.VISIBLE);
                        securityIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.website_safe));
                        break;
                    }
                    case 2:
                        securityIcon.setVisibility(View.VISIBLE);
                        securityIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.website_malicious));
                        break;
                    case 3:
                        securityIcon.setVisibility(View.VISIBLE);
                        securityIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.website_fishing));
                        break;
                    case 4:
                        securityIcon.setVisibility(View.VISIBLE);
                        stopSecurityLoading();
                        securityIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.website_safe));
                        KeyboardUtils.applyTextColor(addressInput, nightMode);
                        break;
                    default: {
                        securityIcon.setVisibility(View.VISIBLE);
                        securityIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.website_safe));
                        break;
                    }
                }
                voiceSearchButton.setVisibility(View.GONE);
                searchEngineSlip.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                bookmarkButton.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.VISIBLE);
            } else {
                // On the home page only the animation stops; button visibility keeps its previous
                // state.
                stopSecurityLoading();
            }
            // Refresh and bookmark icons are updated for home and non-home tabs alike.
            updateRefreshButton(tab);
            if (tab.isBookmarked()) {
                bookmarkButton.setImageResource(R.drawable.address_bar_bookmark_on);
            } else {
                bookmarkButton.setImageResource(R.drawable.address_bar_bookmark_off);
            }
        }
        // The index is synced only while still 0, so a nonzero cached index is never refreshed
        // here.
        if (null != searchCallback && null != seProvider && 0 == seSelectedIndex) {
            seSelectedIndex = seProvider.getSelectedIndex();
            searchCallback.setSearchEngineIndex(seSelectedIndex);
        }
    }

    /**
     * Needs uiController with a current tab, since both are used without null checks below.
     */
    public final void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (nightMode) {
            searchButton.setTextColor(iconTintAlt);
            if (voiceSearchEnabled) {
                voiceSearchButton.setImageDrawable(voiceIconAlt);
            }
            clearButton.setImageDrawable(clearIconAlt);
            addressInput.setHintTextColor(Color.WHITE);
        } else {
            searchButton.setTextColor(searchTextColor);
            if (voiceSearchEnabled) {
                voiceSearchButton.setImageDrawable(voiceIconNormal);
            }
            clearButton.setImageDrawable(clearIconNormal);
            addressInput.setHintTextColor(ContextCompat.getColor(this.context, R.color.white_summary));
        }

        BrowserTab tab = uiController.getTabManager().currentTab;
        updateRefreshButton(tab);

        String tabUrl = tab.getUrl();
        String siteHost = UrlUtils.getHost(tabUrl);
        // The security type comes from the per-host store. An unknown host keeps 0 if it was 0,
        // otherwise it becomes 4. For example, a previous type of 2 on an unlisted host becomes 4
        // and shows website_safe.
        Map<String, Integer> map = SecurityTypeStore.getInstance(context).securityTypes;
        if (map.containsKey(siteHost)) {
            securityType = map.get(siteHost);
        } else if (securityType != 0) {
            securityType = 4;
            stopSecurityLoading();
        }
        updateSearchBar();
    }

    /**
     * Loading and not finished shows the stop icon and sets loadingState. Otherwise a tab opened
     * from a search gets the search icon, so refresh reruns the search, and other tabs get the
     * refresh icon.
     */
    private void updateRefreshButton(BrowserTab tab) {
        if (tab == null) {
            return;
        }
        if (tab.isLoading && !tab.loadFinished) {
            if (nightMode) {
                refreshButton.setImageDrawable(stopIconAlt);
            } else {
                refreshButton.setImageDrawable(stopIconNormal);
            }
            loadingState = true;
        } else {
            if (TextUtils.isEmpty(tab.searchQuery)) {
                if (nightMode) {
                    refreshButton.setImageDrawable(refreshIconAlt);
                } else {
                    refreshButton.setImageDrawable(refreshIconNormal);
                }
            } else {
                if (nightMode) {
                    refreshButton.setImageDrawable(searchIconWhite);
                } else {
                    refreshButton.setImageDrawable(searchIconNormal);
                }
            }
            loadingState = false;
        }
        bookmarked = tab.isBookmarked();
        // Applies a multiply filter with white to the more button on every call.
        moreButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The interval is configured in seconds with a default of 60, and negative values become 60. A
     * configured 30 returns 30000 ms.
     */
    @Override
    public long getAdRequestInterval() {
        SearchConfig config = SearchConfig.getInstance(this.context);
        int interval = config.getInt(config.properties, "search.ad.request.interval", "kpsyUA", 60);
        return (interval >= 0 ? interval : 60) * 1000L;
    }

    @Override
    public long getLastRequestAdTime() {
        return BrowserSettings.getInstance(context).lastSuggestionAdRequestTime;
    }

    /**
     * Stored in memory and in shared preferences so it survives restarts; also clears adVisible.
     */
    @Override
    public void setCurrentRequestAdTime(long lastRequestTime) {
        BrowserSettings settings = BrowserSettings.getInstance(context);
        settings.lastSuggestionAdRequestTime = lastRequestTime;
        SharedPrefsHelper.putLong(settings.context, "suggestion_ad_last_request_time", lastRequestTime);
        adVisible = false;
    }

    @Override
    public final void onRequestThrottled() {

    }

    /**
     * The resource must be an AnimationDrawable or the cast throws; an animation already running
     * is not restarted.
     */
    public final void startSecurityLoading() {
        securityIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.security_toast_loading_animation));
        securityLoadingAnimation = (AnimationDrawable) securityIcon.getDrawable();
        if (securityLoadingAnimation != null && !securityLoadingAnimation.isRunning()) {
            securityLoadingAnimation.start();
        }
    }

    public final void stopSecurityLoading() {
        // clearAnimation also cancels any rotate animation started by setSecurityImageView.
        securityIcon.clearAnimation();
        if (securityLoadingAnimation != null && securityLoadingAnimation.isRunning()) {
            securityLoadingAnimation.stop();
        }
    }

    public void setAddressBarType(int addressBarType) {
        setSecurityImageView(addressBarType);
    }

    /**
     * Records the type and picks its icon. Type 0 and unknown types have no icon, so the current
     * image stays and only the animation stops. While the input has focus the icon is not shown.
     */
    private void setSecurityImageView(final int type) {
        if (securityLoadingAnimation != null && securityLoadingAnimation.isRunning()) {
            securityLoadingAnimation.stop();
        }
        Drawable icon = null;
        securityType = type;
        switch (type) {
            case 1:
                icon = ContextCompat.getDrawable(this.context, R.drawable.website_safe);
                break;
            case 2:
                icon = ContextCompat.getDrawable(this.context, R.drawable.website_malicious);
                break;
            case 3:
                icon = ContextCompat.getDrawable(this.context, R.drawable.website_fishing);
                break;
            case 4:
                icon = ContextCompat.getDrawable(this.context, R.drawable.website_safe);
                break;
            default:
                break;
        }
        if (icon == null) {
            stopSecurityLoading();
        } else {
            if (hasFocus()) {
                stopSecurityLoading();
            } else {
                securityIcon.setVisibility(VISIBLE);
                securityIcon.setImageDrawable(icon);
                // The pivot comes from the current size, so an icon not yet laid out rotates about
                // 0,0.
                final float centerX = (securityIcon.getWidth()) / 2f;
                final float centerY = (securityIcon.getHeight()) / 2f;
                Rotate3dAnimation animation = new Rotate3dAnimation(centerX, centerY, Rotate3dAnimation.DEFAULT_AXIS);
                animation.setDuration(1000);
                securityIcon.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Runs after the one-second flip and reads securityType again, which may
                        // have changed during it. For types 2 and 3 the URL text turns the
                        // malicious color only while unfocused and still 2 or 3; in every other
                        // case the normal color returns.
                        if (type == 2 || type == 3) {
                            if (!BrowserAddressBar.this.inputFocused) {
                                switch (BrowserAddressBar.this.securityType) {
                                    case 0: {
                                        KeyboardUtils.applyTextColor(addressInput, nightMode);
                                        break;
                                    }
                                    case 2:
                                    case 3: {
                                        int addressBarRContent = ContextCompat
                                                .getColor(BrowserAddressBar.this.context,
                                                        R.color.check_address_malicious_url_background_color);
                                        addressInput.setTextColor(addressBarRContent);
                                        break;
                                    }
                                    default: {
                                        KeyboardUtils.applyTextColor(addressInput, nightMode);
                                        break;
                                    }
                                }
                            } else {
                                KeyboardUtils.applyTextColor(addressInput, nightMode);
                            }
                        } else {
                            // For other types an unfocused bar restores the text color only when
                            // securityType has gone back to 0.
                            if (!BrowserAddressBar.this.inputFocused) {
                                switch (BrowserAddressBar.this.securityType) {
                                    case 0: {
                                        KeyboardUtils.applyTextColor(addressInput, nightMode);
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            } else {
                                KeyboardUtils.applyTextColor(addressInput, nightMode);
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * 获取搜索引擎名称
     */
    public final String getSearchEngineName(int id) {
        // Falls back to the web-search string while no provider is set.
        return null == seProvider ? this.context.getString(R.string.search_type_web_search) : seProvider.getSearchEngineName(id);
    }

    public String getInputText() {
        return this.addressInput.getText().toString();
    }

    /**
     * Told of each click and each focus gain of the input.
     */
    public interface AddressBarCallback {
        void onInteract();
    }

    /**
     * Updates the search engine icon and color when the selected search engine changes.
     */
    public static final class SearchEngineListener
            implements SearchEngineInfoListener {

        /**
         * Weak, so the listener does not keep a detached bar alive.
         */
        private final WeakReference<BrowserAddressBar> bar;

        private SearchEngineListener(BrowserAddressBar bar) {
            this.bar = new WeakReference<>(bar);
        }

        public SearchEngineListener(BrowserAddressBar browserAddressBar, byte b) {
            this(browserAddressBar);
        }

        @Override
        public final void onSearchEngineChanged(SEInfo seInfo) {
            // Stored before the null checks, so the selection is kept even after the bar has been
            // collected.
            selectedSeInfo = seInfo;
            BrowserAddressBar b = bar.get();
            if (b == null) {
                return;
            }
            if (b.searchEngineSlip == null) {
                return;
            }

            SearchEngineSlipView slip = b.searchEngineSlip;

            // Loads the engine icon into the slip and tints its indicator with the engine's parsed
            // color.
            DisplayUtils2.loadIcon(seInfo, slip.iconView, seInfo.iconDownloadUrl);

            int i = VoiceSupportUtils.parseColor(seInfo.color);
            slip.colorIndicator.setColor(i);
        }
    }
}
