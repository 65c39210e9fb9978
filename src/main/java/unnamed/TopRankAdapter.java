/*
 * Binds a list of TopRankDetail entries to TopRankItemViewHolder rows. Each holder receives its
 * entry, the page's AdapterState and its position before bind runs. setData swaps the list and the
 * state together and redraws every row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import org.solrirel.searchprotocol.lib.model.TopRankDetail;

/**
 * The rows of one hot-board page; each row learns its entry, its category and its place.
 */
public final class TopRankAdapter extends RecyclerView.Adapter<TopRankViewHolder> {
    private List<TopRankDetail> details;
    private AdapterState state;
    private final TopRankHostRef hostRef;

    public TopRankAdapter(List<TopRankDetail> details, AdapterState state, TopRankHostRef hostRef) {
        this.details = details;
        this.state = state;
        this.hostRef = hostRef;
    }

    public void setData(List<TopRankDetail> details, AdapterState state) {
        this.details = details;
        this.state = state;
        // No diff is computed: every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty page rather than throwing.
        return details == null ? 0 : details.size();
    }

    @Override
    public TopRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One row type only: viewType is not consulted, and every holder gets the same hostRef.
        return new TopRankItemViewHolder(parent, hostRef);
    }

    @Override
    public void onBindViewHolder(TopRankViewHolder holder, int position) {
        // The fields are filled first, so they hold this row's values by the time bind runs.
        holder.detail = details.get(position);
        holder.categoryState = state;
        holder.position = position;
        holder.bind(position, holder.detail);
    }

    /** The page's category and its index among the pages. */
    public static final class AdapterState {
        /**
         * The holders keep a reference to this object, so changing categoryId or index affects
         * every row bound with it.
         */
        public String categoryId;
        public int index;

        public AdapterState(String categoryId, int index) {
            this.categoryId = categoryId;
            this.index = index;
        }
    }
}
