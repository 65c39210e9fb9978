package unnamed;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.download.DownloadCompletedNotifyView;
import com.selvivo.browser.home.NewHomePageView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.BrowserPopLayout;
import com.selvivo.browser.widgets.HorizontalListView;
import com.selvivo.browser.widgets.NightModeLayout;
import com.selvivo.browser.widgets.NightModeLayout$1;
import com.selvivo.browser.widgets.NightModeLayout$2;
import com.selvivo.browser.widgets.NightModeLayout$3;
import com.selvivo.browser.widgets.NightModeLayout$4;
import com.selvivo.browser.widgets.NightModeLayout$5;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.SpeedModeTipLayout;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.widgets.NetworkLinkErrorView;
import java.util.ArrayList;
import java.util.List;

public final class BrowserHomeController implements View.OnClickListener, View.OnTouchListener, BrowserCallback, BrowserUiListener, TopRankHost, SearchInPageView.Callback, BrowserAddressBar.AddressBarCallback {
    public static int screenWidth;
    public static int statusBarHeight;
    public static int instanceCount = 0;
    public Handler uiHandler;
    AnimatorSet animatorSet;

    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    public Context context;
    private Activity activity;
    private int currentTabIndex = 0;
    private List<HomeLayoutConfig> channelItems = new ArrayList();
    private boolean homePageShown = false;
    private BrowserUiController uiController;
    private TabSwitcher tabController;
    private BrowserTab currentTab2 = null;
    private boolean hasDownloadNotice = false;
    private int cleanProgress = 0;
    private int cleanState = 0;
    private boolean nightMode = false;
    private boolean isDragging;
    private NightModeLayout nightModeLayout;
    private boolean clickLockerEnabled = false;
    private boolean contextMenuShown = false;
    private String cacheSizeText = "";
    private boolean autoHideFlag = false;

    private View headerView;
    private View customViewContainer;
    private HorizontalListView horizontalListView;
    private NightModeAdapter channelAdapter;
    private ShortcutMenuBar shortcutMenuBar;

    public BrowserAddressBar addressBar;
    private int lastKeyboardHeight;
    View contentView2;
    public NewHomePageView homePageView;

    private BrowserPopLayout browserPopLayout;
    private DownloadCompleteNotifyLayout downloadCompleteLayout;

    private NetworkLinkErrorView networkErrorView;

    /**
     * Opaque black layer that swallows all touch input.
     */
    static final class BlackBackgroundFrameLayout extends FrameLayout {
        private Context context;

        public BlackBackgroundFrameLayout(Context paramContext) {
            super(paramContext);
            this.context = paramContext;
            setBackgroundColor(paramContext.getResources().getColor(android.R.color.black));
        }

