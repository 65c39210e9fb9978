/*
 * A card list view holder for WeatherCardModel whose only own work is naming its layout.
 */
package unnamed;

import android.content.Context;

import com.taldario.lock.throne.R;

import org.af.cardlist.CardListApi;

/**
 * Shows the weather card's ThroneWeatherView, which loads and refreshes the weather itself.
 */
public final class WeatherCardHolder extends CardViewHolder<WeatherCardModel> {

    public WeatherCardHolder(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
    }

    @Override
    public int getLayoutResID() {
        // The layout carries the weather view, so the holder binds no data itself.
        return R.layout.layout_throne_weather_card;
    }
}
