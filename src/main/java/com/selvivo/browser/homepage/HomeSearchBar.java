/*
 * Provides the home-page search bar: a layout inflated into this FrameLayout that shows a randomly
 * picked hot word as its text, with an optional tag icon, and passes taps on to the UI controller.
 * Hot words come from SearchInfoManager's "homepage" list, or its defaults when that list is
 * empty, and each tap re-rolls which word is shown. Tapping the bar opens the search screen with
 * the shown word, tapping the search icon loads the word directly as input, and the voice icon
 * starts voice search. A UiController must be set for any tap but voice to open or load anything;
 * without one only the click listener, stats and the hot-word re-roll run.
 */
package com.selvivo.browser.homepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.uma.graphics.view.RemoteImageView;

import unnamed.Analytics;
import unnamed.BrowserSettings;
import unnamed.BrowserTab;
import unnamed.BrowserUiListener;
import unnamed.DisplayUtils2;
import unnamed.InputUtil;
import unnamed.ReduceMotion;
import unnamed.SearchInfoManager;
import unnamed.StatsReporter;
import unnamed.ThemeUtils;
import unnamed.UiController;
import unnamed.UrlUtils;
import unnamed.VoiceSupportUtils;

public class HomeSearchBar extends FrameLayout
        implements View.OnClickListener {
    private static final String CLASS_NAME = HomeSearchBar.class.getName();
    public Context context;
    public int mBarHeightDp;
    public boolean loaded = false;
    /** The colour of the page top behind the bar, and whether the bar keeps white text on it. */
    public int topColor;
    public boolean forceWhite;
    private FrameLayout halfBackground;
    private LinearLayout searchBarLayout;
    private TextView searchEditText;
    private ImageView searchIcon;
    private RemoteImageView hwIcon;
    private ImageView voiceIcon;
    private TextView cancelText;
    /**
     * Full bar height in pixels (48dp), the base that setBarHeightRatio scales.
     */
    private int barHeight;
    private int barWidth;
    private UiController controller;
    private BrowserUiListener searchCallback;
    private SearchBarClickListener searchBarClickListener;

    /**
     * Set by setVoiceSupport; applyTheme only themes the voice icon while this is true, so call
     * setVoiceSupport first.
     */
    private boolean voiceSupported;

    /**
     * Pool the shown word is drawn from; it is replaced only when setHotWords reads the cache.
     */
    private List<HWInfo> hotWords = new ArrayList<>();
    /**
     * Built-in tag icons, one picked at random for a hot word whose comment is "hot" but which has
     * no icon URL.
     */
    private int[] hotWordIcons = {
            R.drawable.home_hot_word_crown,
            R.drawable.home_hot_word_fire,
            R.drawable.home_hot_word_flower,
            R.drawable.home_hot_word_gift,
            R.drawable.home_hot_word_heart,
            R.drawable.home_hot_word_leaf,
            R.drawable.home_hot_word_prise,
            R.drawable.home_hot_word_star};

    public HomeSearchBar(Context context) {
        super(context);
        initViews(context);
    }

    public HomeSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setSearchBarClickListener(SearchBarClickListener searchBarClickListener) {
        this.searchBarClickListener = searchBarClickListener;
    }

    /**
     * Shared by both constructors: inflates the layout so every child view exists before any
     * setter runs, then shows a first hot word read from the cache.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.home_search_bar, this);
        halfBackground = findViewById(R.id.home_page_bar_half_bg);
        searchBarLayout = findViewById(R.id.home_page_bar);
        searchBarLayout.setOnClickListener(this);
        searchEditText = findViewById(R.id.search_edittext);
        searchIcon = findViewById(R.id.search_icon);
        hwIcon = findViewById(R.id.search_hw_icon);
        voiceIcon = findViewById(R.id.voice_icon);
        cancelText = findViewById(R.id.cancel_text);
        // E.g. at a density of 3.0 this is 144px, so a ratio of 0.5 later gives 72px.
        barHeight = DisplayUtils2.dpToPx(this.context, 48.0F);
        setHotWords(true);
    }

    /**
     * The icon is chosen in order: a remote tag image URL, else a random built-in icon when the
     * comment equals "hot" in any case, else none. With needReadCache false the current pool is
     * reused, so calls after a tap only re-roll. A null or empty pool leaves the bar as it is, and
     * a picked word with empty text keeps the previous text.
     */
    public void setHotWords(boolean needReadCache) {
        if (needReadCache) {
            List<HWInfo> hwInfos = SearchInfoManager.getInstance(context).getHotWords("homepage");
            if (hwInfos != null && hwInfos.size() > 0) {
                hotWords = hwInfos;
            } else {
                hotWords = SearchInfoManager.getInstance(context).getDefaultHotWords();
            }
        }

        if (hotWords != null && hotWords.size() > 0) {
            int count = hotWords.size();
            // nextInt(count) gives 0 to count-1; e.g. 5 words give an index from 0 to 4.
            int randomIndex = new Random().nextInt(count);
            HWInfo hwInfo = hotWords.get(randomIndex);
            if (hwInfo != null) {
                String iconUrl = hwInfo.tagImgUrl;
                String tag = hwInfo.comment;
                if (!TextUtils.isEmpty(iconUrl)) {
                    hwIcon.setVisibility(VISIBLE);
                    DisplayUtils2.loadImage(hwIcon, iconUrl, R.drawable.home_hot_word_star);
                } else if (!TextUtils.isEmpty(tag) && tag.toLowerCase().equals("hot")) {
                    int index = new Random().nextInt(hotWordIcons.length);
                    hwIcon.setImageResource(hotWordIcons[index]);
                    hwIcon.setVisibility(VISIBLE);
                } else {
                    hwIcon.setVisibility(GONE);
                }

                String text = hwInfo.txt;

                if (!TextUtils.isEmpty(text)) {
                    searchEditText.setText(text);
                }

            }
        }
    }

    /**
     * Switches the bar background and text colour between night and day; the voice icon is hidden
     * when voice is unsupported, so it is themed only while supported.
     */
    public final void applyTheme(boolean isDarkTheme) {
        if (isDarkTheme) {
            searchBarLayout.setBackgroundResource(R.drawable.search_bar_inner_layout_bg_night);
        } else {
            searchBarLayout.setBackgroundResource(R.drawable.home_search_bar_bg);
        }
        ThemeUtils.applyNightMode(halfBackground, isDarkTheme);
        if (voiceSupported) {
            ThemeUtils.applyNightMode(voiceIcon, isDarkTheme);
            ThemeUtils.tintIcon(voiceIcon, isDarkTheme);
        }
        if (isDarkTheme) {
            searchEditText.setTextColor(Color.WHITE);
        } else {
            searchEditText.setTextColor(Color.DKGRAY);
        }
    }

    /**
     * The search icon gets this listener in both branches; only the voice icon's visibility and
     * listener depend on support.
     */
    public void setVoiceSupport(boolean support) {
        voiceSupported = support;
        if (support) {
            voiceIcon.setVisibility(View.VISIBLE);
            voiceIcon.setOnClickListener(this);
            searchIcon.setOnClickListener(this);
        } else {
            voiceIcon.setVisibility(View.GONE);
            searchIcon.setOnClickListener(this);
        }
    }

    public void setController(UiController controller) {
        this.controller = controller;
    }

    public void setSearchCallback(BrowserUiListener callback) {
        searchCallback = callback;
    }

    /**
     * Gives the inner bar the passed width less a 12dp margin on each side; e.g. 1080px at density
     * 3.0 gives 1080 - 2*36 = 1008px. The cast requires the bar's params to be
     * FrameLayout.LayoutParams.
     */
    public final void setBarWidth(int width) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) searchBarLayout.getLayoutParams();
        layoutParams.width = width - 2 * DisplayUtils2.dpToPx(context, 12.0F);
        barWidth = width - 2 * DisplayUtils2.dpToPx(context, 12.0F);
        searchBarLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.home_page_bar: {
                String text = searchEditText.getText().toString();
                // Text equal to the address-bar hint counts as empty, so the search screen opens
                // blank rather than prefilled with the hint.
                if (!TextUtils.isEmpty(text) && !text.equals(getResources().getString(R.string.addressbar_hint))) {
                    setOnHomeSearchBarClick(text);
                } else {
                    setOnHomeSearchBarClick("");
                }
                break;
            }
            case R.id.voice_icon: {
                // Casts the context to an Activity, so the bar must be created with an Activity
                // context for voice search to work.
                VoiceSupportUtils.startVoiceSearch((Activity) context);
                StatsReporter.report(context, 11153, 1);
                Analytics.logEvent("voice_search");
                break;
            }
            case R.id.search_icon: {
                if (controller != null) {
                    String text = searchEditText.getText().toString();
                    // Only real text with a controller is loaded directly; empty text, the hint,
                    // or a missing controller fall through to opening the search screen blank.
                    if (!TextUtils.isEmpty(text) && !text.equals(getResources().getString(R.string.addressbar_hint))) {
                        StatsReporter.report(context, 11817, 1);
                        String engine = VoiceSupportUtils.getSearchEngine(context);
                        Analytics.logSearch(text, "search_bar", "homepage", TextUtils.isEmpty(engine) ? "default" : engine);
                        if (!TextUtils.isEmpty(text) && controller != null) {
                            BrowserTab tab = controller.getTabManager().currentTab;
                            boolean incognito = tab != null && tab.incognito;
                            BrowserSettings browserSettings = BrowserSettings.getInstance(context);
                            // Incognito tabs never record input history
                            if (browserSettings.saveSearchHistory) {
                                // Text that UrlUtils can't turn into a URL is saved with the flag
                                // false, URL-like text with true.
                                if (UrlUtils.toUrl(text) == null) {
                                    if (!incognito) {
                                        InputUtil.addHistory(text, false);
                                    }
                                } else if (!incognito) {
                                    InputUtil.addHistory(text, true);
                                }
                            }
                        }
                        // Loads the text, re-rolls the shown word, and the break skips the
                        // blank-search fallback below.
                        controller.loadInput(text);
                        setHotWords(false);
                        break;
                    }
                }
                setOnHomeSearchBarClick("");
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * With system reduce-motion on, the click listener is skipped and the controller opens search
     * at once; otherwise the listener is told first. Either way the home page is refreshed, the
     * shown word is re-rolled and the tap is reported.
     */
    public void setOnHomeSearchBarClick(String text) {
        boolean systemReduceMotionOn = ReduceMotion.isEnabled();
        if (systemReduceMotionOn) {
            if (controller != null) {
                controller.openSearch(text);
            }
        } else {
            if (searchBarClickListener != null) {
                searchBarClickListener.onSearchBarClick();
            }
            if (controller != null) {
                controller.openSearch(text);
            }
        }
        if (controller != null) {
            controller.refreshHome();
        }
        setHotWords(false);
        StatsReporter.report(context, 11152, 1);
        SuperBrowserActivity.n = 2;
        Analytics.logEvent("home_search_bar");
    }

    /**
     * Scales the 48dp base height; the int cast truncates, so 144px * 0.33 = 47.52 becomes 47.
     */
    public final void setBarHeightRatio(float ratio) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) searchBarLayout.getLayoutParams();
        layoutParams.height = (int) ((float) barHeight * ratio);
        searchBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * Told when the bar is tapped with reduce-motion off, just before search opens.
     */
    public interface SearchBarClickListener {
        void onSearchBarClick();
    }
}
