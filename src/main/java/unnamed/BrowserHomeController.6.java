package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.selvivo.browser.R;
import com.selvivo.browser.ad.WebTopAdView;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.download.DownloadCompletedNotifyView;
import com.selvivo.browser.download_v2.DownloadController;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.SpeedModeTipLayout;
import com.selvivo.browser.widgets.SpeedModeTipView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.launcher.snsshare.SnsShareDialogActivity;

import java.io.File;
import java.util.Iterator;

import solrirel.org.windbell.controller.WindBellController;

public final class BrowserHomeController implements BrowserUiListener, BrowserAddressBar.Listener, View.OnClickListener,
        WebTopAdCallback, BrowserCallback, SearchInPageView.Listener, View.OnTouchListener  {

    /**
     * Full-screen holder for a page's custom view. It paints black behind the view and takes every
     * touch that reaches it.
     */
    static final class BlackBackgroundFrameLayout extends FrameLayout {
        private Context context;

        public BlackBackgroundFrameLayout(Context context) {
            super(context);
            this.context = context;
            setBackgroundColor(this.context.getResources().getColor(android.R.color.black));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            // Consumes all touches so that nothing underneath the full-screen view reacts while it
            // is shown.
            return true;
        }
    }

    private BrowserUiController uiController;
    private TabSwitcher tabController;
    public static int screenWidth;
    public static int instanceCount = 0;

    private ViewStub downloadNotifyStub;
    private DownloadCompleteNotifyLayout downloadCompleteLayout;

    private ViewStub speedModeTipStub;
    private SpeedModeTipLayout speedModeTipLayout;

    private HomeScrollView homeScrollView;
    private View blackForeground;
    private View rootBlackForeground;
    private ShortcutMenuBar shortcutMenuBar;
    public BrowserAddressBar addressBar;
    private BrowserProgressBar progressBar;
    private String lastTabTitle;
    private View customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View overlayView;
    private int fullscreenOrientation;
    private FrameLayout rootContainer;
    /**
     * The same params instance is used for both the custom view and its holder, so both fill the
     * parent and are centered.
     */
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    private BrowserViewHelper viewHelper;
    private int currentProgressStep;
    private WebTopAdView webTopAdView;

    private ImageView homeButton;

    private ValueAnimator hideAnimator;
    public Handler uiHandler;
    private boolean isActionPending;
    private Activity activity;
    private DisplayMetrics displayMetrics =new DisplayMetrics();
    private boolean isSearchMode = false;

    private boolean hasDownloadNotice = false;
    private boolean nightMode = false;
    private boolean panelShown = false;

    private PopupWindow overflowPopup;
    private String currentUrl;

    private OptionMenuFragment homeCleaner;

    private FrameLayout contentContainer;

    boolean animating;
    AnimatorSet animatorSet;
    private TabManageScreen tabManageScreen;

    private boolean downloadNotifyShown;

    public Context context;

    private int mSavedScrollY;

    private int bottomInset;

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ':' || c == '/' || c == '.' || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Builds the share intent from one of three sources. A non-empty url takes priority, then the
     * homepage with its thumbnail, then the current tab's url and thumbnail. Nothing happens when
     * there is no current tab.
     */
    private void shareUrl(String url) {
        Intent intent;
        BrowserTab tab = this.tabController.currentTab;

        if (tab != null) {
            intent = new Intent(this.activity, SnsShareDialogActivity.class);
            intent.putExtra("extra_sns_subject", this.activity.getString(R.string.share_title));
            Uri tmpPath = null;
            if (url != null && !url.isEmpty()) {
                intent.putExtra("extra_from", 1);
                intent.putExtra("extra_sns_message", this.activity.getString(R.string.share_longclick_url, url));
                intent.putExtra("extra_web_url", url);
            } else if (tab.isHomePage()) {
                intent.putExtra("extra_from", 0);
                intent.putExtra("extra_sns_message", this.activity.getString(R.string.share_content_homepage));
                // The thumbnail is refreshed before reading it, so the image matches what is on
                // screen now. No image extra is attached if saving it fails.
                if (this.homeScrollView != null) {
                    this.homeScrollView.updateThumbnail();
                    if (this.homeScrollView.getThumbnail() != null) {
                        tmpPath = ShareImageStore.saveBitmap(this.homeScrollView.getThumbnail());
                    }
                }
            } else {
                intent.putExtra("extra_from", 1);
                intent.putExtra("extra_sns_message", this.activity.getString(R.string.share_longclick_url, tab.getUrl()));
                intent.putExtra("extra_web_url", tab.getUrl());
                tab.updateThumbnail();
                if (tab.getThumbnail() != null) {
                    tmpPath = ShareImageStore.saveBitmap(tab.getThumbnail());
                }
            }
            if (this.activity != null) {
                if (tmpPath != null) {
                    intent.putExtra("extra_uri", tmpPath.toString());
                }
                this.activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_button_home_setting:
                    showMainMenu();
                    break;
                case R.id.iv_button_home_clean:
                    if (this.homeCleaner == null || this.homeCleaner.isHidden()) {
                        resetHomePage();
                    } else {
                        this.homeCleaner.hideMenu();
                        return;
                    }
                    break;
                case R.id.save_image:
                    overflowPopup.dismiss();
                    String saveDir = FileUtils.getDownloadDir(context);
                    // The external-path preference only counts if external storage is present.
                    // Otherwise the save goes to the default download directory.
                    if (PrefsUtils.getBoolean(context, "sp_key_is_download_path_external", false)) {
                        if (!StorageUtils.hasExternalStorage(context)) {
                            saveDir = FileUtils.getDefaultDownloadDir();
                            StatsLogger.log(context, 11656, 1);
                        }
                    }
                    // Requires 10 * 1024 * 1024 = 10485760 bytes free in the target directory
                    // before any save starts.
                    if (!StorageSpaceChecker.hasEnoughSpace(activity, saveDir, 10 * 1024 * 1024)) {
                        return;
                    }
                    // Inline data URLs are decoded and written directly instead of going through
                    // the download controller.
                    if (currentUrl.startsWith("data:") && currentUrl.length() > 22) {
                        final int URL_PREFIX = "data:".length();
                        final String TYPE_SUFFIX = ";";

                        // The MIME type is the text between "data:" and the first ';'. For
                        // example, "data:image/png;base64,..." yields "image/png".
                        int secondIndex = currentUrl.indexOf(TYPE_SUFFIX);
                        String mimeType = FileUtils.getExtensionFromMimeType(currentUrl.substring(URL_PREFIX, secondIndex));
                        // The file is named by the current time in milliseconds, so repeated saves
                        // of the same image do not overwrite each other.
                        final String filename = System.currentTimeMillis() + "." + mimeType;
                        String path = FileUtils.getDownloadDir(context) + File.separator + filename;

                        // image data starts at a fixed offset after the "data:" header
                        final String dataString = currentUrl.substring(22);
                        byte[] bytes = FileUtils.decodeBase64(dataString);
                        boolean saved = FileUtils.writeBytes(bytes, path);

                        if (saved) {
                            showDownloadComplete(FileUtils.getDownloadDir(context), filename, 1, 200);
                            MediaScanHelper.getInstance().scanFile(new File(path));
                        } else {
                            DisplayUtils2.showToast(context, context.getText(R.string.cannot_download), 0);
                        }
                        StatsLogger.log(SuperBrowserApplication.appContext, 11318, 1);
                        return;
                    }
                    String fileName = URLUtil.guessFileName(currentUrl, "", "");
                    String pictureMimeType = null;
                    if (fileName != null && FileUtils.isImageFile(fileName)) {
                        pictureMimeType = FileUtils.getMimeType(fileName);
                    }
                    // Falls back to image/jpeg when the guessed file name is missing or not
                    // recognised as an image.
                    if (pictureMimeType == null) {
                        pictureMimeType = "image/jpeg";
                    }
                    DownloadInfo info = new DownloadInfo(context, currentUrl, pictureMimeType,
                            BrowserConfig.getUserAgent(), null, fileName, 0, saveDir, currentUrl);
                    info.networkType = -1;
                    DownloadController manager = new DownloadController(context);
                    manager.callback = this;
                    manager.startDownload(info, true);
                    DownloadBadgeStore.getInstance(context).setHasNew(true);
                    if (shortcutMenuBar != null) {
                        shortcutMenuBar.setDownloadBadgeVisible(true);
                    }
                    break;
                case R.id.share_image:
                case R.id.share_webpage:
                    overflowPopup.dismiss();
                    shareUrl(currentUrl);
                    break;
                case R.id.open_in_current:
                    overflowPopup.dismiss();
                    uiController.loadUrl(currentUrl);
                    break;
                case R.id.open_in_new_incognito:
                case R.id.open_in_new:
                    overflowPopup.dismiss();
                    // A pending action with a stored title opens that value instead of currentUrl.
                    if (isActionPending && lastTabTitle != null) {
                        uiController.openInNewTab(lastTabTitle, v.getId() == R.id.open_in_new_incognito, false, false);
                    } else {
                        uiController.openInNewTab(currentUrl, v.getId() == R.id.open_in_new_incognito, false, false);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", v.getId() == R.id.open_in_new_incognito ? "new_inc_tab" : "new_tab");
                    bundle.putString("from_source_s", "menu");
                    Analytics.logEvent(67262581, bundle);
                    break;
                case R.id.open_in_background:
                    overflowPopup.dismiss();
                    // The fly-to-tab animation only plays while another tab fits. The open call
                    // below still runs at the limit.
                    if (tabController != null && tabController.getTabCount() < tabController.maxTabs) {
                        // These are the coordinates recorded by the last touch in onTouch, used as
                        // the animation start.
                        animateToTabButton((float) mSavedScrollY, (float) bottomInset);
                    }
                    if (isActionPending && lastTabTitle != null) {
                        // A background tab keeps the current incognito state, unlike the explicit
                        // choice made in the two cases above.
                        uiController.openInNewTab(lastTabTitle, uiController.isIncognito(), true, false);
                    } else {
                        uiController.openInNewTab(currentUrl, uiController.isIncognito(), true, false);
                    }
                    break;
                case R.id.cope_address:
                    overflowPopup.dismiss();
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("url", currentUrl);
                    clipboard.setPrimaryClip(clip);
                    // Skips our own toast where the system already confirms clipboard copies,
                    // which avoids a double message.
                    if (!InputUtil.isClipboardToastBuiltIn(context)) {
                        DisplayUtils2.showToast(context, context.getText(R.string.has_copy), 0);
                    }

                    break;
                case R.id.mark_ad:
                    overflowPopup.dismiss();
                    WebView webView = tabController.getCurrentWebView();
                    if (webView != null) {
                        AdMarkScript impl = AdMarkScript.getInstance(context);
                        // The url is escaped so it reaches the page script as one string argument,
                        // whatever characters it contains.
                        webView.loadUrl("javascript:removeAdElementAndSaveInfo(" + toJsStringLiteral(String.valueOf(currentUrl)) +
                                "," + currentProgressStep + "," +
                                (mSavedScrollY + webView.getScrollY()) + ");" + impl.script);
                    }
                    StatsLogger.log(context, 11594, 1);
                    if (currentProgressStep == 0) {
                        StatsLogger.log(context, 11603, 1);
                    } else if (currentProgressStep == 1) {
                        StatsLogger.log(context, 11602, 1);
                    }
                    break;
                case R.id.web_top_ad_view:
                    if (this.webTopAdView != null) {
                        WebTopAdView webTopAdView = this.webTopAdView;
                        // Ad views are bound only on the first click. needBind is cleared first,
                        // so later clicks just make the view visible.
                        if (webTopAdView.needBind) {
                            webTopAdView.needBind = false;
                            if (webTopAdView.nativeAd != null) {
                                NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(webTopAdView.adRootView);
                                builder.titleId = R.id.ad_title;
                                builder.summaryId = R.id.ad_summary;
                                builder.bannerId = R.id.ad_banner;
                                builder.iconId = R.id.ad_icon;
                                builder.callToActionId = R.id.call_to_action;
                                builder.adChoiceId = R.id.ad_choice;
                                NativeAdViewBinder binder = builder.build();
                                webTopAdView.nativeAd.prepare(binder);
                            }
                        }
                        webTopAdView.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.black_foreground:
                    onMenuDismissed();
                    break;
                case R.id.root_black_foreground:
                    // Hides the dimming layer and also closes the bell window, with 800 passed to
                    // hide().
                    rootBlackForeground.setVisibility(View.GONE);
                    if (this.uiController != null) {
                        BrowserUiController uiController = this.uiController;
                        if (uiController.windBellController != null) {
                            WindBellController windBellController = uiController.windBellController;
                            if (windBellController.bellWindow != null) {
                                windBellController.bellWindow.hide(800);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch cancels pending handler messages before anything else.
        cancelPendingMessages();
        if (tabController != null) {
            BrowserTab browserTab = tabController.currentTab;
            // Returns false so the touched view still handles the event. With no tab, or a tab
            // that blocks touch, the event is consumed instead.
            if (browserTab != null && !browserTab.blockTouch) {
                mSavedScrollY = (int) event.getX();
                bottomInset = (int) event.getY();
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isOnHomepage() {
        if (tabController == null) {
            return false;
        }
        BrowserTab browserTab = tabController.currentTab;
        return browserTab != null && browserTab.isHomePage();
    }

    @Override
    public void clearAddressBar() {
        if (this.addressBar != null) {
            this.addressBar.c();
        }
    }

    @Override
    public boolean isNightMode() {
        return tryShowLockerNewsAd();
    }

    @Override
    public void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is allowed at a time. A second request with a callback is told it
        // is hidden right away.
        if (view == null) {
            return;
        }

        if (overlayView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The current orientation is stored here so hideCustomView can restore it.
        fullscreenOrientation = activity.getRequestedOrientation();
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        rootContainer = new BlackBackgroundFrameLayout(activity);

        overlayView = view;
        try {
            // A view can have only one parent, so it is detached from any previous one before it
            // is added to the black holder.
            ViewGroup parent = (ViewGroup) overlayView.getParent();
            if (parent != null) {
                parent.removeView(overlayView);
            }
            rootContainer.addView(overlayView, fullScreenParams);
            decorView.addView(rootContainer, fullScreenParams);
        } catch (Exception ignore) {
        }
        ColorParser.setFullScreen(activity.getWindow(), true);
        customViewCallback = callback;
        activity.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public boolean hasCustomView() {
        return overlayView != null;
    }

    @Override
    public void hideCustomView() {
        // Needs both the view and the callback stored by showCustomView.
        if (overlayView == null || customViewCallback == null) {
            return;
        }

        ColorParser.setFullScreen(activity.getWindow(), false);

        try {
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            if (decorView != null && rootContainer != null) {
                rootContainer.removeAllViews();
                decorView.removeView(rootContainer);
            }
        } catch (Exception ignore) {
        }

        // The page is notified before the fields are cleared. After that, hasCustomView() returns
        // false.
        customViewCallback.onCustomViewHidden();
        rootContainer = null;
        overlayView = null;
        activity.setRequestedOrientation(fullscreenOrientation);
    }

    @Override
    public View getVideoLoadingView() {
        // Inflated once and reused for every later request.
        if (customViewContainer == null) {
            customViewContainer =  LayoutInflater.from(this.activity).inflate(R.layout.video_loading_progress, null);
        }
        return customViewContainer;
    }

    @Override
    public void notifyTabChanged(int position) {
        if (this.tabManageScreen != null) {
            TabManageScreen tabManageScreen = this.tabManageScreen;
            // Positions outside the adapter's range are ignored rather than passed to
            // notifyItemChanged.
            if (position >= 0 && position < tabManageScreen.adapter.getItemCount()) {
                tabManageScreen.adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void shareHomepage() {
        shareUrl(null);
    }

    @Override
    public void saveNewsRecord(FullScreenState state) {
        HotSitesManager hotSitesManager;
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (homeScrollView.homePageView != null) {
                hotSitesManager = HotSitesManager.getInstance(homeScrollView.homePageView.context);
                hotSitesManager.addRecord(state.title, state.url, "", state.iconUrl, state.source, state.id, state.type);
            }
        }
    }

    @Override
    public void updateNewsTitle(String url, String title) {
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (homeScrollView.homePageView != null) {
                HotSitesManager hotSitesManager = HotSitesManager.getInstance(homeScrollView.homePageView.context);
                boolean needDelay = false;
                // Looks for the first record that is not removed, still has an empty title, and
                // has a url contained in the given url. Records with only a deep link are never
                // matched.
                if (hotSitesManager.records != null && hotSitesManager.records.size() != 0) {
                    FullScreenState info = null;
                    Iterator<FullScreenState> it = hotSitesManager.records.iterator();
                    while (it.hasNext()) {
                        FullScreenState next = it.next();
                        if (TextUtils.isEmpty(next.title) && !next.removed) {
                            if ((TextUtils.isEmpty(next.title) && TextUtils.isEmpty(next.url) && !TextUtils.isEmpty(next.deepLink))
                                    || TextUtils.isEmpty(url) || !url.contains(next.url)) {
                                info = next;
                            } else {
                                // Only a match sets needDelay. Non-matching records assigned to
                                // info are never saved or posted.
                                next.title = title;
                                needDelay = true;
                                info = next;
                                break;
                            }
                        }
                    }
                    // Persists the new title and then posts message 1001 with the updated record
                    // to the manager's handler, if one exists.
                    if (needDelay && info != null) {
                        hotSitesManager.save();
                        if (hotSitesManager.handler != null) {
                            Message message = Message.obtain(hotSitesManager.handler);
                            message.what = 1001;
                            message.obj = info;
                            message.sendToTarget();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setSpeedMode(boolean isUseSpeedMode) {
        this.uiController.speedModeEnabled = isUseSpeedMode;
        // The tip is shown only when speed mode is turned on, and only once. The flag is stored
        // before showing, so an interrupted display is not repeated.
        if (!isUseSpeedMode || PrefsUtils.getBoolean(this.context, "sp_key_has_show_speed_mode_tip", false)) {
            return;
        }
        PrefsUtils.putBoolean(this.context, "sp_key_has_show_speed_mode_tip", true);
        if (this.speedModeTipLayout == null) {
            // The stub is inflated on first use and the layout is kept for later calls.
            this.speedModeTipLayout = (SpeedModeTipLayout) this.speedModeTipStub.inflate();
            this.speedModeTipLayout.setNotifyClickCallback(new SpeedModeTipLayout.NotifyClickCallback() {

                @Override
                public void onSpeedModeClicked() {
                    showMainMenu();
                }
            });
        }
        SpeedModeTipLayout speedModeTipLayout = this.speedModeTipLayout;
        boolean z = this.nightMode;
        if (z) {
            speedModeTipLayout.setBackgroundColor(-16777216);
            speedModeTipLayout.tipView.setBackgroundResource(R.drawable.selector_bg_white);
        } else {
            speedModeTipLayout.setBackgroundColor(-1);
            speedModeTipLayout.tipView.setBackgroundResource(R.drawable.selector_bg);
        }
        SpeedModeTipView speedModeTipView = speedModeTipLayout.tipView;
        if (z) {
            speedModeTipView.titleView.setTextColor(-1);
            speedModeTipView.summaryView.setTextColor(-2137940311);
            speedModeTipView.actionButton.setBackgroundResource(R.drawable.selector_bg_white);
        } else {
            speedModeTipView.titleView.setTextColor(-12303292);
            speedModeTipView.summaryView.setTextColor(-2143009724);
            speedModeTipView.actionButton.setBackgroundResource(R.drawable.selector_bg);
        }
        this.speedModeTipLayout.setVisibility(View.VISIBLE);
        this.speedModeTipLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.speedModeTipLayout, View.ALPHA, 0f, 1f);
        anim.setDuration(400);
        anim.start();
        // Message 7 is removed before it is posted again, so the 8000 ms timer restarts instead of
        // stacking up.
        this.uiHandler.removeMessages(7);
        this.uiHandler.sendEmptyMessageDelayed(7, 8000);
    }

    @Override
    public void scrollHomeToTop() {
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            // Scrolling only applies while news is shown.
            if (!homeScrollView.newsShowing) {
                return;
            }
            if (homeScrollView.homePageView != null) {
                HomePageView homePageView = homeScrollView.homePageView;
                if (homePageView.recyclerView != null) {
                    homePageView.recyclerView.scrollToPosition(0);
                    // scrollDistance is reset together with the list position so the two stay
                    // consistent.
                    homePageView.scrollDistance = 0;
                }
            }
        }
    }

    @Override
    public void hideForeground() {
        this.isSearchMode = false;
        if (this.shortcutMenuBar != null) {
            this.shortcutMenuBar.setButtonsEnabled(true);
        }
        // Fades from fully visible to invisible over 195 ms, then hides the view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(blackForeground, View.ALPHA, 1f, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                blackForeground.setVisibility(View.GONE);
                // Alpha is set back to 1 after hiding, so the next show starts opaque without
                // setting alpha again.
                blackForeground.setAlpha(1f);
                // Drops the hardware layer once the fade is finished.
                blackForeground.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        animator.setDuration(195);
        animator.start();
    }

    private void showToolbar(){
        this.isSearchMode = true;
        if (this.shortcutMenuBar != null) {
            // Clears any leftover translation so the bar is fully on screen before onShown().
            this.shortcutMenuBar.setTranslationY(0f);
            this.shortcutMenuBar.onShown();
        }
    }

    @Override
    public void showDownloadComplete(String directory, String fileName, int downloadType, int networkType) {
        if (!((DownloadRules.Checker) null).accepts(networkType)) {
            return;
        }
        // The notify layout is set up before the checks below, which read its state.
        initDownloadNotify();

        // An existing notice stops the call before the margin is updated. The shown flag below
        // stops it only after the update.
        if (hasDownloadNotice) {
            return;
        }

        updateDownloadNotifyMargin();

        if (this.downloadNotifyShown) {
            return;
        }

        DownloadCompletedNotifyView notifyView = this.downloadCompleteLayout.notifyView;
        notifyView.dismissed = false;
        notifyView.fileName = fileName;
        notifyView.directory = directory;
        notifyView.fileType = downloadType;
        // A null file name keeps whatever text the view already shows.
        if (notifyView.fileName != null) {
            notifyView.fileNameView.setSingleLine(true);
            notifyView.fileNameView.setText(notifyView.fileName);
        }
        // Download types are 0 for an app package, 1 for a picture, 2 for audio and 3 for video.
        // Anything else is treated as a generic file.
        switch (downloadType) {
            case 0: {
                String path = directory + File.separator + fileName;
                Drawable drawable = FileUtils.getApkIcon(notifyView.context, path);
                // Uses the package's own icon when it can be read, otherwise a generic app icon.
                if (drawable != null) {
                    notifyView.iconView.setImageDrawable(drawable);
                } else {
                    notifyView.iconView.setImageResource(R.drawable.download_icon_app);
                }
                notifyView.actionButton.setText(R.string.install_file);
                break;
            }
            case 1:
                notifyView.iconView.setImageResource(R.drawable.download_icon_pic);
                notifyView.actionButton.setText(R.string.open_file);
                break;
            case 2:
                notifyView.iconView.setImageResource(R.drawable.download_icon_audio);
                notifyView.actionButton.setText(R.string.common_play);
                break;
            case 3:
                notifyView.iconView.setImageResource(R.drawable.download_icon_video);
                notifyView.actionButton.setText(R.string.common_play);
                break;
            default:
                notifyView.iconView.setImageResource(R.drawable.download_icon_file);
                notifyView.actionButton.setText(R.string.open_file);
                break;
        }
        if (notifyView.titleView != null) {
            notifyView.titleView.setText(notifyView.context.getString(R.string.download_complete_str));
        }

        this.downloadCompleteLayout.setVisibility(View.VISIBLE);
        // A hardware layer is used for the 400 ms fade-in.
        this.downloadCompleteLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.downloadCompleteLayout, View.ALPHA, 0f, 1f);
        anim.setDuration(400);
        anim.start();
        StatsLogger.log(this.context, 11364, 1);
    }
}
