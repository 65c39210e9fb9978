/*
 * Base row holder that inflates its layout and handles clicks for every row. The public fields
 * detail, categoryState and position must be filled before a click. The listener then schedules a
 * background report of the detail id and passes word and item clicks to the host.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bolts.Task;

import org.solrirel.searchprotocol.lib.model.TopRankDetail;

abstract public class TopRankViewHolder extends RecyclerView.ViewHolder
{
    public TopRankDetail detail;
    public TopRankAdapter.AdapterState categoryState;
    public int position;
    protected TopRankHostRef hostRef;
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(final View view) {
            // Rows with no detail ignore clicks. When a detail is set, categoryState must be set
            // too, since its categoryId is read without a check.
            if (TopRankViewHolder.this.detail != null) {
                final TopRankReporter reporter = TopRankReporter.getInstance(view.getContext());
                final int id = TopRankViewHolder.this.detail.getId();
                // The report task runs on the Bolts background executor, so the click handler does
                // not wait for it.
                Task.call(new TopRankReporter$2(reporter, id), Task.BACKGROUND_EXECUTOR);
                view.getContext();
                if (TopRankViewHolder.this.hostRef != null) {
                    final TopRankHostRef hostRef = TopRankViewHolder.this.hostRef;
                    final String text = TopRankViewHolder.this.detail.getText();
                    TopRankViewHolder.this.detail.getTargetUrl();
                    final String categoryId = TopRankViewHolder.this.categoryState.categoryId;
                    if (hostRef.host != null && hostRef.host.get() != null) {
                        hostRef.host.get().reportWordClick(text, categoryId);
                    }
                    final TopRankHostRef itemHostRef = TopRankViewHolder.this.hostRef;
                    final String itemCategoryId = TopRankViewHolder.this.categoryState.categoryId;
                    String type;
                    // A non-null but empty image URL still reports "image"; only null gives
                    // "text".
                    if (TopRankViewHolder.this.detail.getImageUrl() != null) {
                        type = "image";
                    }
                    else {
                        type = "text";
                    }
                    // Rank is 1-based: position 0 reports rank 1.
                    final int rank = TopRankViewHolder.this.position + 1;
                    if (itemHostRef.host != null && itemHostRef.host.get() != null) {
                        itemHostRef.host.get().reportItemClick(itemCategoryId, type, rank);
                    }
                }
            }
        }
    };

    public TopRankViewHolder(final int type, final ViewGroup viewGroup, final TopRankHostRef hostRef) {
        // The layout resource is inflated with the parent for its layout params but not attached,
        // since RecyclerView attaches item views itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(type, viewGroup, false));
        this.hostRef = hostRef;
    }
    
    public abstract void bind(final int position, final TopRankDetail detail);
}
