// Stand-in for the ad SDK's image loader: an ad's icon goes to the view through Glide.
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class AdImageLoader {
    public static void loadImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
