/*
 * Account panel showing a user icon, a nickname and an account description. Tapping the icon, the
 * nickname or the points area logs an analytics event and opens the account screen. The
 * constructor inflates the layout into this view and registers the view as the click listener.
 * setBackground switches the icon backdrops between night and normal colors.
 */
package com.selvivo.browser.account;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.widgets.CircleRemoteImageView;

import unnamed.Analytics;
import unnamed.BrowserSettings;
import unnamed.AccountLoginHelper;
import unnamed.DisplayUtils2;
import unnamed.AccountUtils2;

public class AccountOptionMenuView extends FrameLayout
        implements View.OnClickListener {

    private Context context;
    private CircleRemoteImageView userIcon;
    private CircleRemoteImageView userIconBg;
    private CircleRemoteImageView userIconInsideBg;
    private TextView nickName;
    private TextView accountDesc;

    public AccountOptionMenuView(Context context) {
        this(context, null);
    }

    public AccountOptionMenuView(Context context,
                                 AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountOptionMenuView(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(this.context)
                .inflate(R.layout.account_optionmenu_view_layout, this);
        userIcon = (CircleRemoteImageView) findViewById(R.id.user_icon);
        userIconBg =
                (CircleRemoteImageView) findViewById(R.id.user_icon_bg);
        userIconInsideBg = (CircleRemoteImageView) findViewById(
                R.id.user_icon_inside_bg);
        nickName = (TextView) findViewById(R.id.nick_name);
        accountDesc = (TextView) findViewById(R.id.account_desc);

        // All three clickable views route to onClick, where their ids pick the branch.
        userIcon.setOnClickListener(this);
        nickName.setOnClickListener(this);
        findViewById(R.id.points_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_icon:
            case R.id.nick_name:
                // The click name records whether the user is logged in at the time of the tap.
                Analytics.logClick(AccountUtils2.isLoggedIn(
                        context) ? "account_view_icon_with_login"
                        : "account_view_icon_with_logout");
                // The account is opened with the application context, not the context this view
                // was built with.
                AccountLoginHelper.openAccount(context.getApplicationContext());
                break;
            case R.id.points_layout:
                // The login state is sent as the string "1" or "0" under flag_s, with name_s fixed
                // to Bottom_panel.
                int hasAccount = AccountUtils2.isLoggedIn(context) ? 1 : 0;
                Bundle bundle = new Bundle();
                bundle.putString("name_s", "Bottom_panel");
                bundle.putString("flag_s", String.valueOf(hasAccount));
                Analytics.logEvent(67262581, bundle);
                AccountLoginHelper.openAccount(context.getApplicationContext());
                break;
        }
    }

    /**
     * The argument goes to setBackgroundColor, so it is used as a color value rather than looked
     * up as a resource.
     */
    public void setBackground(int resId) {
        setBackgroundColor(resId);
        // Night mode is read from BrowserSettings on each call. The two icon circles get night or
        // normal color resources through DisplayUtils2.loadImage, called with an empty string.
        if (BrowserSettings.getInstance(context).nightMode) {
            DisplayUtils2.loadImage(userIconBg, "",
                    R.color.option_menu_bg_color_night);
            DisplayUtils2.loadImage(userIconInsideBg, "",
                    R.color.account_icon_inside_bg_color_night);
        }else {
            DisplayUtils2.loadImage(userIconBg, "",
                    R.color.white);
            DisplayUtils2.loadImage(userIconInsideBg, "",
                    R.color.account_icon_inside_bg_color_normal);
        }
    }
}
