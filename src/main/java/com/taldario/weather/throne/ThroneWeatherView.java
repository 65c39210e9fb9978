/*
 * Weather card showing current conditions, a four-day forecast row, the city and the last update
 * time. refresh asks the shared WeatherRequestManager for data through a ThroneCallback. That
 * callback drives a spinning loading icon and passes results to onWeatherResult or onWeatherError,
 * which call showWeather or the no-city display. Errors lead to a local-cache fallback or delayed
 * retries, and an EventBus event of type 388 also triggers a refresh. The view registers with
 * EventBus while it exists or is attached, and it unregisters on detach.
 */
package com.taldario.weather.throne;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.locker.sdk.R;
import com.taldario.weather.activity.LockerWeatherSettingActivity;
import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.ForecastBean;
import com.weathersdk.weather.domain.model.weather.WeatherBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BusEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CurrentCardData;
import unnamed.DensityUtils;
import unnamed.DeviceStateChecker;
import org.greenrobot.eventbus.EventBus;
import unnamed.LocationStore;
import unnamed.LockerWindowLauncher;
import unnamed.SceneRouter;
import unnamed.TemperatureConverter;
import unnamed.TimeFormatter;
import unnamed.WeatherCacheStore;
import unnamed.WeatherCardFactory;
import unnamed.WeatherFormatter;
import unnamed.WeatherIconResolver;
import unnamed.WeatherInfoCallback;
import unnamed.WeatherRequestListener;
import unnamed.WeatherRequestManager;

public class ThroneWeatherView extends FrameLayout implements View.OnClickListener {
    private TextView regionText;
    public Context context;
    private TextView temperatureText;
    private TextView descText;
    private ImageView weatherIcon;
    private TextView cityText;
    private TextView updateText;
    ImageView loadingIcon;

    private ImageView dayIcon1;
    private ImageView dayIcon2;
    private ImageView dayIcon3;
    private ImageView dayIcon4;

    private TextView dayTitle1;
    private TextView dayTitle2;
    private TextView dayTitle3;
    private TextView dayTitle4;

    private TextView dayRange1;
    private TextView dayRange2;
    private TextView dayRange3;
    private TextView dayRange4;

    /**
     * Remembers whether the latest request was user-forced; onWeatherResult posts its follow-up
     * event only in that case.
     */
    private boolean forceRefresh;

    /**
     * Main-thread handler used to schedule the delayed retries in onWeatherError.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Spinner for loadingIcon, created lazily by ThroneCallback.onStart and reused for later
     * requests.
     */
    public ValueAnimator loadingAnimator;
    public OnThroneWeatherListener listener;

    /**
     * Number of delayed retries since the last successful result; capped at 3 in onWeatherError.
     */
    protected int retryCount = 0;

    public ThroneWeatherView(Context context) {
        this(context, null);
    }

