/*
 * Puts a pull-to-refresh header row at position 0 of a RecyclerView by wrapping the given adapter,
 * and sizes that row from touch input. onTouchEvent adds half of each move made at the list top to
 * pulled, sets the header's height to it and reports pulled / refreshHeight as progress. On
 * release, the header's isRefreshing decides between holding the header at refreshHeight and
 * calling the listener, or collapsing it through refreshComplete. setRefreshHeader must come
 * before the header row is created, since onCreateViewHolder and setHeaderHeight read
 * refreshHeader.
 */
package org.talvivio.trends.libhotboard.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DensityUtils;
import unnamed.RefreshHeader;

/**
 * A list with a pull-to-refresh header above its first row: pulled down from the top, the header
 * grows; let go once the header says it is refreshing, the listener refreshes until
 * refreshComplete.
 */
public class HeaderRefreshRecyclerView extends RecyclerView {
    /**
     * View type of position 0; the wrapped adapter's own types pass through unchanged, so none of
     * them may be -1 or that row would be given the header view.
     */
    private static final int TYPE_HEADER = -1;
    private RefreshHeader refreshHeader;
    private OnRefreshListener refreshListener;
    private boolean pullRefreshEnabled;
    /**
     * Pixels for 56 dp: the height held while refreshing and the divisor for progress. If it is
     * 168 px, a pulled of 84 reports 0.5.
     */
    private final int refreshHeight;
    private float lastY;
    /**
     * Current header height in pixels, kept as a float so half-pixel steps from the halved drag
     * add up; 0 means no pull is in progress.
     */
    private float pulled;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public HeaderRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = DensityUtils.dpToPx(context, 56);
    }

    public void setRefreshHeader(RefreshHeader header) {
        this.refreshHeader = header;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void refreshComplete() {
        if (refreshHeader != null) {
            refreshHeader.onRefreshComplete();
            setHeaderHeight(0);
        }
        pulled = 0;
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        // Each call wraps the new adapter so its rows start at position 1; null is passed through
        // unwrapped.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                // A pull starts only with a downward move, but once pulled is above 0 upward moves
                // are taken too, so the header can shrink back.
                if (pullRefreshEnabled && refreshHeader != null && atTop() && (dy > 0 || pulled > 0)) {
                    // Half the finger travel: moving 40 px down adds 20 px, and the floor of 0
                    // keeps an upward drag from going below the start.
                    pulled = Math.max(0, pulled + dy / 2);
                    setHeaderHeight((int) pulled);
                    refreshHeader.onPullProgress(pulled / refreshHeight);
                    // Consumes the move, so the list does not scroll while the header resizes.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // pulled grows only in a move handled while a header was set, so there is a header
                // to ask.
                if (pulled > 0) {
                    if (refreshHeader.isRefreshing()) {
                        setHeaderHeight(refreshHeight);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    } else {
                        refreshComplete();
                    }
                    // The header stays at refreshHeight until refreshComplete, but the next
                    // gesture counts from 0.
                    pulled = 0;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /** The header row is laid out at the list's top. */
    private boolean atTop() {
        return getChildCount() > 0 && getChildAdapterPosition(getChildAt(0)) == 0 && getChildAt(0).getTop() >= 0;
    }

    private void setHeaderHeight(int height) {
        View header = refreshHeader.getHeaderView();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // A header view not yet given params by onCreateViewHolder is left as it is.
        if (params != null) {
            params.height = height;
            header.setLayoutParams(params);
        }
    }

    /** The given adapter's rows below the header row. */
    private final class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> rows;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter adapter) {
            rows = adapter;
            rows.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                // Row p of the given adapter is row p + 1 here, below the header.
                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyItemMoved(from + 1, to + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One more than the wrapped count, so an empty adapter still shows the header row.
            return rows.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : rows.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEADER) {
                return rows.onCreateViewHolder(parent, viewType);
            }
            View header = refreshHeader.getHeaderView();
            // Full width and zero height, so the header is hidden until a pull sets its height.
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            return new ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0) {
                rows.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
