/*
 * Drives the recent card. It wires the call log, photo and clipboard child views and chooses among
 * a help page (welcomeView), the normal content and a loading spinner. onViewInflated must run
 * first, since every later method uses the views it looks up. The first bind checks a stored flag
 * to decide between the welcome page and loading data. Bus events and active changes then register
 * or stop the child views' observers. The child views report emptiness, permission and loading
 * through RecentCardStateListener callbacks. Those callbacks update the shared blank, switch and
 * loading flags, and those flags decide the visibility and the style reported in the visible-time
 * statistics.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovia.org.holder.LorvoViaBaseHolder;
import com.lorvovia.org.recentcard.view.RecentCallLogView;
import com.lorvovia.org.recentcard.view.RecentCardExceptionView;
import com.lorvovia.org.recentcard.view.RecentClipboardView;
import com.lorvovia.org.recentcard.view.RecentPhotoView;
import com.lorvovia.org.view.ScenePromptView;
import com.lorvovia.org.recentcard.view.RecentCardSettingsActivity;
import com.lorvovia.recentcard.R;

import java.util.ArrayList;
import java.util.List;

import org.af.cardlist.CardListApi;
import org.af.cardlist.core.BaseCardModel;

/**
 * 处理三种Card View的样式（数据为空时显示的样式、一摞Card卡片数据为空时显示的样式、当前Card卡片数据为空时显示的样式）
 * 的显示和隐藏控制
 */
public class RecentCardHolder extends LorvoViaBaseHolder implements View.OnClickListener, RecentCardStateListener {
    // 欢迎页面
    private RecentCardExceptionView welcomeView;

    // 进入首页按钮
    private TextView firstStartButton;

    // card list view原本的内容
    private LinearLayout normalView;

    // "菜单" 图标
    private ImageView menuButton;

    // 通话记录相关view
    private RecentCallLogView callLogView;

    // 照片相关view
    private RecentPhotoView photoView;

    // 剪切板相关view
    private RecentClipboardView clipboardView;

    // 接收子项状态变化的子view
    private List<CardStateListener> cardListeners = new ArrayList<CardStateListener>();

    /** 是否已经展示过欢迎页 */
    private boolean welcomeShown;

    /** 卡片是否可见 */
    private boolean cardVisible;

    /** 是否所有子卡片都关闭 */
    private boolean allSwitchesClosed;

    // 子卡片的开关状态，true为启用
    private boolean callLogEnabled = true;
    private boolean photoEnabled = true;
    private boolean clipboardEnabled = true;

    /** 第一路数据加载是否已结束 */
    private boolean isPrimaryVisible = true;
    /** 第二路数据加载是否已结束 */
    private boolean isSecondaryVisible = true;

    // 子卡片的空状态，true为空
    private boolean callLogBlank = true;
    /**
     * A blank flag is true when its child has nothing to show, is switched off or lacks
     * permission. The card counts as empty only when all three are true.
     */
    private boolean photoBlank = true;
    private boolean clipboardBlank = true;

    /** 通讯录权限状态 */
    private boolean contactsPermitted = true;

    /** 图片权限状态 */
    private boolean picturesPermitted = true;

    // 加载数据时的转动提示界面
    private ScenePromptView promptView;

    /**
     * True while the spinner is shown and rotating. It lets the two loading channels share one
     * spinner, so it is started once and stopped once.
     */
    private boolean promptShown = false;

    /** 下次bind数据时是否需要初始化卡片 */
    private boolean firstBind = true;

    /**
     * Context from the constructor, used for preferences, resources and starting the settings
     * activity.
     */
    Context context3;
    public RecentCardHolder(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
        context3 = context;
    }
    /**
     * Implemented by the three child views, which are added to cardListeners. Bus event 8 passes
     * each of them a slot index and its enabled state.
     */
    public interface CardStateListener {
        /**
         * Item的state改变
         */
        public void onItemStateChanged(int extraId, boolean state);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.recent_card_view;
    }

