/*
 * Feeds a RecyclerView from one mixed list: NewsItem rows show the title in the platform's
 * one-line text row and open the article on tap, while AdItemModel rows get an empty frame. items
 * is public so inserters can splice ads in; whoever changes it directly must also notify the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list's rows: items holds NewsItems and the AdItemModels that NewsAdInserter puts
 * between them.
 */
public final class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    public final List<Object> items = new ArrayList<Object>();

    public NewsFeedAdapter(Context context) {
        this.context = context;
    }

    public void setNews(List<NewsItem> news) {
        // Clearing drops any ads already spliced in, so they must be inserted again after each
        // call.
        items.clear();
        items.addAll(news);
        notifyDataSetChanged();
    }

    /** Rows fixed above the news (banners, headers): the plain list has none. */
    public int getFixedItemCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for ads and 0 for everything else; onCreateViewHolder branches on the same values.
        return items.get(position) instanceof AdItemModel ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An ad row is the empty frame that the ad SDK would fill.
        View row = viewType == 1 ? new FrameLayout(context)
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof NewsItem) {
            final NewsItem news = (NewsItem) item;
            ((TextView) holder.itemView).setText(news.title);
            // A fresh listener is set on each bind, so a recycled row opens the article it now
            // shows, not the one it held before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScreenBrightnessUtils.openNews(context, news, 1);
                }
            });
        }
    }
}
