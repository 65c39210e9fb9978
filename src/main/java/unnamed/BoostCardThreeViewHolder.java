/*
 * Boost card variant on the shared second boost layout. Each bind stores 17 under the
 * key_boost_l_sh_n preference and shows the third boost drawable, and a click opens the booster
 * result and logs the click under sl_boost_three_card.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.taldario.locker.sdk.R;

public final class BoostCardThreeViewHolder extends BoostCardViewHolder {

    public BoostCardThreeViewHolder(Context context, ViewGroup parent) {
        super(context, R.layout.layout_card_boost_app_2, parent);
    }

    @Override
    protected final void bindBoostData(BoostCard boostCard) {
        ChargePrefs.setInt(context, "key_boost_l_sh_n", 17);
        if (boostImage != null) {
            boostImage.setImageResource(R.drawable.sl_card_boost_3);
        }
    }

    @Override
    protected final void onOpenCard() {
        SceneRouter.openBoosterResult(context, "sl_boost_three_card");
    }

    @Override
    protected final void reportCardClick() {
        StatsReporter2.logEvent("smart_locker", "sl_boost_three_card", "sl_main_ui");
    }
}
