/*
 * Shows a card over the option menu that invites the user to turn on a feature and records the
 * answer. The constructor inflates the card, hides it, and registers this view as the listener of
 * the SingletonContextHolder, which then calls onShow and onHide. onShow fills the card for the
 * notification guide, sets guideType to 3 and counts the showing. A tap on open or cancel then
 * applies or declines the feature chosen by guideType, logs the choice and hides the card.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.settings.SetDefaultBrowserActivity;

import unnamed.Analytics;
import unnamed.LockerSettings;
import unnamed.PreferenceStore;
import unnamed.SearchNotifyPrefs;
import unnamed.SharedPrefsHelper;
import unnamed.SingletonContextHolder;

public class OptionMenuGuideView extends FrameLayout implements View.OnClickListener, SingletonContextHolder.ToolbarCallback {
    /**
     * Obtained in initView; setting its listener field to this view is how onShow and onHide reach
     * the card.
     */
    public SingletonContextHolder guideController;
    private TextView titleView;
    private Context context;
    private TextView summaryView;
    private TextView maybeAdsView;
    private TextView cancelView;
    private TextView openView;
    /**
     * Chooses the branch in onClick: 1, 2 or 3 pick a feature, onShow sets 3, and the initial 0
     * makes both buttons only hide the card.
     */
    private int guideType = 0;
    private ColorStateList openTextColors;
    private ColorStateList cancelTextColors;
    public boolean guideEnabled = false;
    /** The guide was opened from the bottom buttons, not from the top of the page. */
    public boolean fromBottom;

    public OptionMenuGuideView(Context context) {
        super(context);
        initView(context);
    }

    public OptionMenuGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OptionMenuGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children to this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(this.context).inflate(R.layout.option_menu_guide_layout, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        summaryView = (TextView) findViewById(R.id.tv_summary);
        maybeAdsView = (TextView) findViewById(R.id.tv_maybe_ads);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        openView = (TextView) findViewById(R.id.tv_open);
        cancelView.setOnClickListener(this);
        openView.setOnClickListener(this);
        // The card itself takes clicks so taps on its empty area are consumed rather than reaching
        // views behind it; onClick only acts on the two button ids.
        setOnClickListener(this);
        guideController = SingletonContextHolder.getInstance(this.context);
        guideController.listener = this;
        setVisibility(GONE);
        // A ColorStateList uses the first state set that matches, so pressed and selected come
        // before the empty default set: the open label is blue while pressed or selected and white
        // otherwise.
        openTextColors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(this.context, R.color.blue), ContextCompat.getColor(this.context, R.color.blue),
                        ContextCompat.getColor(this.context, R.color.white)});

        // Same state order; at rest the cancel label uses the day cancel colour instead of white.
        cancelTextColors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(this.context, R.color.blue), ContextCompat.getColor(this.context, R.color.blue), ContextCompat.getColor(this.context, R.color.option_menu_guide_cancel_text_color_day)});
    }

    @Override
    public void onClick(View v) {
        // Every branch logs the same event id with name_s set to open or no_thanks and
        // from_source_s naming the guide.
        switch (v.getId()) {
            case R.id.tv_open:
                if (guideType == 1) {
                    LockerSettings.getInstance(context).setEnabled(context, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "open");
                    bundle.putString("from_source_s", "smart_locker_guide");
                    Analytics.logEvent(67262581, bundle);
                } else if (guideType == 2) {
                    // Guide 2 changes nothing here; it hands over to SetDefaultBrowserActivity.
                    context.startActivity(new Intent(context, SetDefaultBrowserActivity.class));
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "open");
                    bundle.putString("from_source_s", "default_guide");
                    Analytics.logEvent(67262581, bundle);
                } else if (guideType == 3) {
                    // closeMenuGuide is also what cancel calls for guide 3, so either answer ends
                    // the notification guide.
                    SearchNotifyPrefs.getInstance(context).closeMenuGuide();
                    SearchNotifyPrefs.getInstance(context).setNotificationEnabled(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "open");
                    bundle.putString("from_source_s", "notification_menu");
                    Analytics.logEvent(67262581, bundle);
                }
                // Runs after the branch for every guideType, including 0.
                setVisibility(GONE);
                break;
            case R.id.tv_cancel:
                // Cancel hides the card before acting on the answer.
                setVisibility(GONE);
                if (guideType == 1) {
                    // Storing false under this key records the refusal of guide 1; guide 2 uses
                    // its own key below.
                    SharedPrefsHelper.putBoolean(context, "option_menu_locker_guide_enable", false);
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "no_thanks");
                    bundle.putString("from_source_s", "smart_locker_guide");
                    Analytics.logEvent(67262581, bundle);
                } else if (guideType == 2) {
                    SharedPrefsHelper.putBoolean(context, "option_menu_default_guide_enable", false);
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "no_thanks");
                    bundle.putString("from_source_s", "default_guide");
                    Analytics.logEvent(67262581, bundle);
                } else if (guideType == 3) {
                    SearchNotifyPrefs.getInstance(context).closeMenuGuide();
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "no_thanks");
                    bundle.putString("from_source_s", "notification_menu");
                    Analytics.logEvent(67262581, bundle);
                }
                break;
        }

    }


    @Override
    public final void onShow() {
        // onShow always presents the notification guide, so later clicks take the guideType 3
        // branches.
        guideType = 3;
        setVisibility(VISIBLE);
        summaryView.setText(context.getString(R.string.open_notify_reminder));
        titleView.setText(context.getString(R.string.open_notify_quick_search));
        openView.setText(context.getString(R.string.open_file));
        cancelView.setText(context.getString(R.string.cancel));
        maybeAdsView.setVisibility(GONE);
        // Records which guide was last displayed.
        SharedPrefsHelper.putString(context, "option_menu_pref_show_guide_type", "notify_guide");
        // Colours are applied on every show, not once in initView.
        titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
        summaryView.setTextColor(ContextCompat.getColor(context, R.color.option_menu_guide_summary_text_color_day));
        maybeAdsView.setTextColor(ContextCompat.getColor(context, R.color.option_menu_guide_summary_text_color_day));
        cancelView.setTextColor(cancelTextColors);
        openView.setTextColor(openTextColors);
        int numShowedGuide = SearchNotifyPrefs.getInstance(context).getMenuGuideNum();
        // The pre-increment stores the new count: after 2 earlier showings getMenuGuideNum returns
        // 2 and 3 is written, while a post-increment would write 2 again. The count is read
        // through SearchNotifyPrefs but written to the search_notify store with that object's
        // context.
        PreferenceStore.putInt(SearchNotifyPrefs.getInstance(context).context, "search_notify", "sp_search_notification_menu_guide_num", ++numShowedGuide);
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "notification_menu_guide");
        bundle.putString("from_source_s", "menu");
        // Showing the guide is logged under a different event id from the button clicks.
        Analytics.logEvent(67240565, bundle);

    }


    @Override
    public final void onHide() {
        // Only hides the card; guideType keeps its value until the next onShow.
        setVisibility(GONE);
    }

}
