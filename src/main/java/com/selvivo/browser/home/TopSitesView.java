/*
 * A frame holding one image view that fills it, with the picture scaled to fit, plus the address
 * the tile stands for. Callers set the picture through getTopSitesPic and store and read the
 * address through setmURL and getmURL.
 */
package com.selvivo.browser.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A hot-site tile of the new home page: the site's icon; a tap opens its address. */
public class TopSitesView extends FrameLayout {
    private final ImageView topSitesPic;
    private String mURL;

    public TopSitesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topSitesPic = new ImageView(context);
        topSitesPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(topSitesPic, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getTopSitesPic() {
        return topSitesPic;
    }

    public String getmURL() {
        return mURL;
    }

    public void setmURL(String url) {
        mURL = url;
    }
}
