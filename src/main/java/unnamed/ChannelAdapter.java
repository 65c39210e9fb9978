/*
 * Binds a list of ChannelItem to plain TextView cells built in code, with no layout file. setData
 * swaps the list and the listener together and redraws every cell. Each bind fills the label and
 * colour and sets a click handler that keeps that cell's item. The listener field is shared by all
 * cells and read only at tap time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel bar's cells: each shows its channel's name, the selected one in white, and a tap
 * hands the channel to the listener.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {
    private final Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 before setData. setData may also store null,
     * which getItemCount treats as empty too.
     */
    List<? extends ChannelItem> data = new ArrayList<ChannelItem>();
    ChannelSelectListener listener;

    public ChannelAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is stored as it is, not copied. Changes the caller makes to it later show
     * only after another notify.
     */
    public void setData(List<ChannelItem> items, ChannelSelectListener listener) {
        this.data = items;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // 12 dp sideways and half that vertically: at density 2.0 that is 24 px left and right, 12
        // px top and bottom.
        int padding = DensityUtils.dpToPx(context, 12);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        final ChannelItem item = data.get(position);
        TextView view = (TextView) holder.itemView;
        // An item without channel info shows an empty label rather than failing.
        view.setText(item.channelInfo == null ? "" : item.channelInfo.channelName);
        // 0x99FFFFFF is white with 0x99 alpha (about 60% opacity), so unselected channels look
        // dimmed next to the selected one.
        view.setTextColor(item.selected ? Color.WHITE : 0x99FFFFFF);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, so the listener most recently passed to
                // setData gets the item bound to this cell.
                if (listener != null) {
                    listener.onChannelSelected(item);
                }
            }
        });
    }

    static final class ChannelHolder extends RecyclerView.ViewHolder {
        ChannelHolder(View itemView) {
            super(itemView);
        }
    }
}
