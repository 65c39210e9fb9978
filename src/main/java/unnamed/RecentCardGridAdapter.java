/*
 * Adapter that fills the grid cells of the recent card from a list of RecentCardItem. getView
 * inflates a cell once and keeps its icon, title and label container in a ViewHolder stored as the
 * view's tag. It then styles the cell by the layoutMode given at construction. Mode 0 sizes a
 * square icon from the screen width and adds a call-type corner indicator, mode 2 adds a shadow,
 * and mode 3 uses a fixed 70 dp square icon. Item ids are simply positions.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovia.org.recentcard.view.RoundRectImageView;
import com.lorvovia.recentcard.R;

import java.util.List;

/**
 * 最近卡片网格子view的adapter
 */
public final class RecentCardGridAdapter extends BaseAdapter {
    // 列表各view的数据
    private List<RecentCardItem> cards;

    private LayoutInflater inflater;

    private Context context;

    // 网格布局模式
    private int layoutMode;

    // 布局模式0下图标的边长
    private final int itemWidth;

    // 布局模式3下图标的边长
    private final int itemHeight;

    /**
     * layoutMode is assigned only here, so every cell of one adapter takes the same branch in
     * getView. Because of that, settings made by one mode, such as the label padding, are never
     * met by a cell styled under another mode.
     */
    public RecentCardGridAdapter(Context context, List<RecentCardItem> cards, int layoutMode) {
        this.cards = cards;
        this.context = context;
        this.layoutMode = layoutMode;
        inflater = LayoutInflater.from(this.context);
        // Four icons share the width left after 166 dp is taken out. Example: on a screen 1080 px
        // wide, if dpToPx returns 498 for 166 dp, each icon is (1080 - 498) / 4 = 145 px square.
        itemWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(this.context, 166)) / 4;
        itemHeight = DisplayUtils.dpToPx(this.context, 70);
    }

    @Override
    public final int getCount() {
        return cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_layout_child_view, null);
            holder.icon = (RoundRectImageView) convertView.findViewById(R.id.child_view_icon);
            holder.title = (TextView) convertView.findViewById(R.id.child_view_title);
            holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.image_label_layout);
            convertView.setTag(holder);
        }
        else {
            // A recycled view already carries its holder, so no view lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        RecentCardItem item = cards.get(position);
        // For a null item the view is returned unchanged, so a recycled cell keeps whatever it
        // showed before.
        if (item != null) {
            // A recycled view may hold another item's icon and title, so both are always set.
            holder.icon.setIcon(item.bitmap);

            // Only modes 0, 2 and 3 change the cell. Any other mode leaves the icon size, photo
            // type and title color as inflated.
            switch (this.layoutMode) {
                case 0:
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                    lp.width = this.itemWidth;
                    lp.height = this.itemWidth;

                    Resources res = context.getResources();
                    Drawable indicator = null;
                    // Call types other than the four listed pass a null indicator to the icon.
                    switch (item.type) {
                        case CallLog.Calls.INCOMING_TYPE:
                            indicator = res.getDrawable(R.drawable.recent_card_call_log_incoming_type);
                            break;
                        case CallLog.Calls.OUTGOING_TYPE:
                            indicator = res.getDrawable(R.drawable.recent_card_call_log_outgoing_type);
                            break;
                        case CallLog.Calls.MISSED_TYPE:
                            indicator = res.getDrawable(R.drawable.recent_card_call_log_missed_type);
                            break;
                        case CallLog.Calls.REJECTED_TYPE:
                            indicator = res.getDrawable(R.drawable.recent_card_call_log_rejected_type);
                            break;
                        default:
                            break;
                    }

                    holder.icon.setLayoutParams(lp);
                    holder.icon.setCornerIndicator(indicator);
                    holder.title.setTextColor(this.context.getResources().getColor(R.color.recent_card_call_log_text_color));

                    holder.icon.setPhotoType(1);
                    holder.labelLayout.setPadding(0, DisplayUtils.dpToPx(context, 14), 0, 0);
                    break;
                case 2:
                    holder.icon.setPhotoType(2);
                    holder.icon.setNeedShadowEffect(true);
                    break;
                case 3:
                    LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                    lp1.width = this.itemHeight;
                    lp1.height = this.itemHeight;
                    holder.icon.setLayoutParams(lp1);
                    holder.icon.setPhotoType(2);
                    holder.title.setTextColor(this.context.getResources().getColor(R.color.recent_card_welcome_image_below_text_color));
                    break;
                default:
                    break;
            }

            // The title is set and made visible only for a non-empty value, else hidden.
            if (!TextUtils.isEmpty(item.title)) {
                holder.title.setText(item.title);
                holder.title.setVisibility(View.VISIBLE);
            } else {
                holder.title.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    final class ViewHolder {
        RoundRectImageView icon;
        TextView title;
        LinearLayout labelLayout;
    }
}
