/*
 * Hot-word rank panel with a tab strip above a NestedViewPager of TopRankListView pages, kept in
 * step in both directions. Every constructor runs initView, which reads XML style attributes
 * before it configures the tab line, the pager and the tab adapter. setHotWordRankData builds one
 * page per category and resets to the first tab. A page swipe re-marks the selected tab. A tab
 * click moves the pager and reports a bundle through ConfigHolder.callback.
 */
package org.ralmeno.hotwordrank.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.ralmeno.hotwordrank.R;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

import unnamed.ConfigHolder;
import unnamed.HotWordRankTabAdapter;
import unnamed.NestedViewPager;
import unnamed.OnItemClickListener;
import unnamed.RankDetailCallback;
import unnamed.RankItemStyle;
import unnamed.RankPagerAdapter;
import unnamed.TopRankListView;

public class SearchHotWordRankView extends LinearLayout implements OnItemClickListener {
    /**
     * Shared by the data setter, the page listener and the click handler; it starts empty and can
     * later become null through the setter.
     */
    private List<TopRankCategory> categories = new ArrayList<>();


    /**
     * The callback and nested-scroll flag are copied into each page when it is created, so set
     * them before calling this. Setting them afterwards does not update existing pages.
     */
    public void setHotWordRankData(List<TopRankCategory> categoryList) {
        // Stored before the null check, so a null list also reaches the page listener and the
        // click handler, which both tolerate it.
        this.categories = categoryList;
        if (pagerAdapter == null) {
            return;
        }
        if (categories == null) {
            return;
        }
        List<TopRankListView> items = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            TopRankListView l = TopRankListView.newInstance(getContext(), categories.get(i), callback,nestedScroll);
            if (l.adapter != null) {
                RankItemStyle style = l.adapter;
                style.dividerColor = dividerColor;
                style.textColor = rankTextColor;
                style.numberBackground = normalNumBg;
            }
            l.setCallback(callback);
            items.add(l);
            // When measuring is on, pages are cached by index; onPageSelected resizes the pager
            // only for a position below the cache size.
            if (viewPager.needMeasure) {
                viewPager.pageViews.put(i, l);
            }
        }
        pagerAdapter.items = items;
        pagerAdapter.notifyDataSetChanged();
        if (items.size() > 0 && viewPager != null) {
            viewPager.setCurrentItem(0);
        }
        // Always marks tab 0, matching the reset of the pager to page 0.
        if (tabLayout != null) {
            tabLayout.setCategories(categories, 0);
        }
    }

    private NestedViewPager viewPager;
    private RankPagerAdapter pagerAdapter;

    private SearchHotWordRankTabLayout tabLayout;

    private View tabLine;

    private RankDetailCallback callback;

    private boolean nestedScroll = false;

    public void setHotWordRankCallback(RankDetailCallback callback) {
        this.callback = callback;
    }

    public void setIsNestedScrollView(boolean inside) {
        this.nestedScroll = inside;
    }

    public SearchHotWordRankView(Context context) {
        super(context);
        initView(null);
    }

    public SearchHotWordRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public SearchHotWordRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * ARGB defaults used when no attributes are given: 0x7F is about half-opaque white for normal
     * tabs, and 0x19 (25/255) about 10% white for the lines.
     */
    private int normalTabColor = 0x7FFFFFFF;
    private int selectedTabColor = 0xFFFFFFFF;
    private int bottomLineColor = 0x19FFFFFF;
    private int dividerColor = 0x19FFFFFF;
    private int rankTextColor = 0xffffffff;
    private boolean needMeasure = false;
    private int normalNumBg = R.drawable.shape_search_hot_board_circle;

    /**
     * With null attributes (the one-argument constructor) the field defaults stay. The TypedArray
     * is recycled once every value is read.
     */
    private void setCustomStyle(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.RankView);
        normalTabColor = arr.getColor(R.styleable.RankView_tab_normal_color, 0x7fffffff);
        selectedTabColor = arr.getColor(R.styleable.RankView_tab_selected_color, 0xffffffff);
        bottomLineColor = arr.getColor(R.styleable.RankView_tab_bottom_line_color, 0x19ffffff);
        rankTextColor = arr.getColor(R.styleable.RankView_rank_text_color, 0xffffffff);
        dividerColor = arr.getColor(R.styleable.RankView_rank_divider_color, 0x19ffffff);
        needMeasure = arr.getBoolean(R.styleable.RankView_rank_need_measure, false);
        normalNumBg = arr.getResourceId(R.styleable.RankView_rank_normal_num_bg, R.drawable.shape_search_hot_board_circle);
        arr.recycle();
    }


    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_hotword_rank_view, this);
        // Must run before the lines below, which push needMeasure and the colors into the pager,
        // tab line and tab adapter.
        setCustomStyle(attrs);
        tabLine = findViewById(R.id.search_rank_tab_line);
        viewPager = (NestedViewPager) findViewById(R.id.search_rank_viewpager);
        viewPager.setNeedMeasure(needMeasure);
        tabLayout = (SearchHotWordRankTabLayout) findViewById(R.id.search_rank_tab_layout);
        pagerAdapter = new RankPagerAdapter(getContext());
        tabLine.setBackgroundColor(bottomLineColor);
        if (tabLayout.rankTabAdapter != null) {
            HotWordRankTabAdapter tabAdapter = tabLayout.rankTabAdapter;
            tabAdapter.normalColor = normalTabColor;
            tabAdapter.selectedColor = selectedTabColor;
        }
        // Routes tab clicks to onItemClick on this view.
        tabLayout.setCallback(this);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (tabLayout != null) {
                    tabLayout.setCategories(categories, position);
                }
                NestedViewPager pager = viewPager;
                if (pager.needMeasure) {
                    pager.currentPosition = position;
                    // Apply the pager's stored page height once the selected page is cached
                    if (pager.pageViews.size() > position) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pager.getLayoutParams();
                        if (layoutParams == null) {
                            // -1 is MATCH_PARENT width; the height is the pager's stored page
                            // height.
                            layoutParams = new LinearLayout.LayoutParams(-1, pager.pageHeight);
                        } else {
                            layoutParams.height = pager.pageHeight;
                        }
                        pager.setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public final void onItemClick(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        if (categories != null) {
            tabLayout.setCategories(categories, position);
            String enterId = "ter_";
            if (categories.size() > position) {
                TopRankCategory category = categories.get(position);
                if (category != null) {
                    enterId = "ter_" + categories.get(position).getId();
                }
            }
            // The report bundle carries a fixed event name, the category entry and
            // ConfigHolder.lockerKey as the source; nothing is sent without a callback.
            String from = ConfigHolder.lockerKey;
            if (ConfigHolder.callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("name_s", "ter_search_ranking_tab");
                bundle.putString("category_s", enterId);
                bundle.putString("from_source_s", from);
                ConfigHolder.callback.onResult(bundle);
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden panel takes no layout space.
     */
    public final void setViewVisible(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
