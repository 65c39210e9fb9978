/*
 * Shows a banner ad card: the constructor inflates the banner layout and builds an AdViewBinder
 * that sets only the ad-choice view id, and bind passes that binder to the record's AdResponse
 * when the record is a ContentCard whose response exists and is not destroyed.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taldario.locker.sdk.R;

public final class AdBannerViewHolder extends BaseCardViewHolder {
    private AdViewBinder bannerAd;

    public AdBannerViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_locker_sdk_ad_banner, parent, false));
        AdViewBinder.Builder viewBinder = new AdViewBinder.Builder(itemView);
        viewBinder.adChoiceId = R.id.ad_banner_cardview;
        bannerAd = viewBinder.build();
    }

    @Override
    public final void bind(AdRecord record) {
        super.bind(record);
        if (record instanceof ContentCard) {
            AdResponse adResponse = ((ContentCard) record).adResponse;
            if (adResponse != null) {
                if (adResponse != null && !adResponse.isDestroyed()) {
                    adResponse.bindView(bannerAd);
                }
            }
        }
    }
}
