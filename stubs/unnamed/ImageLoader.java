// Stand-in for the sign-in SDK's image-loader interface, which the app implements with Glide.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView view, String url, Drawable placeholder);

    void loadCircleImage(Context context, ImageView view, String url);

    void loadRoundImage(Context context, ImageView view, String url) throws Exception;
}
