/*
 * Row holder for one ranking entry: a rank marker, an optional thumbnail, an optional tag symbol
 * and the title text. bind sets every view's visibility on each call, because recycled holders
 * keep the state of their previous row. The three top-rank icons and the circle background are
 * loaded once in the constructor and reused for every bind. Clicks go to the shared listener from
 * TopRankViewHolder.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.talvivio.trends.libhotboard.R;
import org.solrirel.searchprotocol.lib.model.TopRankDetail;

public final class TopRankItemViewHolder extends TopRankViewHolder
{
    private Context context;
    private TextView ordinalText;
    private TextView titleView;
    private ImageView ordinalImage;
    private ImageView thumbnailView;
    private ImageView symbolView;
    private final Drawable rankOneIcon;
    private final Drawable rankTwoIcon;
    private final Drawable rankThreeIcon;
    private final Drawable circleBackground;

    public TopRankItemViewHolder(final ViewGroup parent, final TopRankHostRef hostRef) {
        super(R.layout.hot_board_text_with_img_item, parent, hostRef);
        this.ordinalText = (TextView)this.itemView.findViewById(R.id.ordinal_view);
        this.ordinalImage = (ImageView)this.itemView.findViewById(R.id.ordinal_image);
        this.thumbnailView = (ImageView)this.itemView.findViewById(R.id.image_view);
        this.titleView = (TextView)this.itemView.findViewById(R.id.title_view);
        this.symbolView = (ImageView)this.itemView.findViewById(R.id.symbol_view);
        this.context = this.itemView.getContext();
        // The base-class listener reads the detail, categoryState and position fields rather than
        // bind's arguments.
        this.itemView.setOnClickListener(this.clickListener);
        this.rankOneIcon = this.context.getResources().getDrawable(R.drawable.search_hot_board_number_1);
        this.rankTwoIcon = this.context.getResources().getDrawable(R.drawable.search_hot_board_number_2);
        this.rankThreeIcon = this.context.getResources().getDrawable(R.drawable.search_hot_board_number_3);
        this.circleBackground = this.context.getResources().getDrawable(R.drawable.shape_search_hot_board_circle);
    }

    @Override
    public final void bind(final int adapterPosition, final TopRankDetail topRankDetail) {
        // A null detail hides the row.
        if (topRankDetail == null) {
            this.itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored here because a row hidden for a null detail may be recycled for a
        // real one.
        this.itemView.setVisibility(View.VISIBLE);
        // The marker comes from the row position, not the detail's rank: position 0 shows the
        // first icon, and position 4 shows the text "5" on the circle background.
        final int ordinal = adapterPosition + 1;
        // Each branch switches both marker views, so a recycled row never shows a number and an
        // icon at once.
        if (ordinal < 4) {
            this.ordinalImage.setVisibility(View.VISIBLE);
            this.ordinalText.setVisibility(View.GONE);
            if (ordinal == 1) {
                this.ordinalImage.setImageDrawable(this.rankOneIcon);
            }
            else if (ordinal == 2) {
                this.ordinalImage.setImageDrawable(this.rankTwoIcon);
            }
            else if (ordinal == 3) {
                this.ordinalImage.setImageDrawable(this.rankThreeIcon);
            }
        }
        else {
            this.ordinalText.setText(String.valueOf(ordinal));
            this.ordinalText.setBackgroundDrawable(this.circleBackground);
            this.ordinalText.setVisibility(View.VISIBLE);
            this.ordinalImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(topRankDetail.getImageUrl())) {
            // Glide loads the thumbnail asynchronously into the view and shows the default image
            // until it arrives; dontAnimate skips the fade-in.
            Glide.with(this.context).load(topRankDetail.getImageUrl()).dontAnimate().placeholder(this.context.getResources().getDrawable(R.drawable.search_default_image)).into(this.thumbnailView);
            this.thumbnailView.setVisibility(View.VISIBLE);
        }
        else {
            this.thumbnailView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(topRankDetail.getTag())) {
            // The tag string is treated as an image URL and loaded into the symbol view. Both
            // listener methods return false, so Glide handles failures and results as it would
            // without a listener.
            Glide.with(this.context).load(topRankDetail.getTag()).placeholder(this.context.getResources().getDrawable(R.drawable.search_default_image)).dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public final boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public final boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            }).into(this.symbolView);
            this.symbolView.setVisibility(View.VISIBLE);
        }
        else {
            this.symbolView.setVisibility(View.GONE);
        }
        this.titleView.setText(topRankDetail.getText());
    }
}
