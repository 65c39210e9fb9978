/*
 * Boost card variant that shows a row of app icons from the card. bindBoostData stores 15 under
 * the key_boost_l_sh_n preference and then rebuilds the row. A click opens the booster result with
 * the source sl_boost_card and logs a stats event.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldario.locker.sdk.R;

import java.util.List;

public final class BoostCardOneViewHolder extends BoostCardViewHolder {

    public BoostCardOneViewHolder(Context context, ViewGroup parent) {
        super(context, R.layout.layout_card_boost_app_1, parent);
    }

    @Override
    protected final void bindBoostData(BoostCard boostCard) {
        ChargePrefs.setInt(context, "key_boost_l_sh_n", 15);
        if (boosterStub != null) {
            List<Drawable> appList = boostCard.appIcons;
            if (appList != null && appList.size() != 0) {
                // Making the ViewStub visible inflates its layout, which is why the row is looked
                // up by id only after this call.
                boosterStub.setVisibility(View.VISIBLE);
                LinearLayout boosterLayout = (LinearLayout) itemView.findViewById(R.id.battery_scene_booster);
                // Capped at eight icons: twelve apps give eight icons, and three apps give three.
                int boostAppSize = Math.min(appList.size(), 8);

                // clear
                boosterLayout.removeAllViews();

                for (int i = 0; i < boostAppSize; i++) {
                    ImageView imageView = new ImageView(context);
                    int width = DensityUtils.dpToPx(context, 14.0F);
                    int height = width;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    imageView.setLayoutParams(params);
                    params.rightMargin = DensityUtils.dpToPx(context, 3.0F);
                    imageView.setImageDrawable(appList.get(i));
                    boosterLayout.addView(imageView);
                }
            }
        }
    }

    @Override
    protected final void onOpenCard() {
        SceneRouter.openBoosterResult(context, "sl_boost_card");
    }

    @Override
    protected final void reportCardClick() {
        StatsReporter2.logEvent("smart_locker", "sl_boost_card", "sl_main_ui");
    }
}
