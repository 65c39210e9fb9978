/*
 * Backs a ListView of related articles with one private list. setData rebuilds or extends that
 * list, dropping the article currently shown by id, and then notifies the view; getView fills a
 * reused or inflated row, dims titles already read and loads the picture with Glide only while
 * images are on and the item has an address.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvivo.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more news" rows under an article: title, and the picture while showImages is on.
 */
public final class MoreNewsAdapter extends BaseAdapter {
    private final Context context;
    private final List<NewsItem> items = new ArrayList<NewsItem>();
    public boolean showImages = true;

    /** style: the rows' look; the article screen's small rows are 2, the only one. */
    public MoreNewsAdapter(Context context, int style) {
        this.context = context;
    }

    /** Replaces (or, with append, extends) the rows; current, the article on screen, is left out. */
    public void setData(List<NewsItem> data, boolean append, NewsItem current) {
        if (!append) {
            items.clear();
        }
        if (data != null) {
            for (NewsItem item : data) {
                // The match is by id only; items repeated within data, or already present in
                // append mode, are kept. Example: current id 7 and data ids 5, 7, 9 add 5 and 9.
                if (current == null || item.id != current.id) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.more_news_item, parent, false);
        NewsItem item = items.get(position);
        TextView title = (TextView) row.findViewById(R.id.more_news_title);
        title.setText(item.title);
        // The alpha is set for unread rows too, back to full, because a recycled row may still
        // carry the half opacity of a read one.
        title.setAlpha(item.read ? 0.5f : 1f);
        ImageView image = (ImageView) row.findViewById(R.id.more_news_image);
        if (showImages && !TextUtils.isEmpty(item.imageUrl)) {
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.imageUrl).into(image);
        } else {
            // Hidden rather than left empty, so the title takes the row; showImages is read only
            // here, so a change shows after notifyDataSetChanged.
            image.setVisibility(View.GONE);
        }
        return row;
    }
}