        @SuppressLint({"ClickableViewAccessibility"})
        @Override
        public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
            // Returning true consumes every touch that reaches this layer, so views underneath
            // never receive taps while it is showing.
            return true;
        }
    }

    private TabManageScreen tabManageScreen;

    private ViewStub addressSuggestionStub;
    private ViewStub downloadBarStub;
    private ViewStub downloadBallStub;
    private ViewStub downloadNotifyStub;
    public ViewStub brightnessStub;
    private ViewStub nightModeStub;
    private WebSuggestionView webSuggestionView;
    private ValueAnimator progressAnimator;
    private ValueAnimator bottomAnimator;

	private HomeScrollView homeScrollView;
    WebTopAdTip webTopAdTip;

    private boolean homeLoaded;

	private boolean suggestionShown;

	private AddressSuggestionView addressSuggestionView;
	private boolean addressBarFocused;
	private BottomBarHelper bottomBarHelper = null;

	private boolean bottomBarCanShow = false;
	private UpdateTipLayout updateTipLayout;
	private SpeedModeTipLayout speedModeTipLayout;

	private boolean guideShown;

    private FrameLayout frameContainer;
    private String pendingText;
    private AdManager topAdLoader;
    private long lastPauseTime;
    private int tabCounter;
    private long lastLoadStartTime;
    private String currentEngineName = "other";
    private AdLoadCallback adCallback;
    private FrameLayout contentFrame;
    private View overlayView;

    @Override
    public final void setNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        // The guide counter is forced to 2 only on the first call, while the locker flag is still
        // false. The flag is set just below, so later calls skip the preference read.
        if ((!this.clickLockerEnabled) && (SharedPrefsHelper.getInt(this.context, "sp_key_show_night_mode_guide_times", 0) < 2)) {
            SharedPrefsHelper.putInt(this.context, "sp_key_show_night_mode_guide_times", 2);
        }
        this.clickLockerEnabled = true;
        this.contextMenuShown = false;
        // A ViewStub can be inflated only once; a second inflate() throws. The inflated layout is
        // therefore cached and reused.
        if (this.nightModeLayout == null) {
            this.nightModeLayout = (NightModeLayout) this.nightModeStub.inflate();
            this.nightModeLayout.setApusMainUi(this);
        }
        NightModeLayout nightModeLayoutTemp = this.nightModeLayout;
        nightModeLayoutTemp.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(300L);
        alphaAnimation.setAnimationListener(new NightModeLayout$1(nightModeLayoutTemp, isNightMode));
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        Display localDisplay = ((WindowManager) nightModeLayoutTemp.context.getSystemService("window")).getDefaultDisplay();
        localDisplay.getMetrics(localDisplayMetrics);
        int i = localDisplayMetrics.heightPixels;
        ObjectAnimator objectAnimator1;
        ObjectAnimator objectAnimator4;
        // Night: the exit view slides down by half the screen while the enter view drops in from a
        // full screen above. With heightPixels 1920, exit goes 0 to 960 and enter goes -1920 to 0,
        // both over 700 ms.
        if (isNightMode) {
        	// i / 2 is integer division before widening to float. An odd height such as 1921 gives
        	// 960.
        	objectAnimator1 = ObjectAnimator.ofFloat(nightModeLayoutTemp.nightExitView, "translationY", 0.0F, i / 2);
            objectAnimator1.setDuration(700L);
            objectAnimator1.setInterpolator(new AccelerateInterpolator());
            objectAnimator1.addListener(new NightModeLayout$2(nightModeLayoutTemp, alphaAnimation));

            objectAnimator4 = ObjectAnimator.ofFloat(nightModeLayoutTemp.nightEnterView, "translationY", -i, 0.0F);
            objectAnimator4.setDuration(700L);
            objectAnimator4.setInterpolator(new AccelerateInterpolator());
            objectAnimator4.addListener(new NightModeLayout$3(nightModeLayoutTemp, isNightMode, alphaAnimation));

            nightModeLayoutTemp.nightEnterView.setVisibility(View.VISIBLE);
            nightModeLayoutTemp.nightExitView.setVisibility(View.VISIBLE);
            objectAnimator1.start();
            objectAnimator4.start();
        } else {
            objectAnimator4 = ObjectAnimator.ofFloat(nightModeLayoutTemp.dayExitView, "translationY", -i / 4, -i * 3 / 4);
            objectAnimator4.setDuration(700L);
            objectAnimator4.setInterpolator(new AccelerateInterpolator());
            objectAnimator4.addListener(new NightModeLayout$4(nightModeLayoutTemp, alphaAnimation));

            objectAnimator1 = ObjectAnimator.ofFloat(nightModeLayoutTemp.dayEnterView, "translationY", i, 0.0F);
            objectAnimator1.setDuration(700L);
            objectAnimator1.setInterpolator(new AccelerateInterpolator());
            objectAnimator1.addListener(new NightModeLayout$5(nightModeLayoutTemp, isNightMode, alphaAnimation));

            nightModeLayoutTemp.dayEnterView.setVisibility(View.VISIBLE);
            nightModeLayoutTemp.dayExitView.setVisibility(View.VISIBLE);
            objectAnimator4.start();
            objectAnimator1.start();
        }

        if (this.webTopAdTip != null) {
            this.webTopAdTip.setNightMode(this.nightMode);
        }
    }

    private void initDownloadNotify() {
        if (this.downloadCompleteLayout == null) {
            this.downloadCompleteLayout = (DownloadCompleteNotifyLayout) this.downloadBallStub.inflate();
            this.downloadCompleteLayout.setClickListener(new DownloadCompletedNotifyView.ClickListener() {
				@Override
				public final void onClick() {
					if (BrowserHomeController.this.uiController != null) {
						BrowserHomeController.this.uiController.showDownloads();
					}
	                // The notice is hidden and its pending message 3 is dropped, so that message
	                // cannot act on a view the user already dismissed.
	                BrowserHomeController.this.downloadCompleteLayout.setVisibility(View.GONE);
	                if (BrowserHomeController.this.uiHandler != null) {
	                    BrowserHomeController.this.uiHandler.removeMessages(3);
	                }
				}
            });
            // Removing message 3 before sending it again leaves exactly one, undelayed, in the
            // queue.
            this.downloadCompleteLayout.setDownloadNotifyClickCallback(new DownloadNotifyCallback() {
				@Override
				public final void onNotifyClick() {
					if (BrowserHomeController.this.uiHandler != null) {
	                    BrowserHomeController.this.uiHandler.removeMessages(3);
	                    BrowserHomeController.this.uiHandler.sendEmptyMessage(3);
	                }
				}
            });
            // The layout is created lazily, possibly after a theme change, so the current mode is
            // applied once at creation.
            this.downloadCompleteLayout.setNightMode(this.nightMode);
        }
    }

    private void updateDownloadNotifyMargin() {
        if (this.downloadCompleteLayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.downloadCompleteLayout.getLayoutParams();
            // No bottom margin on the home page. Elsewhere the notice sits 48 dp up.
            if (this.homePageShown) {
                layoutParams.bottomMargin = 0;
                this.downloadCompleteLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.bottomMargin = DisplayUtils2.dp2px(this.context, 48.0F);
                this.downloadCompleteLayout.setLayoutParams(layoutParams);
            }
        }
    }

    public final void updateNightMode(boolean isNightMode) {
        // Nothing is updated, including the content background, until homeScrollView exists.
        if (this.homeScrollView != null) {
            this.homeScrollView.setNightMode(isNightMode);
            if ((this.horizontalListView != null) && (this.channelAdapter != null)) {
                NightModeAdapter channelAdapterTemp = this.channelAdapter;
                channelAdapterTemp.nightMode = isNightMode;
                channelAdapterTemp.notifyDataSetChanged();
            }
            if (this.tabController != null) {
                BrowserTab currentTabTemp = this.tabController.currentTab;
                // The shortcut bar needs the forward-button state of the current tab, so it is
                // only refreshed when a tab is present.
                if (currentTabTemp != null) {
                    boolean isShowForwardButton = currentTabTemp.showForward;
                    if (this.addressBar != null) {
                        this.addressBar.setNightMode(isNightMode);
                    }
                    this.shortcutMenuBar.updateState(isShowForwardButton, isNightMode);
                }
            }
            if (this.downloadCompleteLayout != null) {
                this.downloadCompleteLayout.setNightMode(isNightMode);
            }
            if (this.browserPopLayout != null) {
                this.browserPopLayout.setNightMode(isNightMode);
            }
            SuperBrowserApplication.setLaunchFlag(this.nightMode);
            if (isNightMode) {
                // -16777216 is opaque black (0xFF000000) and -1 is opaque white (0xFFFFFFFF).
                this.contentView2.setBackgroundColor(-16777216);
                return;
            } else {
                this.contentView2.setBackgroundColor(-1);
                return;
            }
        } else {
            return;
        }
    }

    @Override
    public final void showClearCachePopup(long cacheSize) {
    	ensurePopLayout();
    	this.cacheSizeText = CacheSizeFormatter.format(cacheSize);
    	// Clean state runs 1 (prompt shown), 2 (cleaning), 3. A tap starts cleaning only in state
    	// 1 and closes the popup only in state 3. Taps in state 2 fall through both branches and
    	// do nothing, so cleaning cannot be started twice.
    	this.cleanState = 1;
        this.browserPopLayout.popView.setImageView(com.selvivo.browser.R.drawable.clear_cache_popview);
        this.browserPopLayout.popView.setTitle(this.context.getString(com.selvivo.browser.R.string.clear_cache_title));
        this.browserPopLayout.popView.setMessage(this.context.getString(com.selvivo.browser.R.string.clear_cache_message, this.cacheSizeText));
        this.browserPopLayout.popView.setActionText(com.selvivo.browser.R.string.common_clean, false);
        this.browserPopLayout.popView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View paramView) {
				if ((BrowserHomeController.this.currentTab2 != null) && (BrowserHomeController.this.currentTab2.webView != null)
						&& (BrowserHomeController.this.cleanState == 1)) {
					SuperBrowserWebView webviewTemp = BrowserHomeController.this.currentTab2.webView;
					// The state moves to 2 before the inner checks, so a second tap is ignored
					// even if those checks fail.
					BrowserHomeController.this.cleanState = 2;
					if ((webviewTemp != null) && (BrowserHomeController.this.browserPopLayout.popView != null)) {
						if (BrowserHomeController.this.uiHandler != null) {
							// Cancels the 8-second message 5 posted when the popup opened, so it
							// cannot fire while cleaning is in progress.
							BrowserHomeController.this.uiHandler.removeMessages(5);
						}
						BrowserHomeController.this.cleanState = 2;
						BrowserHomeController.this.cleanProgress = 5;
						BrowserHomeController.this.browserPopLayout.popView.setProgress(BrowserHomeController.this.cleanProgress);
						BrowserHomeController.this.browserPopLayout.popView.setActionText(com.selvivo.browser.R.string.cleaning, true);
						if (BrowserHomeController.this.uiHandler != null) {
							// Progress starts at 5, and message 6 is queued 50 ms later.
							BrowserHomeController.this.uiHandler.sendEmptyMessageDelayed(6, 50L);
						}

						BookmarkManager.getInstance().onClearCache();
						webviewTemp.clearCache(true);
					}
					StatsReporter.report(BrowserHomeController.this.context, 11367, 1);
				} else if ((BrowserHomeController.this.cleanState == 3) && (BrowserHomeController.this.browserPopLayout != null)) {
					BrowserHomeController.this.browserPopLayout.setLayerType(View.LAYER_TYPE_NONE, null);
					BrowserHomeController.this.browserPopLayout.setVisibility(View.GONE);
				}
			}
        });

        this.browserPopLayout.setVisibility(View.VISIBLE);
        ensurePopLayout();
        // The hardware layer is kept for the 400 ms fade-in. It is only reset to LAYER_TYPE_NONE
        // when the popup is closed from state 3.
        this.browserPopLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.browserPopLayout, View.ALPHA, new float[] { 0.0F, 1.0F });
        objectAnimator.setDuration(400L);
        objectAnimator.start();
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(5);
            // Any earlier message 5 is removed first, so only one 8000 ms timer is pending per
            // popup.
            this.uiHandler.sendEmptyMessageDelayed(5, 8000);
        }
        StatsReporter.report(this.context, 11366, 1);
    }

	@Override
	public final void backToHomeFrame() {
		if (this.uiController != null) {
			this.uiController.goHome();
		}
	}

    public enum PageViewType {
        HOME_PAGE_VIEW,
        ERROR_PAGE_VIEW
    }

    @Override
    public final void onResume() {
        BookmarkManager bookmarkManager = BookmarkManager.getInstance();
        if (bookmarkManager.handler != null) {
            bookmarkManager.handler.sendEmptyMessage(20);
        }
        if (DisplayUtils2.needsRefresh(this.activity)) {
            DisplayUtils2.refresh(this.activity);
        }

        if (BrowserSettings.getInstance(this.context).fullScreen) {
            ColorParser.setFullScreen(this.activity.getWindow(), true);
            this.bottomBarCanShow = true;
        } else {
        	this.bottomBarCanShow = false;
        }

        this.updateStatusBarHeight();

        this.isDragging = BrowserSettings.getInstance(this.context).dragEnabled;
        // During the first launches, each resume bumps this counter up to a cap of 10. The
        // default-browser check below fires on exactly 10, so the counter stays eligible once
        // capped.
        if (BrowserSettings.getInstance(this.context).launchCount <= 1) {
            int i = SharedPrefsHelper.getInt(this.context, "sp_key_set_default_on_create_times", 0);
            if (i < 10) {
                SharedPrefsHelper.putInt(this.context, "sp_key_set_default_on_create_times", i + 1);
            }
        }
        // Re-applies the stored mode on every resume, so views created while paused pick it up.
        this.updateNightMode(this.nightMode);
        this.guideShown = VoiceSupportUtils.isVoiceSupported(this.context);
        if (this.homeScrollView != null) {
            HomeScrollView scrollView = this.homeScrollView;
            scrollView.resumed = true;
            scrollView.setNightMode(scrollView.nightMode);
            if (scrollView.homePageView != null) {
                HomePageView pageView = scrollView.homePageView;
                pageView.feedPresenter.load(pageView.currentChannel);
            }
            scrollView.refreshViews();
            scrollView.refreshLayout();
            if (scrollView.childView != null) {
                scrollView.childView.onResume();
            }
        }
        if (this.addressBar != null) {
            this.addressBar.seProvider = AddressBarSuggestHelper.getInstance(this.addressBar.context);
            this.addressBar.seInfoListener = this.addressBar.new SearchEngineListener((byte) 0);
            this.addressBar.seProvider.infoListener = this.addressBar.seInfoListener;
            this.addressBar.getAndRefreshSE();

            this.addressBar.voiceSearchEnabled = this.guideShown;
            if (this.addressBar.voiceButton != null) {
                // Icon priority is incognito, then night, then the normal drawable.
                if (this.addressBar.voiceSearchEnabled) {
                    this.addressBar.voiceButton.setVisibility(View.VISIBLE);
                    this.addressBar.voiceButton.setOnClickListener(this.addressBar);
                    if (this.addressBar.incognitoMode) {
                    	this.addressBar.voiceButton.setImageDrawable(this.addressBar.voiceIncognitoDrawable);
                    } else if (this.addressBar.nightMode) {
                    	this.addressBar.voiceButton.setImageDrawable(this.addressBar.voiceNightDrawable);
                    } else {
                    	this.addressBar.voiceButton.setImageDrawable(this.addressBar.voiceDrawable);
                    }
                } else {
                    this.addressBar.voiceButton.setVisibility(View.GONE);
                }
            }
            if (this.addressBar.searchBarDirty) {
            	this.addressBar.updateSearchBar();
            }
        }
        if (this.homeScrollView != null) {
            this.homeScrollView.setVoiceSupport(this.guideShown);
        }
        if (ConfigManager.getInstance(this.context).isEnabled()) {
            long l1 = ConfigManager.getInstance(this.context).getLong(ConfigManager.getInstance(this.context).configData, "web.top.ad.interval.sec", "mad6mbS", 180L);
            // Negative configured values fall back to fixed defaults. Zero is accepted as is.
            if (l1 < 0) {
                l1 = 180000;
            }
            this.lastPauseTime = l1;

            int tabCounter = ConfigManager.getInstance(this.context).getInt(ConfigManager.getInstance(this.context).configData, "web.top.ad.interval.count", "zPYCSVX", 5);
            if (tabCounter < 0) {
                tabCounter = 5;
            }
            this.tabCounter = tabCounter;

            l1 = ConfigManager.getInstance(this.context).getLong(ConfigManager.getInstance(this.context).configData, "web.top.ad.stay.duration", "34oIxe", 30L);
            if (l1 < 0) {
                l1 = 30000;
            }
            this.lastLoadStartTime = l1;

            this.topAdLoader = new AdManager(this.context);
            this.topAdLoader.listener = this.adCallback;
            // Both tip animators are rebuilt on every resume, but only if the tip view already
            // exists at that moment.
            if (this.webTopAdTip != null) {
                // Runs 1 to 0 over 200 ms with deceleration, feeding the tip's left ratio. When it
                // ends, the top bar of the current tab is refreshed.
                this.progressAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                	@Override
					public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
						Object obj = paramValueAnimator.getAnimatedValue();
                        if ((obj instanceof Float)) {
                        	BrowserHomeController.this.webTopAdTip.setLeftRatioAndRefreshUIOnFirst(((Float) obj).floatValue(), true);
                        }
					}
				});
                this.progressAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public final void onAnimationStart(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationRepeat(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationCancel(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationEnd(Animator paramAnimator) {
						if (BrowserHomeController.this.currentTab2 != null) {
                            BrowserHomeController.this.currentTab2.refreshTopBar(true, false);
                        }
						BrowserHomeController.this.webTopAdTip.setBackedTip();
					}
				});
                this.progressAnimator.setInterpolator(new DecelerateInterpolator());
                this.progressAnimator.setDuration(200);

                // Runs 0 to 1 over 200 ms, feeding the tip's right text.
                this.bottomAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                this.bottomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                	@Override
					public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
						Object obj = paramValueAnimator.getAnimatedValue();
                        if ((obj instanceof Float)) {
                        	BrowserHomeController.this.webTopAdTip.setRightText(((Float) obj).floatValue());
                        }
					}
				});
                this.bottomAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public final void onAnimationStart(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationRepeat(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationCancel(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationEnd(Animator paramAnimator) {
						if (BrowserHomeController.this.webTopAdTip != null) {
                            BrowserHomeController.this.webTopAdTip.setNightMode(true);
                        }
					}
				});
                this.bottomAnimator.setInterpolator(new DecelerateInterpolator());
                this.bottomAnimator.setDuration(200);
            }
        }

        // Offer to become the default browser when no update tip is showing
    	if (this.updateTipLayout == null || this.updateTipLayout.getVisibility() != View.VISIBLE) {
			BottomBarHelper helper = this.bottomBarHelper;
			// Candidate messages are tried in this order: more than 50 blocked ads (type 1), speed
			// mode (type 3), full screen (type 4), then the on-create counter at exactly 10 (type
			// 5). The first match is shown.
			if (!helper.hasShown() && !helper.isDefault()) {
				DefaultBrowserGuide guide = DefaultBrowserGuide.getInstance(helper.activity);
				Activity helperActivity = helper.activity;
				SetDefaultDialog dialog;
				if (guide.canShow()) {
					if (SharedPrefsHelper.getLong(guide.context, "sp_ad_blocked_count", 0L) > 50L) {
						dialog = new SetDefaultDialog(helperActivity);
						dialog.setTitle(guide.context.getString(com.selvivo.browser.R.string.set_default_title));
						dialog.setMessage(guide.context.getString(com.selvivo.browser.R.string.set_default_dialog_msg_adblock));
						dialog.type = 1;
						DisplayUtils2.showDialog(dialog);
					} else {
						if (guide.canShow()) {
							if (BrowserSettings.getInstance(guide.context).speedMode) {
								dialog = new SetDefaultDialog(helperActivity);
								dialog.setTitle(guide.context.getString(com.selvivo.browser.R.string.set_default_title));
								dialog.setMessage(guide.context.getString(com.selvivo.browser.R.string.set_default_dialog_msg_speed_mode));
								dialog.type = 3;
								DisplayUtils2.showDialog(dialog);
							} else if (BrowserSettings.getInstance(guide.context).fullScreen) {
								dialog = new SetDefaultDialog(helperActivity);
								dialog.setTitle(guide.context.getString(com.selvivo.browser.R.string.set_default_title));
								dialog.setMessage(guide.context.getString(com.selvivo.browser.R.string.set_default_dialog_msg_fullscreen));
								dialog.type = 4;
								DisplayUtils2.showDialog(dialog);
							} else {
								dialog = null;
							}
						} else {
							dialog = null;
						}
						if (dialog == null) {
							if (SharedPrefsHelper.getInt(guide.context, "sp_key_set_default_on_create_times", 0) == 10) {
								dialog = new SetDefaultDialog(helperActivity);
								dialog.setTitle(guide.context.getString(com.selvivo.browser.R.string.set_default_title));
								dialog.setMessage(guide.context.getString(com.selvivo.browser.R.string.set_default_dialog_msg));
								dialog.type = 5;
								DisplayUtils2.showDialog(dialog);
							} else {
								dialog = null;
							}
						}
					}
				} else {
					dialog = null;
				}
				// Records the dialog that was shown, or null when none qualified.
				helper.dialog = dialog;
			}
    	}
    }

    @Override
    public final void onHomePageShown() {
        if (this.bottomBarHelper != null) {
            BrowserSettings settings = BrowserSettings.getInstance(this.activity);
            settings.homePageShowCount++;
            // The incremented count is only written to preferences once it passes 100, for example
            // at 101. Increments before that stay in memory here.
            if (settings.homePageShowCount > 100) {
                SharedPrefsHelper.putInt(settings.context, "sp_key_show_home_page_count", settings.homePageShowCount);
            }
            BrowserSettings.getInstance(this.activity);
        }
    }

    @Override
    public final void reportVoiceInput(String input) {
        String str1 = "other";
        // Context precedence is homepage, then input, then web_page, otherwise "other".
        if (this.isHomeScrollVisible()) {
            str1 = "homepage";
        } else if (this.isSuggestionShowing() || this.isAddressSuggestionShowing()) {
            str1 = "input";
        } else if ((this.headerView != null) && (this.headerView.getVisibility() == View.VISIBLE)) {
            str1 = "web_page";
        }
        String str2 = "";
        // A reference comparison is enough here, because str1 is only ever assigned one of these
        // string literals and literals are interned. The engine name is sent only for the input
        // context.
        if (str1 == "input") {
            str2 = this.currentEngineName;
        }
        Analytics.logEvent(input, "voice", str1, str2);
    }

	private void updateViewState() {
        // Tab index 0 hides the header and all input views. Index 1 shows the header with the
        // address bar. Index 2 shows the address suggestions. Index 3 shows the web suggestions.
        // Any other value changes nothing.
        switch (this.currentTabIndex) {
            case 0: {
                this.headerView.setVisibility(View.GONE);
                this.hideAddressBar();
                if (this.webSuggestionView != null) {
                    this.hideSuggestionView();
                }
                this.hideAddressViews();
                this.updateInputBarRecommend(false);
                if (this.webTopAdTip != null) {
                    this.webTopAdTip.hide();
                }
                break;
            }
            default: {
                break;
            }
            case 1: {
                this.headerView.setVisibility(View.VISIBLE);
                this.showAddressBarAndButtons();
                this.hideSuggestionView();
                this.hideAddressViews();
                this.updateInputBarRecommend(false);
                break;
            }
            case 2: {
                if (this.addressSuggestionView == null) {
                    // Inflated once on first use and reused after that, since the stub cannot be
                    // inflated twice.
                    this.addressSuggestionView = (AddressSuggestionView) this.addressSuggestionStub.inflate();
                    this.addressSuggestionView.init(this.uiController, this);
                    this.addressSuggestionView.setSearchCallback(this);
                }
                this.addressSuggestionView.setVisibility(View.VISIBLE);
                // The flag is consumed here, so the theme is pushed to the suggestion view once
                // per time the flag is set. -855310 is opaque light gray (0xFFF2F2F2).
                if (this.autoHideFlag) {
                    this.autoHideFlag = false;
                    AddressSuggestionView suggestionView = this.addressSuggestionView;
                    boolean isNightMode = this.nightMode;
                    suggestionView.setBackgroundColor(isNightMode ? -16777216 : -855310);
                    if (suggestionView.suggestionAdapter != null) {
                        suggestionView.suggestionAdapter.setNightMode(isNightMode);
                    }
                    if (suggestionView.engineBar != null) {
                        suggestionView.engineBar.setNightMode(isNightMode);
                    }
                }
                this.hideBottomBar2();
                Analytics.logShow("input_suggestion");
                // Sources 1 and 3 map to fixed entrance labels. Source 2 depends on whether the
                // home page view is visible. Any other source sets no entrance.
                switch (SuperBrowserActivity.launchSource) {
                	case 1: {
                		this.addressSuggestionView.setEntrance("locker", System.currentTimeMillis());
                		break;
                	}
                	case 2: {
                		if ((this.homePageView != null) && (this.homePageView.getVisibility() == View.VISIBLE)) {
                			this.addressSuggestionView.setEntrance("home_page", System.currentTimeMillis());
                		} else {
                			this.addressSuggestionView.setEntrance("result", System.currentTimeMillis());
                		}
                		break;
                	}
                	case 3: {
                		this.addressSuggestionView.setEntrance("notification", System.currentTimeMillis());
                		break;
                	}
                }
                this.headerView.setVisibility(View.VISIBLE);
                this.showAddressBarAndButtons();
                this.resetBarTranslations();
                this.hideSuggestionView();
                if (this.webTopAdTip != null) {
                    this.webTopAdTip.hide();
                }
                break;
            }
            case 3: {
                this.showSuggestionView(true);
                this.headerView.setVisibility(View.VISIBLE);
                this.showAddressBarAndButtons();
                this.resetBarTranslations();
                this.hideAddressViews();
                if (this.webTopAdTip != null) {
                    this.webTopAdTip.hide();
                }
                break;
            }
        }
    }

    @Override
    public final void onStop() {
        this.cancelPendingMessages();
    }

    /**
     * A pending message 5 or 7 is not just dropped. It is replaced by an immediate send, so it
     * runs now instead of after its delay. Message 3 is sent only while the download notice is
     * showing.
     */
    private void cancelPendingMessages() {
        if (this.uiHandler != null) {
            if (this.isDownloadCompleteShowing()) {
                this.uiHandler.removeMessages(3);
                this.uiHandler.sendEmptyMessage(3);
            }
            if (this.uiHandler.hasMessages(5)) {
                this.uiHandler.removeMessages(5);
                this.uiHandler.sendEmptyMessage(5);
            }
            if (this.uiHandler.hasMessages(7)) {
                this.uiHandler.removeMessages(7);
                this.uiHandler.sendEmptyMessage(7);
            }
        }
    }

    @Override
    public final void hideShortcutMenu() {
        if (this.shortcutMenuBar != null) {
            this.shortcutMenuBar.hide(true);
        }
    }

    @Override
    public final void notifyHomePageFinished() {
        if (this.homeScrollView != null && this.homeScrollView.homePageView != null) {
            HomePageView pageView = this.homeScrollView.homePageView;
            if (pageView.feedController != null) {
            	pageView.feedController.refresh();
            }
        }
    }

    @Override
    public final boolean isActivityFinishing() {
        // A missing activity is reported as finishing.
        return this.activity != null ? this.activity.isFinishing() : true;
    }

    @Override
    public final void handleBack() {
        this.hideSearchInPage();
    }

}
