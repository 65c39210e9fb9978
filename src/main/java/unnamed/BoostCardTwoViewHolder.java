/*
 * Boost card variant on the same layout as the three variant. Each bind stores 16 under the
 * key_boost_l_sh_n preference and shows the second boost drawable, and a click opens the booster
 * result and logs the click under sl_boost_two_card.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.taldario.locker.sdk.R;

public final class BoostCardTwoViewHolder extends BoostCardViewHolder {

    public BoostCardTwoViewHolder(Context context, ViewGroup parent) {
        super(context, R.layout.layout_card_boost_app_2, parent);
    }

    @Override
    protected final void bindBoostData(BoostCard boostCard) {
        ChargePrefs.setInt(context, "key_boost_l_sh_n", 16);
        if (boostImage != null) {
            boostImage.setImageResource(R.drawable.sl_card_boost_2);
        }
    }

    @Override
    protected final void onOpenCard() {
        SceneRouter.openBoosterResult(context, "sl_boost_two_card");
    }

    @Override
    protected final void reportCardClick() {
        StatsReporter2.logEvent("smart_locker", "sl_boost_two_card", "sl_main_ui");
    }
}
