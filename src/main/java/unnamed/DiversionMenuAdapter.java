/*
 * RecyclerView adapter that shows each DiversionItem as a row with an icon and a localized title;
 * tapping a row opens the item's target in the locker web view and records a click.
 * DiversionPopupMenu creates it and later swaps its items list directly before calling
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldario.locker.sdk.R;

import java.util.List;

public final class DiversionMenuAdapter extends RecyclerView.Adapter {
    Context context;

    /**
     * Shared with DiversionPopupMenu, which reassigns it; a null list yields zero rows.
     */
    List<DiversionItem> items;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final MenuViewHolder holder = (MenuViewHolder) viewHolder;
        final DiversionItem item = items.get(i);

        // A null entry skips binding, so a recycled holder keeps whatever icon, title and click
        // listener it last received.
        if (item != null) {
            // Glide loads the icon resized to 22dp square, converted to pixels for this context.
            Glide.with(this.context).load(item.icon).override(DensityUtils.dpToPx(this.context, 22f), DensityUtils.dpToPx(this.context, 22f)).into(holder.icon);
            holder.title.setText(item.getTitle());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SceneRouter.openWebView(context, item.target);

                    String title = "";
                    // The click log uses the "en" title whatever locale is displayed; it is null
                    // when the map lacks "en", and "" only when the map itself is null.
                    if (item.titles != null) {
                        title = item.titles.get("en");
                    }
                    StatsReporter2.logClick("smart_locker", title, "");
                }
            });
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sl_rcv_item_diversion_menu, viewGroup, false);
        return new MenuViewHolder(view);
    }

    DiversionMenuAdapter(Context context, List<DiversionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items != null? items.size() : 0;
    }
    final class MenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView title;

        MenuViewHolder(View itemView) {
            super(itemView);

            container= (LinearLayout) itemView.findViewById(R.id.ll_diversion_menu);
            icon = (ImageView) itemView.findViewById(R.id.iv_diversion_menu);
            title = (TextView) itemView.findViewById(R.id.tv_diversion_menu);
        }
    }
}
