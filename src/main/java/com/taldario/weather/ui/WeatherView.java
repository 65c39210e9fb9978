/*
 * Shows one line of weather, an icon followed by temperature and city, and takes the weather
 * manager's callbacks directly as its WeatherRequestListener. refresh asks the manager for
 * weather; onStart and onFinish pulse and then restore the icon's alpha, and onSuccess fills icon
 * and text. When a request fails, onError loads the stored city's cached weather and passes it
 * through onSuccess. The view is registered on the EventBus only while attached, and event 388
 * triggers refresh.
 */
package com.taldario.weather.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldario.locker.sdk.R;
import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BusEvent;
import unnamed.LocationStore;
import unnamed.TemperatureConverter;
import unnamed.WeatherIconResolver;
import unnamed.WeatherRequestListener;
import unnamed.WeatherRequestManager;

/**
 * The weather line of the clock style: icon, temperature and city. It pulses while loading, shows
 * the cached weather when the host can't be reached, and reloads on event 388.
 */
public class WeatherView extends LinearLayout implements WeatherRequestListener {
    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    public ValueAnimator animator;
    private final ImageView icon;
    private final TextView text;

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        // This drawable is shown until weather arrives, and again whenever the resolver finds no
        // icon.
        icon.setImageResource(R.drawable.weather_3200);
        addView(icon);
        text = new TextView(context);
        text.setTextColor(getResources().getColor(R.color.weather_text));
        text.setText(R.string.weather_edit_city);
        addView(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and unregistered on detach, so the bus keeps no reference
        // to a view that is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void refresh() {
        WeatherRequestManager manager = WeatherRequestManager.getInstance(context);
        manager.requestWeather(this, manager.loadingCache);
    }

    @Override
    public void onStart() {
        // The pulse animator is created on the first request and reused afterwards. Alpha runs
        // from 1 to 0.3 and back, 600 ms each way, until onFinish.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(1f, 0.3f);
            animator.setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    icon.setAlpha((float) animation.getAnimatedValue());
                }
            });
        }
        animator.start();
    }

    @Override
    public void onFinish() {
        if (animator != null) {
            animator.cancel();
        }
        // cancel leaves the icon at whatever alpha it had reached, so full opacity is restored by
        // hand.
        icon.setAlpha(1f);
    }

    @Override
    public void onSuccess(WeatherResultBean weather) {
        // An empty result changes nothing, so the last weather shown, or the prompt, stays.
        if (weather == null || weather.getWeather() == null) {
            return;
        }
        int iconId = WeatherIconResolver.getIconResId(context, getResources(), weather.getWeather().getConvertCode());
        // An id of 0 or below means the resolver found no icon for the code, so the default icon
        // is used.
        icon.setImageResource(iconId > 0 ? iconId : R.drawable.weather_3200);
        // The text is the converted temperature, the unit symbol, two spaces, then the city.
        text.setText(TemperatureConverter.convert(context, weather.getWeather().getTemp())
                + getResources().getString(R.string.temperature_unit_symbol) + "  " + weather.getCity());
    }

    @Override
    public void onError(ServerException e) {
        CityInfo city = LocationStore.getCurrentCity(context);
        // With no stored city there is no cache to query, and the view keeps what it last showed.
        if (city != null) {
            WeatherRequestManager.getInstance(context).queryLocalWeather(new IWeatherCallBack.IWeatherCacheInfo() {
                @Override
                public void onComplete(WeatherResultBean weather) {
                    // Cached weather goes through onSuccess, so the same null checks and
                    // formatting apply.
                    onSuccess(weather);
                }
            }, city);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
        // Other event types are ignored.
        if (event.type == 388) {
            refresh();
        }
    }
}
