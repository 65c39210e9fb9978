/*
 * Horizontal tab strip for the hot-word rank view. Every constructor inflates the layout and
 * attaches a HotWordRankTabAdapter to a horizontal RecyclerView. setCategories rebuilds the tab
 * models with one selected flag, refreshes the adapter and scrolls toward the selected tab.
 */
package org.ralmeno.hotwordrank.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.ralmeno.hotwordrank.R;
import org.ralmeno.hotwordrank.model.RankTabItem;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

import unnamed.HotWordRankTabAdapter;
import unnamed.OnItemClickListener;
import android.support.v7.widget.DefaultItemAnimator;

public class SearchHotWordRankTabLayout extends FrameLayout {
	/**
	 * Package-visible so the enclosing rank view can set the tab colors directly; every
	 * constructor creates it through initView.
	 */
	HotWordRankTabAdapter rankTabAdapter;

	public void setCallback(final OnItemClickListener callback) {
		if (rankTabAdapter != null) {
			rankTabAdapter.callback = callback;
		}
	}

	private RecyclerView tabRecycler;

	private List<RankTabItem> tabItems = new ArrayList<>();

	/**
	 * A null list leaves the current tabs unchanged. The same list instance is cleared and
	 * refilled, and the adapter holds that very instance.
	 */
	public final void setCategories(List<TopRankCategory> categories, int selectedIndex) {
		if (categories == null) {
			return;
		}
		tabItems.clear();
		for (int i = 0; i < categories.size(); i++) {
			TopRankCategory c = categories.get(i);
			// Null categories are skipped, so tab positions can shift. With [A, null, C] and
			// selectedIndex 2, C is flagged selected but sits at adapter position 1, while the
			// scroll still targets position 2.
			if (c != null) {
				RankTabItem item = new RankTabItem();
				item.title = c.getName();
				if (i == selectedIndex) {
					item.selected = true;
				} else {
					item.selected = false;
				}
				tabItems.add(item);
			}
		}
		rankTabAdapter.items = tabItems;
		rankTabAdapter.notifyDataSetChanged();
		tabRecycler.smoothScrollToPosition(selectedIndex);
	}

	public SearchHotWordRankTabLayout(Context context) {
		super(context);
		initView();
	}

	public SearchHotWordRankTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SearchHotWordRankTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_hotword_rank_tab, this);
		tabRecycler = (RecyclerView) findViewById(R.id.search_rank_tab_recycler);
		rankTabAdapter = new HotWordRankTabAdapter(getContext());
		tabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		tabRecycler.setItemAnimator(new DefaultItemAnimator());
		tabRecycler.setAdapter(rankTabAdapter);
	}
}
