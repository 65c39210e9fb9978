/*
 * Describes the weather card to the card list: a localized title, a clear-sky icon, and
 * WeatherCardHolder as its holder class.
 */
package unnamed;

import android.content.Context;

import com.taldario.lock.throne.R;

import org.af.cardlist.AFViewHolder;

/**
 * The "Weather" card of the default card order: the throne weather view in the card list.
 */
public final class WeatherCardModel extends CardModel {

    public WeatherCardModel(Context context) {
        title = context.getString(R.string.throne_weather_card_title);
        iconRes = R.drawable.weather_icon_clear;
    }

    @Override
    public final Class<? extends AFViewHolder> getViewHolderClass() {
        return WeatherCardHolder.class;
    }

    @Override
    public final String getCardName() {
        // A fixed name, unlike the translated title, so it stays the same in every locale.
        return "Weather";
    }
}
