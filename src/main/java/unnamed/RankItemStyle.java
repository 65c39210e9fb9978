/*
 * RecyclerView adapter that binds each TopRankDetail of detailList to one inflated row. Rows are
 * numbered from 1 and styled from public fields the caller sets before binding. The row's ordinal
 * image, picture and symbol are always hidden, so only the number, the text and the divider show.
 * A tap passes callback the entry that row was last bound to.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.ralmeno.hotwordrank.R;
import org.solrirel.searchprotocol.lib.model.TopRankDetail;

/**
 * The rows of one hot-word rank list: the rank number on numberBackground, the text in textColor
 * and a divider in dividerColor; a tap hands the entry to callback.
 */
public final class RankItemStyle extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * dividerColor and textColor are colour values, not resource ids; numberBackground is a
     * drawable resource id.
     */
    public int dividerColor;
    public int textColor;
    public int numberBackground = R.drawable.shape_search_hot_board_circle;
    public RankDetailCallback callback;
    public List<TopRankDetail> detailList;
    public String categoryId;

    public RankItemStyle(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return detailList == null ? 0 : detailList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the views are looked up
        // again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.hot_board_text_with_img_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TopRankDetail detail = detailList.get(position);
        View row = holder.itemView;
        TextView number = (TextView) row.findViewById(R.id.ordinal_view);
        number.setText(String.valueOf(position + 1));
        number.setBackgroundResource(numberBackground);
        row.findViewById(R.id.ordinal_image).setVisibility(View.GONE);
        row.findViewById(R.id.image_view).setVisibility(View.GONE);
        row.findViewById(R.id.symbol_view).setVisibility(View.GONE);
        TextView title = (TextView) row.findViewById(R.id.title_view);
        title.setText(detail.getText());
        title.setTextColor(textColor);
        row.findViewById(R.id.rank_divider).setBackgroundColor(dividerColor);
        // A new listener per bind captures that bind's detail, so a recycled row reports the entry
        // it now shows. callback is read at tap time, so it can be set or cleared after binding.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDetailClick(detail);
                }
            }
        });
    }
}
