/*
 * Turns weather results into guide cards: a severe-weather warning card, and a daily card that
 * shows today's conditions before 19:00 and tomorrow's forecast from 19:00 on. Both paths wrap
 * their data with a GuideCardManager.GuideCard that carries a type and a position from
 * SceneCardConfig. The card is shown through SceneCardHelper only when LockerConfigManager's
 * checkLockerStatus returns true, and it is also posted on the EventBus when DeviceStateChecker's
 * check returns false. When the input lacks the needed data, the guide cards are reset instead.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.taldario.locker.sdk.R;
import com.weathersdk.weather.domain.model.weather.AtmosphereBean;
import com.weathersdk.weather.domain.model.weather.ForecastBean;
import com.weathersdk.weather.domain.model.weather.WarnBean;
import com.weathersdk.weather.domain.model.weather.WeatherBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WindBean;
import com.weathersdk.weather.utils.WeatherUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;

public class WeatherNotifier {
    private static final String TAG = WeatherNotifier.class.getSimpleName();

    /**
     * A warning card is shown only when the result has a warn bean with a non-empty title and
     * description, and every other case resets the guide cards. Without an icon URL the icon is a
     * bundled drawable and the card is shown right away. With a URL, Glide loads the image
     * asynchronously and the card is shown from Glide's callback, so this method can return before
     * the card exists.
     */
    public static void showWarning(final Context context, final WeatherResultBean weather) {
        if (weather == null || weather.getWeather() == null) {
            GuideCardManager.getInstance(context).reset();
            return;
        }

        final WarnBean weatherWarning = weather.getWeather().getWarn();
        if (weatherWarning == null) {
            GuideCardManager.getInstance(context).reset();
            return;
        }
        final String title = weatherWarning.getTitle();
        final String desc = weatherWarning.getDesc();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
            if (TextUtils.isEmpty(weatherWarning.getIconUrl())) {
                int resId = 0;
                int warningCode = weatherWarning.getCode();
                Resources resources = context.getResources();
                // Only warning codes 0 through 5 look up a bundled icon. Other codes leave resId
                // at 0, so the card is shown with a null bitmap.
                if (warningCode >= 0
                            && warningCode <= 5) {
                // Codes 1 to 5 are replaced by icon codes and code 0 is kept, so code 1 looks up
                // the drawable named "weather_18" and code 0 looks up "weather_0". getIdentifier
                // returns 0 when no drawable has that name.
                StringBuilder name = new StringBuilder("weather_");
                    // map the warning code to the matching weather icon code
                    switch (warningCode) {
                        case 1:
                            warningCode = 18;
                            break;
                        case 2:
                            warningCode = 20;
                            break;
                        case 3:
                            warningCode = 11;
                            break;
                        case 4:
                            warningCode = 13;
                            break;
                        case 5:
                            warningCode = 28;
                            break;
                        default:
                            break;
                    }
                    name.append(warningCode);
                    resId = resources.getIdentifier(name.toString(), "drawable", context.getPackageName());
                }
                Bitmap bitmap = null;
                if (resId > 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                }
                showWarningNotification(context, title, desc, bitmap);
            } else {
                // Both Glide outcomes show the card. A failed download only drops the icon, so the
                // warning text still reaches the user.
                Glide.with(context).load(weatherWarning.getIconUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap source, GlideAnimation<? super Bitmap> transition) {
                        Bitmap bitmap = (Bitmap) source;
                        showWarningNotification(context, title, desc, bitmap);

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        showWarningNotification(context, title, desc, null);
                    }
                });
            }
        } else {
            GuideCardManager.getInstance(context).reset();
        }
    }

    /**
     * Stamps the card with the current time and attaches a guide card of type 3, positioned by
     * SceneCardConfig's extreme-weather setting. onCardDismissed(true) is called on every path,
     * including when the locker status check fails and nothing is shown.
     */
    private static void showWarningNotification(Context context, String title, String desc, Bitmap icon) {
        WarnCardData warnCardData = new WarnCardData(System.currentTimeMillis(), title, desc, icon);

        final GuideCardManager.GuideCard guideCard = new GuideCardManager.GuideCard();
        guideCard.type = 3;
        guideCard.position = SceneCardConfig.getInstance(context).getExtremeWeatherCardPosition();
        warnCardData.card = guideCard;

        boolean result = LockerConfigManager.getInstance(context).checkLockerStatus();
        if (result) {
            SceneCardHelper.showCard(guideCard, warnCardData);

            // When DeviceStateChecker's check returns false, the same card data is also posted on
            // the default EventBus as a BusEvent with id 347.
            if (!DeviceStateChecker.getInstance(context).check()) {
                BusEvent event = new BusEvent(347, warnCardData);
                EventBus.getDefault().post(event);
            }
        }
        GuideCardManager.getInstance(context).onCardDismissed(true);
    }


    /**
     * Builds a WeatherCardData from the result. A null result or null weather body resets the
     * guide cards instead.
     */
    public static void showWeatherNotification(Context context, WeatherResultBean weather) {
        WeatherCardData cardData = null;
        if (weather != null && weather.getWeather() != null) {
            cardData = new WeatherCardData();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The local hour of day picks the card: hours 0 to 18 build today's card and hours 19
            // to 23 build tomorrow's. For example, 18:59 still shows today, and 19:00 switches to
            // tomorrow. Today's card fills the current, humidity, visibility, wind and city parts.
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            /*
            * 0点--19点 显示当天天气
            * 19点--24点 显示明天天气
            * */
            if (hours < 19) {
                ((WeatherCardData) cardData).title =
                        context.getResources().getString(R.string.weather_today_title);
                ((WeatherCardData) cardData).current =
                        WeatherCardFactory.buildCurrentCard(context, weather);
                ((WeatherCardData) cardData).humidity =
                        WeatherCardFactory.buildHumidityItem(context, weather.getWeather());
                ((WeatherCardData) cardData).visibility =
                        buildVisibilityItem(context, weather.getWeather());
                ((WeatherCardData) cardData).wind =
                        WeatherCardFactory.buildWindItem(context, weather.getWeather());
                ((WeatherCardData) cardData).city = buildCityItem(context, weather);
                ((WeatherCardData) cardData).today = true;
                ((WeatherCardData) cardData).updateTime = System.currentTimeMillis();
            } else {
                // Tomorrow's card reads forecast entry 1 but still requires at least five entries.
                // With fewer entries the guide cards are reset and the method returns without
                // showing anything.
                WeatherBean bean = weather.getWeather();

                List<ForecastBean> forecast = bean.getForecast();
                if (forecast == null || forecast.size() < 5) {
                    GuideCardManager.getInstance(context).reset();
                    return;
                }
                ForecastBean tomorrowForecast = forecast.get(1);
                int weatherCode = tomorrowForecast.getCode();
                // A forecast code of -1 falls back to the weather bean's own code.
                if (weatherCode == -1) {
                    weatherCode = bean.getCode();
                }

                // The description is taken from the code after WeatherUtils.changeCode, while the
                // icon lookup below is given the code before that conversion.
                int convertCode = WeatherUtils.changeCode(weather, weatherCode);
                String desc = WeatherUtils.getDailyDescByConvertCode(context, convertCode);

                int maxTemperature = TemperatureConverter.convert(context,
                                                                         tomorrowForecast.getMax());
                int minTemperature = TemperatureConverter.convert(context,
                                                                         tomorrowForecast.getMin());
                int tomorrowIcon = WeatherIconResolver.getIconResId(context,
                                                                           context.getResources(),
                                                                           weatherCode);

                final TomorrowCardData tomorrowCardData = new TomorrowCardData();
                tomorrowCardData.description = desc;
                if (tomorrowIcon > 0) {
                    tomorrowCardData.icon = context.getResources().getDrawable(tomorrowIcon);
                }
                tomorrowCardData.city = weather.getCity();

                // A negative direction such as -1 is replaced by 1 before the description is
                // built, and the replacement is written back into the forecast bean.
                if (tomorrowForecast.getDirection() < 0) {
                    tomorrowForecast.setDirection(1);
                }//修复服务器返回风向值为-1
                // A new WindBean holds only the direction, with its other constructor values zero
                // or empty, so WeatherFormatter's wind wording can be reused. Tomorrow's wind text
                // therefore carries no speed.
                WindBean windBean = new WindBean(0L, 0, 0, "");
                windBean.setDirection(tomorrowForecast.getDirection());
                String tomorrowWind = WeatherFormatter.getWindDescription(context, windBean);

                // The wind description is wrapped in weather_tomorrow_wind. The range reuses
                // temperature_range with the converted maximum first and the minimum second, the
                // same layout as today's card.
                tomorrowWind = context.getResources().getString(
                        R.string.weather_tomorrow_wind, tomorrowWind);
                tomorrowCardData.wind = tomorrowWind;
                String temperatureRange = context.getString(R.string.temperature_range,
                                                                   maxTemperature,
                                                                   minTemperature);
                tomorrowCardData.temperature = temperatureRange;

                ((WeatherCardData) cardData).title =
                        context.getResources().getString(R.string.weather_tomorrow_title);

                ((WeatherCardData) cardData).tomorrow = tomorrowCardData;

                ((WeatherCardData) cardData).today = false;

                ((WeatherCardData) cardData).updateTime = System.currentTimeMillis();
            }
            // Both branches now take the same path as the warning card, but with guide card type
            // 2, the weather-card position and EventBus id 351. onCardDismissed(true) runs whether
            // or not the card was shown.
            WeatherCardMessage weatherCardMessage = new WeatherCardMessage(cardData);

            GuideCardManager.GuideCard guideCard = new GuideCardManager.GuideCard();
            guideCard.type = 2;
            guideCard.position = SceneCardConfig.getInstance(context).getWeatherCardPosition();
            weatherCardMessage.card = guideCard;

            boolean result = LockerConfigManager.getInstance(context).checkLockerStatus();
            if (result) {
                SceneCardHelper.showCard(guideCard, weatherCardMessage);

                if (!DeviceStateChecker.getInstance(context).check()) {
                    BusEvent event = new BusEvent(351, weatherCardMessage);
                    EventBus.getDefault().post(event);
                }
            }
            GuideCardManager.getInstance(context).onCardDismissed(true);
        } else {
            GuideCardManager.getInstance(context).reset();
        }
    }

    /**
     * Cancelling is done by GuideCardManager's reset, the same call used on each missing-data path
     * above.
     */
    public static void cancelNotification(Context context) {
        GuideCardManager.getInstance(context).reset();
    }

    /**
     * A visibility of exactly 0 is shown as "--". Otherwise the value is formatted by the shared
     * NumberFormat and followed by a space and WeatherFormatter's visibility unit. A null bean
     * gives null, and a missing atmosphere bean leaves the value null.
     */
    private static WeatherDetailItem buildVisibilityItem(Context context, WeatherBean weather) {
        WeatherDetailItem visibilityItem = null;
        if (null != weather) {
            visibilityItem = new WeatherDetailItem();
            AtmosphereBean atmosphere = weather.getAtmosphere();
            String visibility = null;
            if (null != atmosphere) {
                NumberFormat format = WeatherFormatter.getNumberFormat();
                double visibilityValue = atmosphere.getVisibility();
                String visibilityUnit = WeatherFormatter.getVisibilityUnit(context);
                visibility = visibilityValue == 0
                        ? "--"
                        : format.format(visibilityValue) + " " + visibilityUnit;
            }
            visibilityItem.value = visibility;
            visibilityItem.icon =
                    context.getResources().getDrawable(R.drawable.weather_visibility);
            visibilityItem.label =
                    context.getResources().getString(R.string.weather_detail_visibility);
        }
        return visibilityItem;
    }

    /**
     * The city row shows the result's city name unchanged, with a fixed icon and label, and a null
     * result gives null.
     */
    private static WeatherDetailItem buildCityItem(Context context,
                                                   WeatherResultBean bean) {
        WeatherDetailItem cityItem = null;
        if (null != bean) {
            cityItem = new WeatherDetailItem();
            String city = bean.getCity();
            cityItem.value = city;
            cityItem.icon = context.getResources().getDrawable(R.drawable.icon_hv_city);
            cityItem.label = context.getResources().getString(R.string.weather_detail_city);
        }
        return cityItem;
    }
}
