/*
 * Frame layout showing one rank category's details in a vertical RecyclerView. newInstance
 * inflates the layout, gives the RankItemStyle adapter the category's detail list, id and
 * callback, refreshes it, and can fix the list's size and turn off nested scrolling. Scroll-state
 * changes reach the callback's onListScrolled; the listener reads the field each time, so
 * setCallback affects later scrolls.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.List;

import org.ralmeno.hotwordrank.R;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;
import org.solrirel.searchprotocol.lib.model.TopRankDetail;

public final class TopRankListView extends FrameLayout {
    /**
     * 热词榜单的recyclerview
     */
    private RecyclerView recyclerView;

    /**
     * 与recyclerview交互的适配器
     */
    public RankItemStyle adapter;

    /**
     * 当前的榜单分类对象
     */
    private TopRankCategory category;

    /**
     * rankDetailCallback回调函数
     *
     */
    private RankDetailCallback callback;

    /**
     * 静态方法,创建一个toprank list view
     *
     * @param context       上下文
     * @param category      对应的分类
     * @param callback      回调接口
     * @param hasFixedWidth 是否固定尺寸并禁用嵌套滚动
     * @return 新建的榜单视图
     */
    public static TopRankListView newInstance(final Context context,
                                              final TopRankCategory category,
                                              final RankDetailCallback callback,
                                              final boolean hasFixedWidth) {
        final TopRankListView view = new TopRankListView(context);
        view.category = category;
        view.callback = callback;

        // The adapter gets its own reference to the callback, so a later setCallback changes only
        // the scroll reports, not the adapter's callback.
        if (view.adapter != null) {
            view.adapter.callback = callback;
            List<TopRankDetail> detailList = category.getDetailList();
            String categoryId = category.getId();
            view.adapter.detailList = detailList;
            view.adapter.categoryId = categoryId;
            // A full refresh, since the adapter's whole list and id were just replaced.
            view.adapter.notifyDataSetChanged();
        }

        // With hasFixedWidth, adapter changes are assumed not to change the list's size, and the
        // list does not take part in a parent's nested scrolling.
        if (view.recyclerView != null && hasFixedWidth) {
            view.recyclerView.setHasFixedSize(true);
            view.recyclerView.setNestedScrollingEnabled(false);
        }
        return view;
    }

    private TopRankListView(final Context context) {
        super(context);
        // Inflates the layout straight into this view as its parent.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_hotword_rank_detail_list,
                this);
        recyclerView = (RecyclerView) findViewById(R.id.search_rank_recycler);
        adapter = new RankItemStyle(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on each state change, such as dragging, settling and idle, so one fling
                // can call onListScrolled several times.
                if (callback != null) {
                    callback.onListScrolled();
                }
            }

            // Per-pixel scroll offsets only reach the base class and are not reported.
            @Override
            public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * @param callback callback函数
     */
    public final void setCallback(final RankDetailCallback callback) {
        // Leaves the adapter's callback from newInstance unchanged.
        this.callback = callback;
    }
}
