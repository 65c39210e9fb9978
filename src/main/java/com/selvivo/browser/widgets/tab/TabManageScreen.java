/*
 * Shows the tabs of one mode in a grid and hands taps to the main UI's preview animation. loadTabs
 * copies the current mode's list from tabController into tabItems, which the adapter reads, so
 * incognitoMode must be set before calling it. A tap records selectedPosition, sets animating and
 * passes the tab's thumbnail to mainUi.showTabPreview; later taps are dropped until loadTabs
 * clears the flags. The done button and close() return to tabController.currentTab through
 * exitTabManage, at most once while closing stays set.
 */
package com.selvivo.browser.widgets.tab;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserHomeController;
import unnamed.BrowserTab;
import unnamed.TabController;

/**
 * The tab manager: a grid of the open tabs (normal or incognito) as thumbnails with their titles.
 * A tap switches to the tab through the preview animation; back or "done" closes the manager.
 */
public class TabManageScreen extends FrameLayout {
    public Context context;
    public TabController tabController;
    private BrowserHomeController mainUi;
    public RecyclerView recyclerView;
    public TabAdapter adapter;
    /**
     * This is a copy made by loadTabs, so changes to the controller's lists appear only after the
     * next loadTabs.
     */
    public List<BrowserTab> tabItems = new ArrayList<>();
    /**
     * -1 means no tab has been chosen; reset() sets it back to -1.
     */
    public int selectedPosition = -1;
    public boolean incognitoMode;
    public boolean nightMode;
    public boolean closing;
    /** True while the switch animation runs from the screen back to a tab. */
    public boolean animating;
    /** True while the thumbnail flies into the grid. */
    public boolean animationRunning;
    /** Set while an animation runs, so taps on the grid are ignored. */
    public boolean touchDisabled;
    private GridLayoutManager layoutManager;

    public TabManageScreen(Context context) {
        this(context, null);
    }

    public TabManageScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        recyclerView = new RecyclerView(context);
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TabAdapter();
        recyclerView.setAdapter(adapter);
        LayoutParams listParams = new LayoutParams(-1, -1);
        // 48 dp is kept free under the grid for the bar, which is 144 px at density 3.
        listParams.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
        addView(recyclerView, listParams);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView done = barButton(bar, R.string.tab_manager_done);
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The bar's height equals the grid's bottom margin, and Gravity.BOTTOM places it in the
        // strip that margin leaves free.
        addView(bar, new LayoutParams(-1, listParams.bottomMargin, Gravity.BOTTOM));
        // The column count follows the orientation only when updateLayout is called, so it must be
        // called again after a rotation.
        updateLayout();
    }

    private TextView barButton(LinearLayout bar, int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 shares the bar's width equally among its buttons; a single button
        // fills the whole bar.
        bar.addView(button, new LinearLayout.LayoutParams(0, -1, 1f));
        return button;
    }

    public void setTabController(TabController tabController) {
        this.tabController = tabController;
    }

    public void setMainUi(BrowserHomeController mainUi) {
        this.mainUi = mainUi;
    }

    /**
     * Takes the tab list of the current mode (normal or incognito). The screen opens anew: a
     * switch from its last showing, which may have ended without its animation, holds no tap.
     */
    public void loadTabs() {
        animating = false;
        touchDisabled = false;
        // tabController must be set before this call; copying the list keeps the grid unchanged
        // until notifyDataSetChanged runs.
        tabItems = new ArrayList<>(incognitoMode ? tabController.privateTabs : tabController.normalTabs);
        adapter.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        // Falls back to 0 when the current tab is not in this mode's list, for example when the
        // current tab is a normal one while the incognito tabs are shown.
        int position = tabItems.indexOf(tabController.currentTab);
        return position < 0 ? 0 : position;
    }

    public void updateViews() {
        adapter.notifyDataSetChanged();
    }

    /** Two columns in portrait, three in landscape. */
    public void updateLayout() {
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        layoutManager.setSpanCount(portrait ? 2 : 3);
    }

    public void refreshTheme() {
        setBackgroundResource(incognitoMode ? R.drawable.tab_incognito_bg : R.drawable.tab_normal_bg);
        adapter.notifyDataSetChanged();
    }

    /** Leaves the manager and goes back to the current tab. */
    public void close() {
        // closing makes repeated taps on done call exitTabManage only once; with no controller
        // set, nothing happens and closing stays false.
        if (closing || tabController == null) {
            return;
        }
        closing = true;
        tabController.exitTabManage(tabController.currentTab, true, null);
    }

    private void onTabClicked(int position) {
        // getAdapterPosition returns -1 while a card has no place in the list, for example during
        // an update, and the bounds check drops such taps.
        if (touchDisabled || animating || position < 0 || position >= tabItems.size()) {
            return;
        }
        selectedPosition = position;
        // This is set before the preview starts, so a second tap during the animation is ignored.
        animating = true;
        BrowserTab tab = tabItems.get(position);
        // incognitoMode tells the main UI which list the position refers to.
        mainUi.showTabPreview(tab.getThumbnail(), position, incognitoMode);
    }

    /** One card per tab: thumbnail and title. */
    public final class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** Clears the last selection before the list is loaded again. */
        public void reset() {
            selectedPosition = -1;
        }

        @Override
        public int getItemCount() {
            return tabItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout card = new LinearLayout(parent.getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            int margin = (int) (8 * getResources().getDisplayMetrics().density);
            // -1 (MATCH_PARENT) makes the card fill its grid cell's width, and -2 (WRAP_CONTENT)
            // makes its height wrap the title and thumbnail.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
            params.setMargins(margin, margin, margin, margin);
            card.setLayoutParams(params);
            TextView title = new TextView(parent.getContext());
            title.setSingleLine(true);
            card.addView(title);
            ImageView thumbnail = new ImageView(parent.getContext());
            // FIT_START together with adjustViewBounds keeps the thumbnail's aspect ratio and
            // aligns it to the top, so each card's height follows its thumbnail.
            thumbnail.setScaleType(ImageView.ScaleType.FIT_START);
            thumbnail.setAdjustViewBounds(true);
            card.addView(thumbnail, new LinearLayout.LayoutParams(-1, -2));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(card) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            LinearLayout card = (LinearLayout) holder.itemView;
            BrowserTab tab = tabItems.get(position);
            // Children are found by index, 0 for the title and 1 for the thumbnail, in the order
            // onCreateViewHolder added them.
            TextView title = (TextView) card.getChildAt(0);
            // A tab with no title shows its URL instead.
            title.setText(tab.title != null ? tab.title : tab.getUrl());
            title.setTextColor(nightMode || incognitoMode ? 0xffe0e0e0 : 0xff212121);
            Bitmap thumbnail = tab.getThumbnail();
            ((ImageView) card.getChildAt(1)).setImageBitmap(thumbnail);
            // Only the current tab gets a tint; every other card gets 0, which is transparent and
            // clears any tint left on a recycled card.
            card.setBackgroundColor(tab == tabController.currentTab ? 0x331e88e5 : 0);
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so a tap
                    // still finds the right tab after items move.
                    onTabClicked(holder.getAdapterPosition());
                }
            });
        }
    }
}