    public ThroneWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThroneWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_throne_weather_view, this);
        this.context = context;

        regionText = (TextView) findViewById(R.id.text_throne_temp_region);
        loadingIcon = (ImageView) findViewById(R.id.img_throne_loading);
        weatherIcon = (ImageView) findViewById(R.id.img_throne_icon);
        temperatureText = (TextView) findViewById(R.id.text_throne_temp);
        descText = (TextView) findViewById(R.id.text_throne_desc);
        cityText = (TextView) findViewById(R.id.text_throne_city);
        updateText = (TextView) findViewById(R.id.tv_throne_update);


        dayIcon1 = (ImageView) findViewById(R.id.img_throne_w_week_icon1);
        dayIcon2 = (ImageView) findViewById(R.id.img_throne_w_week_icon2);
        dayIcon3 = (ImageView) findViewById(R.id.img_throne_w_week_icon3);
        dayIcon4 = (ImageView) findViewById(R.id.img_throne_w_week_icon4);

        dayTitle1 = (TextView) findViewById(R.id.tv_throne_w_week_title1);
        dayTitle2 = (TextView) findViewById(R.id.tv_throne_w_week_title2);
        dayTitle3 = (TextView) findViewById(R.id.tv_throne_w_week_title3);
        dayTitle4 = (TextView) findViewById(R.id.tv_throne_w_week_title4);

        dayRange1 = (TextView) findViewById(R.id.tv_throne_w_week_region1);
        dayRange2 = (TextView) findViewById(R.id.tv_throne_w_week_region2);
        dayRange3 = (TextView) findViewById(R.id.tv_throne_w_week_region3);
        dayRange4 = (TextView) findViewById(R.id.tv_throne_w_week_region4);


        findViewById(R.id.ll_throne_weather_root).setOnClickListener(this);
        findViewById(R.id.rl_throne_btn_city).setOnClickListener(this);
        findViewById(R.id.rl_throne_btn_update).setOnClickListener(this);

        // Registered already during construction so the sticky subscriber below can receive events
        // before attachment; onAttachedToWindow registers again only when a detach unregistered
        // it.
        EventBus.getDefault().register(this);

        // Placeholder state until the first result arrives; the non-forced refresh normally uses
        // the manager's regular path rather than a fresh fetch.
        setCityView(getResources().getString(R.string.weather_edit_city));
        WeatherFormatter.formatTextView(descText);
        setUpdateTime(false);
        refresh(false);
    }


    /**
     * A forced refresh skips requestWeather and starts the spinner right away. Auto-located or
     * unset cities go through requestAutoWeather. A manually chosen city is fetched directly, and
     * the shared loadingWeather flag keeps overlapping requests from starting.
     */
    public final void refresh(boolean forceRefresh) {

        this.forceRefresh = forceRefresh;
        WeatherRequestManager manager = WeatherRequestManager.getInstance(getContext());
        WeatherRequestListener callback = new ThroneCallback(this);

        if (this.forceRefresh) {
            final AtomicBoolean loading = manager.loadingWeather;
            final CityInfo city = LocationStore.getCurrentCity(manager.context);
            callback.onStart();

            if (city == null || city.isAutoLocation()) {
                manager.requestAutoWeather(callback, city, loading);
                return;
            }

            // getAndSet(true) both checks and claims the loading flag in one step, so a second tap
            // while a request is in flight returns here; WeatherInfoCallback receives the flag.
            if (manager.api == null || loading.getAndSet(true)) {
                return;
            }
            manager.api.getWeatherInfo(new WeatherInfoCallback(manager, callback, city, loading), city);
        } else {
            manager.requestWeather(callback, manager.loadingWeather);
        }
    }

    /**
     * A non-empty city name gets the GPS-on icon and an empty one the GPS-off icon.
     */
    private void setCityView(String city) {
        if (cityText != null) {
            Drawable drawable;
            if (!TextUtils.isEmpty(city)) {
                drawable = getResources().getDrawable(R.drawable.icon_gps_open);
            } else {
                drawable = getResources().getDrawable(R.drawable.icon_gps_close);
            }
            cityText.setText(city);
            WeatherFormatter.formatTextViewWithDrawable(cityText, drawable);
            // setCompoundDrawables uses the bounds as given, so they are set first, at 70% of the
            // drawable's minimum size; e.g. 40×40 becomes 28×28.
            drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 0.7), (int) (drawable.getMinimumHeight() * 0.7));
            cityText.setCompoundDrawables(drawable, null, null, null);
            WeatherFormatter.formatTextView(cityText);
        }

    }


    private void setWeatherDesc(String desc) {
        if (descText != null) {
            descText.setText(desc);
        }
        WeatherFormatter.setTextSize(descText, DensityUtils.dpToPx(context, 100));
        WeatherFormatter.formatTextView(descText);
    }


    /**
     * Fallback display: placeholder icon, no-city text and no temperature, with the city's name
     * when known or the edit-city prompt otherwise.
     */
    protected final void showNoCity(CityInfo city) {
        if (weatherIcon != null) {
            weatherIcon.setImageResource(R.drawable.weather_3200);
        }
        setWeatherDesc(getResources().getString(R.string.no_city_temperature));
        showNoTemperature();
        if (city == null) {
            setCityView(getResources().getString(R.string.weather_edit_city));
        } else {
            setCityView(city.getName());
        }
    }

    private void showNoTemperature() {
        if (temperatureText != null) {
            temperatureText.setText(R.string.no_temperature);
            temperatureText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null result, missing weather or convert code -1 all fall back to the no-city display.
     * Otherwise the current conditions are shown, unless the cached data is from an earlier day;
     * then today's forecast entry supplies the icon, description and temperature.
     */
    protected final void showWeather(WeatherResultBean weatherResult) {
        if (weatherResult == null) {
            showNoCity((CityInfo) null);
            return;
        }

        WeatherBean weather = weatherResult.getWeather();
        if (weather == null || weather.getConvertCode() == -1) {
            showNoCity((CityInfo) null);
            return;
        }

        // Resets the temperature text first; it is overwritten below once a temperature is known.
        showNoTemperature();
        int code = weather.getConvertCode();
        //default today
        int temp = TemperatureConverter.convert(context, weather.getTemp());
        int iconResId = WeatherIconResolver.getIconResId(context, getContext().getResources(), code);
        ForecastBean forecast;
        CurrentCardData data = WeatherCardFactory.buildCurrentCard(context, weatherResult);
        WeatherCardFactory.buildHumidityItem(context, weather);

        //load today description
        String todayDescription = data.description;

        //change temperature be daily
        CityInfo cityInfo = LocationStore.getCurrentCity(context);
        // When the cache was not updated today, the current reading may be out of date, so the
        // loop looks for the forecast entry dated today.
        if (cityInfo != null && !DateUtils.isToday(WeatherCacheStore.getUpdateTime(context, cityInfo)))
            for (ForecastBean dailyForecast : weather.getForecast()) {
                long timestamp = TemperatureConverter.parseDate(dailyForecast.getDate()).getTime();
                if (DateUtils.isToday(timestamp)) {
                    forecast = dailyForecast;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int dailyCode = forecast.getCode();
                    // A daily code of -1 falls back to the overall weather code before
                    // WeatherUtils.changeCode adjusts it for this result.
                    if (dailyCode == -1) {
                        dailyCode = weather.getCode();
                    }

                    dailyCode = WeatherUtils.changeCode(weatherResult, dailyCode);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    // From 06:00 to 17:59 the day's maximum is shown, and at other hours the
                    // minimum; e.g. at 20:00 the minimum is used.
                    if (hour >= 6 && hour < 18) {
                        temp = TemperatureConverter.convert(context, forecast.getMax());
                    } else {
                        temp = TemperatureConverter.convert(context, forecast.getMin());
                    }

                    iconResId = WeatherIconResolver.getIconResId(context, getContext().getResources(), dailyCode);
                    todayDescription = WeatherUtils.getDailyDescByConvertCode(context, dailyCode);
                    break;
                }
            }


        if (iconResId > 0 && weatherIcon != null) {
            weatherIcon.setImageResource(iconResId);
        }

        if (temperatureText != null) {
            String gStr = temp + getResources().getString(R.string.temperature_unit_symbol);
            temperatureText.setText(gStr);
        }

        regionText.setText(data.temperatureRange);
        setWeatherDesc(todayDescription);
        setCityView(weatherResult.getCity());

        List<ForecastBean> forecastList = weather.getForecast();
        // Requires at least five entries, though only the first four are shown. The first two
        // titles are the fixed today and tomorrow strings, and the other two get weekday names
        // from bindForecast.
        if (forecastList != null && forecastList.size() >= 5) {
            dayTitle1.setText(R.string.weather_today_title);
            bindForecast(forecastList.get(0), dayIcon1, dayTitle1, dayRange1, false);
            dayTitle2.setText(R.string.weather_tomorrow_title);
            bindForecast(forecastList.get(1), dayIcon2, dayTitle2, dayRange2, false);
            bindForecast(forecastList.get(2), dayIcon3, dayTitle3, dayRange3, true);
            bindForecast(forecastList.get(3), dayIcon4, dayTitle4, dayRange4, true);
        }

        setUpdateTime(false);

    }

    /**
     * While updating, shows the updating text. Otherwise it shows the current city's cached update
     * time, or the retry tip when that time is 0 because nothing has been cached.
     */
    public final void setUpdateTime(boolean updating) {
        String updateStr = updating ? context.getString(R.string.throne_weather_updating) : "";
        if (!updating) {
            CityInfo cityInfo = LocationStore.getCurrentCity(context);
            long updateTime = WeatherCacheStore.getUpdateTime(context, cityInfo);
            String timeStr = TimeFormatter.formatHourTime(context, WeatherCacheStore.getUpdateTime(context, cityInfo));
            if (updateTime == 0) {
                updateStr = context.getString(R.string.retry_tip);
            } else {
                updateStr = context.getString(R.string.weather_update_time, timeStr);
            }
        }
        updateText.setText(updateStr);
    }


    /**
     * Fills one forecast slot. With updateDate set, the title becomes the full weekday name in the
     * default locale, or "--" when the date can't be parsed or formatted. The range string gets
     * the maximum first, then the minimum.
     */
    private void bindForecast(ForecastBean forecast, ImageView image, TextView dayTitle, TextView tempText, boolean updateDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        if (updateDate) {
            String timeString = null;
            try {
                timeString = dateFormat.format(TemperatureConverter.parseDate(forecast.getDate()));
            } catch (Exception ignored) {

            }
            dayTitle.setText(TextUtils.isEmpty(timeString) ? "--" : timeString);
        }
        int forecastIconRes = WeatherIconResolver.getIconResId(context, context.getResources(), forecast.getCode());
        // A non-positive resource id means no icon matched, so the previous image is kept.
        if (forecastIconRes > 0) {
            image.setImageResource(forecastIconRes);
        }
        int tempMax = TemperatureConverter.convert(context, forecast.getMax());
        int tempMin = TemperatureConverter.convert(context, forecast.getMin());
        tempText.setText(context.getString(R.string.temperature_range, tempMax, tempMin));

    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while a weather request holds the shared loading flag.
        if (WeatherRequestManager.getInstance(context).loadingWeather.get()) {
            return;
        }
        if (v.getId() == R.id.ll_throne_weather_root) {
            SceneRouter.handleSceneAction(context, 7);
            if (listener != null) {
                listener.onRootClick();
            }
        } else if (v.getId() == R.id.rl_throne_btn_city) {

            // With no city stored, the city button hands off to the scene router and listener
            // instead of opening the settings screen.
            final CityInfo cityInfo = LocationStore.getCurrentCity(getContext());
            //No city set
            if (cityInfo == null) {
                SceneRouter.handleSceneAction(context, 8);
                if (listener != null) {
                    listener.onCityClick();
                }
                return;
            }

            Intent intent = new Intent(context, LockerWeatherSettingActivity.class);
            LockerWindowLauncher.getInstance().startActivitySafely(context, intent);


        } else if (v.getId() == R.id.rl_throne_btn_update) {
            refresh(true);
        }
    }

    /**
     * Stops the spinner but keeps the animator for reuse, then replaces the updating text with the
     * last update time.
     */
    public final void cancelLoading() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        setUpdateTime(false);
    }

    /**
     * A null result is ignored. A successful one resets the retry budget, and after a forced
     * refresh it posts event 392, but only while DeviceStateChecker reports the device active.
     */
    public final void onWeatherResult(WeatherResultBean weatherResult) {
        if (weatherResult != null) {
            showWeather(weatherResult);
            retryCount = 0;
            if (forceRefresh && DeviceStateChecker.getInstance(context).isActive()) {
                BusEvent weatherEvent = new BusEvent(392);
                EventBus.getDefault().post(weatherEvent);
            }
        }
    }

    /**
     * A null exception means no server failure was reported. The view then shows the no-city state
     * or the locally cached weather for the current city. A real server error schedules a
     * non-forced refresh 5 s later, at most three times before a success resets the count; e.g.
     * the fourth error in a row does nothing.
     */
    public final void onWeatherError(ServerException e) {
        if (e == null) {
            final CityInfo city = LocationStore.getCurrentCity(context);
            if (city == null) {
                showNoCity((CityInfo) null);
            } else {
                WeatherRequestManager.getInstance(context).queryLocalWeather(new IWeatherCallBack.IWeatherCacheInfo() {
                    @Override
                    public void onComplete(WeatherResultBean weatherResultBean) {
                        if (weatherResultBean == null || weatherResultBean.getWeather() == null) {
                            showNoCity(city);
                        } else {
                            WeatherResultBean result = WeatherFormatter.toWeatherResult(city, weatherResultBean);
                            showWeather(result);
                        }
                    }
                }, city);
            }
        } else if (retryCount < 3) {
            retryCount++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh(false);
                }
            }, 5000);
        }
    }

    /**
     * Sticky subscription runs on the main thread, so an earlier posted event is delivered as soon
     * as the view registers. Type 388 triggers a non-forced refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Keep
    public void onEventMainThread(BusEvent event) {
        if (event != null && event.type == 388) {
            refresh(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before the view leaves the window; onAttachedToWindow registers again if it
     * returns.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setOnThroneWeatherListener(OnThroneWeatherListener listener) {
        this.listener = listener;
    }

    public interface OnThroneWeatherListener {
        void onRootClick();

        void onCityClick();
    }

    /**
     * Holds the view only weakly so that an outstanding request does not keep a detached view
     * alive. Each callback returns early once the view has been collected.
     */
    final static class ThroneCallback implements WeatherRequestListener {

        WeakReference<ThroneWeatherView> viewRef;

        ThroneCallback(ThroneWeatherView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onStart() {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            ThroneWeatherView view = viewRef.get();
            // Builds the spinner on first use: a linear rotation from 0 to 360 degrees every 800
            // ms, repeating forever until cancelLoading cancels it.
            if (view.loadingAnimator == null && view.loadingIcon != null) {
                view.loadingAnimator = ValueAnimator.ofFloat(0, 360);
                view.loadingAnimator.setInterpolator(new LinearInterpolator());
                view.loadingAnimator.setDuration(800);
                view.loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                view.loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
                view.loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (view.loadingIcon != null) {
                            view.loadingIcon.setRotation((float) animation.getAnimatedValue());
                        }
                    }
                });
            }
            // Only a spinner that is not already running is started, and the text switches to
            // updating. When loadingIcon is missing, only the text changes.
            if (view.loadingAnimator == null || !view.loadingAnimator.isRunning()) {
                if (view.loadingAnimator != null) {
                    view.loadingAnimator.start();
                }
                view.setUpdateTime(true);
            }
        }

        @Override
        public void onFinish() {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            //cancel loading animation
            ThroneWeatherView view = viewRef.get();
            view.cancelLoading();
        }

        @Override
        public void onSuccess(WeatherResultBean weatherResult) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            ThroneWeatherView view = viewRef.get();
            view.onWeatherResult(weatherResult);
        }

        @Override
        public void onError(ServerException e) {
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            ThroneWeatherView view = viewRef.get();
            view.onWeatherError(e);
        }
    }
}