    @Override
    public void onViewInflated(View view) {
        welcomeView = (RecentCardExceptionView)view.findViewById(R.id.recent_card_welcome_view);
        callLogView = (RecentCallLogView)view.findViewById(R.id.recent_card_call_log_view);
        photoView = (RecentPhotoView)view.findViewById(R.id.recent_card_photo_view);
        clipboardView = (RecentClipboardView)view.findViewById(R.id.recent_card_clipboard_view);
        firstStartButton =
                (TextView)view.findViewById(R.id.recent_card_first_start_button);
        normalView = (LinearLayout)view.findViewById(R.id.recent_card_normal_view);

        promptView = (ScenePromptView)view.findViewById(R.id.recent_card_data_loading_view);

        firstStartButton.setOnClickListener(this);
        callLogView.setRecentCardAcquireDataCallBack(this);
        photoView.setRecentCardAcquireDataCallBack(this);
        clipboardView.setRecentCardAcquireDataCallBack(this);

        // The contains checks keep each child view in cardListeners only once, even if inflation
        // runs again for the same holder.
        if (!cardListeners.contains(callLogView))
            cardListeners.add(callLogView);
        if (!cardListeners.contains(photoView))
            cardListeners.add(photoView);
        if (!cardListeners.contains(clipboardView))
            cardListeners.add(clipboardView);

        callLogView.setIClickListener(listener);
        clipboardView.setIClickListener(listener);
        photoView.setIClickListener(listener);

        ImageView iconView =
                (ImageView)view.findViewById(R.id.spread_card_icon_view);
        TextView spreadCardTitle =
                (TextView)view.findViewById(R.id.spread_card_title_view);
        menuButton =
                (ImageView)view.findViewById(R.id.spread_card_title_menu);

        Drawable icon = view.getResources().getDrawable(R.drawable.recent_card_view_icon);
        iconView.setImageDrawable(icon);
        spreadCardTitle.setText(R.string.smart_screen_recent_card_title);

        // Notifies the base listener if one is set, then opens RecentCardSettingsActivity and
        // builds a menu statistics event.
        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onClick();

                Intent intent = new Intent(context3, RecentCardSettingsActivity.class);
                ActivityLauncher.start(context3, intent, false);
                // 记录点击menu的统计项
                StatEvent.createEvent("recent_card")
                        .setFromSource("spread_screen")
                        .setContainer("recent_card")
                        .setCategory("menu");
                StatsTracker.getInstance();
            }
        });
    }

    /**
     * Initialization runs only when firstBind is set. It starts true and is set again by
     * onBindDataRemoved. If the welcome flag is stored, the content and menu are shown, switches
     * are reloaded, data loads, and all observers, the clipboard included, are registered.
     * Otherwise the welcome text is shown, the menu is hidden, and the button is tagged so that
     * onClick knows which action to take.
     */
    public final void bindCardData(RecentCardModel cardModel, int position) {
        super.bindData(cardModel, position);
        if (firstBind) {
            firstBind = false;
            welcomeShown = PreferenceStore.getBoolean(context3, "smart_screen_shared_file_name",
                    "recent_card_had_display_welcome", false);
            if (welcomeShown) {
                if (welcomeView.getVisibility() == View.VISIBLE) {
                    welcomeView.setVisibility(View.GONE);
                }

                if (normalView.getVisibility() == View.GONE) {
                    normalView.setVisibility(View.VISIBLE);
                }

                if (menuButton.getVisibility() == View.GONE) {
                    menuButton.setVisibility(View.VISIBLE);
                }
                updateViewState(true, true);
                refreshCardData(true);
            }
            else {
                // 初次使用，显示欢迎页
                welcomeView.setDescriptionText(context3.getResources().getString(
                        R.string.smart_screen_recent_card_first_start_guide));
                welcomeView.setBottomButtonIsVisible(true);
                firstStartButton.setTag("welcome_page_button");
                if (welcomeView.getVisibility() == View.GONE) {
                    welcomeView.setVisibility(View.VISIBLE);
                }

                if (normalView.getVisibility() == View.VISIBLE) {
                    normalView.setVisibility(View.GONE);
                }

                if (menuButton.getVisibility() == View.VISIBLE) {
                    menuButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onBusEvent(BusEvent event) {
        super.onBusEvent(event);
        // Every event but 8 is ignored until the welcome page has been dismissed. Event 3
        // refreshes the blank states, sets cardVisible to false without reloading switches, and
        // registers the call log and photo observers but not the clipboard. Event 4 stops only
        // those two observers. Event 5 reloads switches and blank states.
        switch (event.type) {
            case 3:
                if (welcomeShown) {
                    refreshBlankStates();
                    updateViewState(false, false);
                    refreshCardData(false);
                }
                break;
            case 4:
                if (welcomeShown) {
                    pauseCards(false);
                }
                break;

            case 5:
                if (welcomeShown) {
                    loadSwitchPrefs();
                    refreshBlankStates();
                }
                break;

            case 8:
                CardSlot slot = (CardSlot)event.item;
                for (CardStateListener l : cardListeners) {
                    l.onItemStateChanged(slot.index, slot.enabled);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Becoming active registers the observers, the clipboard included, without checking
     * welcomeShown. Becoming inactive stops all three.
     */
    @Override
    public final void onActiveChanged(boolean active) {
        super.onActiveChanged(active);
        if (active) {
            refreshCardData(true);
        }
        else {
            pauseCards(true);
        }

    }

    /**
     * 刷新card与子view的显示
     *
     * @param currVisible 卡片是否可见
     * @param needReload 是否重新载入开关
     */
    private void updateViewState(boolean currVisible, boolean needReload) {
        // Does nothing before the welcome page is dismissed. cardVisible is stored here and later
        // read by the loading callbacks to decide whether to show the spinner. With needReload,
        // loadSwitchPrefs runs first, so the enabled flags and allSwitchesClosed are current
        // before any child loads.
        if (welcomeShown) {
            cardVisible = currVisible;
            if (needReload)
                loadSwitchPrefs();

            if (!allSwitchesClosed) {
                if (callLogEnabled) {
                    callLogView.loadCallLogs();
                }
                if (photoEnabled) {
                    photoView.loadPhotos();
                }
                if (clipboardEnabled) {
                    clipboardView.expireOldClips();
                    clipboardView.refreshViews();
                }
            }
        }
    }

    /**
     * 按开关注册各子view的数据监听
     *
     * @param includeClipboard 是否包括剪切板
     */
    private void refreshCardData(boolean includeClipboard) {
        // Reads the switches from preferences, defaulting to true, rather than from the cached
        // flags. Registration therefore follows the stored switches even if loadSwitchPrefs has
        // not yet run.
        RecentCallLogView callLogView = this.callLogView;
        if (PreferenceStore.getBoolean(callLogView.context, "smart_screen_shared_file_name",
                "recent_card_call_log_switch", true)) {
            callLogView.registerObserver();
        }

        RecentPhotoView photoView = this.photoView;
        if (PreferenceStore.getBoolean(photoView.context, "smart_screen_shared_file_name",
                "recent_card_photo_switch", true)) {
            photoView.registerObserver();
        }

        if (includeClipboard) {
            RecentClipboardView clipboardView = this.clipboardView;
            if (PreferenceStore.getBoolean(clipboardView.context, "smart_screen_shared_file_name",
                    "recent_card_clipboard_switch", true)) {
                clipboardView.startListening();
            }
        }
    }

    /**
     * Only the call log and photo observers stop unless includeClipboard is set, so bus event 4
     * leaves the clipboard listening.
     */
    private void pauseCards(boolean includeClipboard) {
        callLogView.unregisterObserver();
        photoView.unregisterObserver();
        if (includeClipboard)
            clipboardView.stopListening();
    }

    /**
     * 根据子view的数据刷新空状态
     */
    private void refreshBlankStates() {
    	// A blank flag becomes false only when its switch is on and updateAdapter returns true.
    	// Example: photo switch on, but updateAdapter returns false, so photoBlank becomes true
    	// and the photo view is hidden. clipboardBlank is not changed here.
    	if (!allSwitchesClosed) {
            if (callLogEnabled && callLogView.updateAdapter()) {
                callLogBlank = false;
            }
            else {
                callLogBlank = true;
            }

            if (photoEnabled && photoView.updateAdapter()) {
                photoBlank = false;
            }
            else {
                photoBlank = true;
            }

            // The call log is checked first. If all three flags are blank, each call hides that
            // view and, when no loading is running, shows the empty help page.
            updateViewVisibility(callLogBlank, callLogView);
            updateViewVisibility(photoBlank, photoView);

            if (clipboardEnabled) {
                clipboardView.expireOldClips();
                clipboardView.refreshViews();
            }
        }
    }

    /**
     * 载入开关，根据开关状态隐藏子view，若全部关闭则显示"按钮"
     */
    private void loadSwitchPrefs() {
        // Each switch defaults to true when it has never been stored.
        callLogEnabled = PreferenceStore.getBoolean(context3, "smart_screen_shared_file_name", "recent_card_call_log_switch", true);
        photoEnabled = PreferenceStore.getBoolean(context3, "smart_screen_shared_file_name", "recent_card_photo_switch", true);
        clipboardEnabled = PreferenceStore.getBoolean(context3, "smart_screen_shared_file_name", "recent_card_clipboard_switch", true);

        // With every switch off, the help page shows the all-closed text, and its button is tagged
        // for onClick to turn all switches back on. allSwitchesClosed then blocks loading in
        // updateViewState and refreshBlankStates.
        if (!callLogEnabled && !photoEnabled && !clipboardEnabled) {
            // 全部关闭，显示开启引导
            if (welcomeView.getVisibility() == View.GONE) {
                welcomeView.setVisibility(View.VISIBLE);
            }
            welcomeView.setDescriptionText(context3.getResources().getString(
                    R.string.smart_screen_recent_card_all_view_is_close_guide_tips));
            welcomeView.setBottomButtonIsVisible(true);
            firstStartButton.setTag("all_switch_close_page_button");
            if (normalView.getVisibility() == View.VISIBLE) {
                normalView.setVisibility(View.GONE);
            }
            allSwitchesClosed = true;
        }
        else {
            // 没有全部关闭，按开关显示子view
            allSwitchesClosed = false;

            if (callLogEnabled) {
                if (callLogView.getVisibility() == View.GONE) {
                    callLogView.setVisibility(View.VISIBLE);
                }
            }
            else {
                callLogBlank = true;
                if (callLogView.getVisibility() == View.VISIBLE) {
                    callLogView.setVisibility(View.GONE);
                }
            }

            if (photoEnabled) {
                if (photoView.getVisibility() == View.GONE) {
                    photoView.setVisibility(View.VISIBLE);
                }
            }
            else {
                photoBlank = true;
                if (photoView.getVisibility() == View.VISIBLE) {
                    photoView.setVisibility(View.GONE);
                }
            }

            if (clipboardEnabled) {
                if (clipboardView.getVisibility() == View.GONE) {
                    clipboardView.setVisibility(View.VISIBLE);
                }
            }
            else {
                clipboardBlank = true;
                if (clipboardView.getVisibility() == View.VISIBLE) {
                    clipboardView.setVisibility(View.GONE);
                }
            }

            if (welcomeView.getVisibility() == View.VISIBLE) {
                welcomeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resetting firstBind makes the next bind run initialization again. All observers stop while
     * no data is bound.
     */
    @Override
    public void onBindDataRemoved() {
        super.onBindDataRemoved();
        if (!firstBind) {
            firstBind = true;
        }

        pauseCards(true);
    }

    /**
     * The action depends on the tag set when the help page was shown. The welcome action loads
     * data with the cached switch flags and stores the welcome flag so later first binds skip the
     * page. The all-closed action writes all three switches as true before updateViewState reloads
     * them, so loadSwitchPrefs sees them enabled and hides the help page.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.recent_card_first_start_button) {
            if (view.getTag() != null && view.getTag().equals("welcome_page_button")) {
                if (welcomeView.getVisibility() == View.VISIBLE) {
                    welcomeView.setVisibility(View.GONE);
                }

                if (normalView.getVisibility() == View.GONE) {
                    normalView.setVisibility(View.VISIBLE);
                }

                if (menuButton.getVisibility() == View.GONE) {
                    menuButton.setVisibility(View.VISIBLE);
                }
                welcomeShown = true;
                updateViewState(true, false);
                refreshCardData(true);

                // 保存第一次启动的标记，下次启动时读取pref且为true，则不显示第一次启动图片
                PreferenceStore.putBoolean(context3, "smart_screen_shared_file_name", "recent_card_had_display_welcome", true);
                StatsTracker.getInstance();
            }
            else if (view.getTag() != null && view.getTag().equals("all_switch_close_page_button")) {
                if (welcomeView.getVisibility() == View.VISIBLE) {
                    welcomeView.setVisibility(View.GONE);
                }

                if (normalView.getVisibility() == View.GONE) {
                    normalView.setVisibility(View.VISIBLE);
                }
                PreferenceStore.putBoolean(context3, "smart_screen_shared_file_name", "recent_card_call_log_switch", true);
                PreferenceStore.putBoolean(context3, "smart_screen_shared_file_name", "recent_card_photo_switch", true);
                PreferenceStore.putBoolean(context3, "smart_screen_shared_file_name", "recent_card_clipboard_switch", true);
                updateViewState(true, true);
                refreshCardData(true);

                // 记录点击开启的统计项
                StatEvent.createEvent("recent_card")
                        .setFromSource("spread_screen")
                        .setContainer("recent_card")
                        .setCategory("enable_feature");
                StatsTracker.getInstance();
            }
        }
    }

    /**
     * Fills an EventParams bundle with the source, a style, a permission flag and the visible
     * duration t. The style is chosen by checking, in order, the welcome page, all switches
     * closed, and then the blank flags. Example: only callLogBlank true gives pictures_clipboard.
     * When both permissions are held, the flag is an empty string.
     */
    @Override
    public final void onVisibleTimeAccumulated(long t) {
        super.onVisibleTimeAccumulated(t);
        TextUtils.isEmpty("recent_card");
        StatEvent.EventParams searchEvent = new StatEvent.EventParams("recent_card", (byte) 0);
        if (searchEvent.extras != null) {
            searchEvent.extras.putString("from_source_s", "spread_screen");
        }

        String viewStyle = "blank_first_time"; // 初次使用的空帮助页。

        if (!welcomeShown) {
            viewStyle = "blank_first_time"; // 初次使用的空帮助页。
        }
        else if (allSwitchesClosed) {
            viewStyle = "blank_switch_close"; // 开关关闭后的空帮助页。
        }
        else {
            if (callLogBlank && photoBlank && clipboardBlank) {
                viewStyle = "blank_no_activity"; // 三个子卡片全空，没有活动。
            }
            else if (callLogBlank && photoBlank) {
                viewStyle = "clipboard";
            }
            else if (callLogBlank && clipboardBlank) {
                viewStyle = "pictures";
            }
            else if (photoBlank && clipboardBlank) {
                viewStyle = "contacts";
            }
            else if (callLogBlank) {
                viewStyle = "pictures_clipboard";
            }
            else if (photoBlank) {
                viewStyle = "contacts_clipboard";
            }
            else if (clipboardBlank) {
                viewStyle = "pictures_contacts";
            }
            else {
                viewStyle = "all_feature";
            }
        }
        if (searchEvent.extras != null) {
            searchEvent.extras.putString("style_s", viewStyle);
        }

        // 显示缺少权限的原因
        String missingPermissionsFlag = "";
        if (!contactsPermitted && !picturesPermitted) {
            missingPermissionsFlag = "all_no_permission"; // 同时缺少图片和通讯录权限。
        }
        else if (!contactsPermitted) {
            missingPermissionsFlag = "contacts_no_permission"; // 只缺少通讯录权限。
        }
        else if (!picturesPermitted) {
            missingPermissionsFlag = "pictures_no_permission"; // 只缺少图片权限。
        }
        if (searchEvent.extras != null) {
            searchEvent.extras.putString("flag_s", missingPermissionsFlag);
        }

        if (searchEvent.extras != null) {
            searchEvent.extras.putLong("duration_l", t);
        }

        if (searchEvent.extras != null) {
            StatsTracker.getInstance();
        }
    }

    /**
     * Each state callback stores its blank flag before updateViewVisibility, because that method
     * reads all three flags.
     */
    @Override
    public final void onCallLogStateChanged(boolean isEmpty) {
        callLogBlank = isEmpty;
        updateViewVisibility(isEmpty, callLogView);
    }

    @Override
    public final void onPhotoStateChanged(boolean isEmpty) {
        photoBlank = isEmpty;
        updateViewVisibility(isEmpty, photoView);
    }

    @Override
    public final void onClipboardStateChanged(boolean isEmpty) {
        clipboardBlank = isEmpty;
        updateViewVisibility(isEmpty, clipboardView);
    }

    /**
     * The all-blank test uses the flags already updated by the caller. If the card is empty, the
     * view is hidden, and the help page is shown only while neither loading channel is running.
     * Otherwise the view follows isEmpty, the help page is hidden, and the normal content returns
     * once both channels are idle. Example: the clipboard reports empty while the call log has
     * data, so only the clipboard view hides.
     */
    private void updateViewVisibility(boolean isEmpty, View view) {
        if (callLogBlank && photoBlank && clipboardBlank) {
            // 卡片整体为空，隐藏子view
            if (view.getVisibility() == View.VISIBLE)
                view.setVisibility(View.GONE);

            // 不在加载中时显示空状态
            if (isPrimaryVisible && isSecondaryVisible) {
                showEmptyState();
            }
            return;
        }

        if (isEmpty) {
            // 子view为空，但父view未空，只隐藏子view
            if (view.getVisibility() == View.VISIBLE)
                view.setVisibility(View.GONE);
        }
        else {
            // 子view非空，卡片也非空，只显示子view
            if (view.getVisibility() == View.GONE)
                view.setVisibility(View.VISIBLE);
        }

        // 只要不是全部为空，就隐藏帮助页
        if (welcomeView.getVisibility() == View.VISIBLE)
            welcomeView.setVisibility(View.GONE);

        if (isPrimaryVisible && isSecondaryVisible && normalView.getVisibility() == View.GONE)
            normalView.setVisibility(View.VISIBLE);
    }

    /**
     * The permission flag feeds the statistics flag. A denial also marks the call log blank and
     * then either shows the empty help page or hides the call log view. A grant only resets the
     * flag, leaving the blank state and visibility to later data callbacks.
     */
    @Override
    public final void onContactsPermissionChanged(boolean isGranted) {
        // 统计用
        if (!isGranted) {
            contactsPermitted = false;
            callLogBlank = true;
            if (callLogBlank && photoBlank && clipboardBlank)
                showEmptyState();
            else if (callLogBlank) {
                if (callLogView.getVisibility() == View.VISIBLE)
                    callLogView.setVisibility(View.GONE);
            }
            else {
                if (callLogView.getVisibility() == View.GONE)
                    callLogView.setVisibility(View.VISIBLE);
            }
        }
        else {
            contactsPermitted = true;
        }
    }

    /**
     * Same handling as contacts, applied to the photo view and picturesPermitted.
     */
    @Override
    public final void onPicturesPermissionChanged(boolean isGranted) {
        // 统计用
        if (!isGranted) {
            picturesPermitted = false;
            photoBlank = true;
            if (callLogBlank && photoBlank && clipboardBlank)
                showEmptyState();
            else if (photoBlank) {
                if (photoView.getVisibility() == View.VISIBLE)
                    photoView.setVisibility(View.GONE);
            }
            else {
                if (photoView.getVisibility() == View.GONE)
                    photoView.setVisibility(View.VISIBLE);
            }
        }
        else {
            picturesPermitted = true;
        }
    }

    @Override
    public final void onLoadingBegin() {
        // Two loading channels are tracked: this one by isPrimaryVisible, and the one reported by
        // the WhenHidden and WhenShown callbacks by isSecondaryVisible. Each flag is false while
        // its channel loads. The spinner is not shown while the card is not visible, and it is not
        // restarted if it is already shown.
        isPrimaryVisible = false;
        if (promptShown || !cardVisible) {
            return;
        }

        // 切换至加载界面
        if (welcomeView.getVisibility() == View.VISIBLE)
            welcomeView.setVisibility(View.GONE);

        if (normalView.getVisibility() == View.VISIBLE)
            normalView.setVisibility(View.GONE);

        if (promptView.getVisibility() == View.GONE) {
            promptView.setVisibility(View.VISIBLE);
        }

        promptView.startRotation();
        promptShown = true;
    }

    @Override
    public final void onLoadingEnd() {
        isPrimaryVisible = true;
        // The spinner stops only when it is shown and the other channel has also finished.
        // Example: both channels begin, then this one ends and returns here; the spinner stays
        // until onLoadingEndWhenShown. This does not restore the content; updateViewVisibility
        // does that once both channels are idle.
        if (!promptShown || !isSecondaryVisible)
            return;

        // 结束加载界面
        if (promptView.getVisibility() == View.VISIBLE) {
            promptView.setVisibility(View.GONE);
        }

        promptView.stopRotation();
        promptShown = false;
    }

    @Override
    public final void onLoadingBeginWhenHidden() {
        // Mirror of onLoadingBegin for the second channel. It clears isSecondaryVisible and shows
        // the same spinner.
        isSecondaryVisible = false;
        if (promptShown || !cardVisible) {
            return;
        }

        // 切换至加载界面
        if (welcomeView.getVisibility() == View.VISIBLE)
            welcomeView.setVisibility(View.GONE);

        if (normalView.getVisibility() == View.VISIBLE)
            normalView.setVisibility(View.GONE);

        if (promptView.getVisibility() == View.GONE) {
            promptView.setVisibility(View.VISIBLE);
        }

        promptView.startRotation();
        promptShown = true;
    }

    @Override
    public final void onLoadingEndWhenShown() {
        isSecondaryVisible = true;
        // Stops the spinner only if the first channel is also idle.
        if (!promptShown || !isPrimaryVisible)
            return;

        // 结束加载界面
        if (promptView.getVisibility() == View.VISIBLE) {
            promptView.setVisibility(View.GONE);
        }

        promptView.stopRotation();
        promptShown = false;
    }

    /**
     * Reuses the help page with the empty-content text. The button is hidden, so its tag from an
     * earlier page is never acted on from this state.
     */
    private void showEmptyState() {
        // 帮助页显示默认背景和文本
        welcomeView.setDescriptionText(context3.getResources().getString(
                R.string.smart_screen_recent_card_empty_content_description));
        welcomeView.setBottomButtonIsVisible(false);
        if (welcomeView.getVisibility() == View.GONE) {
            welcomeView.setVisibility(View.VISIBLE);
        }
        if (normalView.getVisibility() == View.VISIBLE) {
            normalView.setVisibility(View.GONE);
        }
    }

	/**
	 * The model is cast to RecentCardModel, so binding any other model type throws
	 * ClassCastException.
	 */
	@Override
	public void bindData(BaseCardModel cardModel, int position) {
		bindCardData((RecentCardModel) cardModel, position);
	}

}
