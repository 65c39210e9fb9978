/*
 * Lock screen style that combines a clock, a date line, an alarm icon and a weather view.
 * setupViews wires them the same way as the date-only style but uses a 44sp clock. onResume
 * refreshes the weather, and onDestroy tears down what the weather view holds. Both lifecycle
 * methods do nothing until setupViews has set weatherView.
 */
package com.taldario.screenstyle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldario.locker.sdk.R;
import com.taldario.screenstyle.ui.ClockView;
import com.taldario.screenstyle.ui.TextClock;
import com.taldario.weather.ui.WeatherView;

import unnamed.AlarmTextProvider;
import unnamed.BusEvent;
import unnamed.DensityUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.WeatherRequestManager;

public class LssDateWeatherView extends LssBaseView {
    public LssDateWeatherView(Context context) {
        super(context);
    }

    public LssDateWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LssDateWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.layout_screen_style_date_weather;
    }

    private RelativeLayout dateLayout;
    private ClockView clockView;

    private TextView dateText;
    private WeatherView weatherView;
    @Override
    protected final void setupViews() {

        dateLayout = (RelativeLayout) findViewById(R.id.linear_date);

        clockView = (ClockView) findViewById(R.id.clock_view_big);
        TextClock textClock = (TextClock) clockView.findViewById(R.id.v_clockview_textclock);
        // 44sp is converted to pixels and applied as raw pixels, so no second scaling happens.
        textClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(getContext(), 44));
        dateText = (TextView) findViewById(R.id.date_txt_view);
        ImageView alarmIcon = (ImageView) findViewById(R.id.img_alarm);
        // 天气
        weatherView = (WeatherView) findViewById(R.id.weather_view);
        // The alarm icon's visibility is decided once, here, from whether a next-alarm text
        // exists.
        String alarmText = AlarmTextProvider.getNextAlarmText(getContext());
        if (!TextUtils.isEmpty(alarmText)) {
            alarmIcon.setVisibility(VISIBLE);
        } else {
            alarmIcon.setVisibility(GONE);
        }

        // Each date change from the clock is copied into the date text, and then a BusEvent with
        // code 901 is posted on the default EventBus.
        clockView.setOnDateChangeListener(new ClockView.OnDateChangeListener() {
            @Override
            public final void onDateChanged(String time) {
                if (dateText != null) {
                    dateText.setText(time);
                }
                EventBus.getDefault().post(new BusEvent(901));
            }
        });
    }

    @Override
    public final void onResume() {
        if (weatherView != null) {
            // Asks the weather view to refresh each time this style resumes.
            weatherView.refresh();
        }
    }


    @Override
    public final void onDestroy() {
        // 注销
        if (weatherView != null) {
            // Teardown runs in this order: stop EventBus delivery to the weather view, reset the
            // request manager obtained for its context, and drop every pending handler message and
            // callback (a null token matches all). Update listeners are detached before the
            // animator is cancelled, so cancelling sends no further frame updates to the view.
            WeatherView view = weatherView;
            EventBus.getDefault().unregister(view);
            WeatherRequestManager.getInstance(view.context).reset();
            if (view.handler != null) {
                view.handler.removeCallbacksAndMessages(null);
            }
            if (view.animator != null) {
                view.animator.removeAllUpdateListeners();
                view.animator.cancel();
            }
        }
    }
}
