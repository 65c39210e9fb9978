/*
 * Lock screen style showing a large clock, a date line and an alarm icon. setupViews finds the
 * views from layout_screen_style_date, enlarges the clock text, and copies every date change from
 * the clock into the date text. It shows the alarm icon only when a next-alarm text exists.
 */
package com.taldario.screenstyle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.locker.sdk.R;
import com.taldario.screenstyle.ui.ClockView;
import com.taldario.screenstyle.ui.TextClock;

import unnamed.AlarmTextProvider;
import unnamed.BusEvent;
import unnamed.DensityUtils;
import org.greenrobot.eventbus.EventBus;

public class LssDateView extends LssBaseView {
    public LssDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LssDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.layout_screen_style_date;
    }

    private TextView dateText;

    @Override
    protected final void setupViews() {
        ClockView clockView = (ClockView) findViewById(R.id.clock_view_big);
        dateText = (TextView) findViewById(R.id.date_txt_view);
        ImageView alarmIcon = (ImageView) findViewById(R.id.img_alarm);
        TextClock textClock = (TextClock) clockView.findViewById(R.id.v_clockview_textclock);
        // The 62sp size is converted to pixels first and passed as COMPLEX_UNIT_PX, so it is not
        // scaled a second time.
        textClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(getContext(), 62));
        clockView.setOnDateChangeListener(new ClockView.OnDateChangeListener() {
            @Override
            public final void onDateChanged(String time) {
                if (dateText != null) {
                    dateText.setText(time);
                }
                // Posted on every date change, after the date text is updated, whether or not the
                // date view was found.
                EventBus.getDefault().post(new BusEvent(901));
            }
        });
        // Checked only once, during setup; a later alarm change does not update the icon from this
        // code.
        String alarmText = AlarmTextProvider.getNextAlarmText(getContext());
        if (!TextUtils.isEmpty(alarmText)) {
            alarmIcon.setVisibility(VISIBLE);
        } else {
            alarmIcon.setVisibility(GONE);
        }
    }

    @Override
    public final void onDestroy() {
    }
}
