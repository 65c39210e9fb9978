/*
 * Builds a schedule card: the constructor inflates the card layout, sets its header icon and
 * title, hides the menu button and makes this view the click handler for the show, add and menu
 * controls. Callers insert rows with addCardView, which records them so removeCardViews can detach
 * them later, and showNoPermission uses that pair to swap the rows for a permission error row.
 * Every click first notifies the optional external listener, then onClick picks an action by view
 * id: open the calendar, open an insert-event screen, open this app's settings, or view one event.
 */
package com.lorvovia.org.calendarcard.view;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.calendarcard.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityLauncher;
import unnamed.CalendarEvent;
import unnamed.CalendarUtils;
import unnamed.RecentCardClickListener;

/**
 * 日程列表卡片
 */
public class CalendarCardView extends FrameLayout implements android.view.View.OnClickListener {
    public Context context;
    public LayoutInflater inflater;
    private RecentCardClickListener clickListener;

    /**
     * Views inserted through addCardView, kept so removeCardViews can find them and detach them
     * from listRoot.
     */
    private List<View> addedViews = new ArrayList<>();
    private LinearLayout listRoot;


    public CalendarCardView(Context cxt) {
        this(cxt, null);
    }

    public CalendarCardView(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
        context = cxt;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.schedule_list_card_view, this);
        listRoot = (LinearLayout) findViewById(R.id.schedule_list_root_view);

        ImageView iconView = (ImageView) findViewById(R.id.spread_card_icon_view);
        ImageView moreView = (ImageView) findViewById(R.id.spread_card_title_menu);
        // The menu button is hidden but still gets this view as its click handler below.
        moreView.setVisibility(GONE);
        TextView titleView = (TextView) findViewById(R.id.spread_card_title_view);

        iconView.setImageDrawable(getResources().getDrawable(R.drawable.card_calendar_title_icon));
        titleView.setText(R.string.calendar_card_bar_title);

        findViewById(R.id.schedule_list_event_show).setOnClickListener(this);
        findViewById(R.id.schedule_list_event_add).setOnClickListener(this);
        moreView.setOnClickListener(this);
    }


    public void setIClickListener(RecentCardClickListener dklClickListener) {
        clickListener = dklClickListener;
    }

    public final void addCardView(View view, int index) {
        listRoot.addView(view, index);
        addedViews.add(view);
    }

    /**
     * Drops each tracked view's click listener before removing it from listRoot, so a detached row
     * can no longer route clicks into onClick.
     */
    public final void removeCardViews() {
        if (addedViews.size() > 0) {
            for (View view : addedViews) {
                if (addedViews.contains(view)) {
                    view.setOnClickListener(null);
                    listRoot.removeView(view);
                }
            }
        }
    }

    /**
     * Inflated without a parent and returned unattached; a null icon hides the icon view rather
     * than leaving it empty. If the clicked view has the schedule_list_error id, onClick unboxes
     * its tag as an Integer, so callers set a tag before the view can be clicked.
     */
    public final View createErrorView(String desc, Drawable icon) {
        View errorView = inflater.inflate(R.layout.schedule_list_error_view, null);
        ImageView errorIcon = (ImageView) errorView.findViewById(R.id.schedule_list_error_icon);
        TextView errorMessage = (TextView) errorView.findViewById(R.id.schedule_list_error_title);
        if (icon != null) {
            errorIcon.setImageDrawable(icon);
            errorIcon.setVisibility(VISIBLE);
        } else {
            errorIcon.setVisibility(GONE);
        }
        errorMessage.setText(desc);
        errorView.setOnClickListener(this);

        return errorView;
    }

    public final void showNoPermission() {
        removeCardViews();
        View view = createErrorView(getResources().getString(R.string.calendar_card_no_permission),
                getResources().getDrawable(R.drawable.spread_calendar_shedule_no_permission));
        // Tag 2 makes a click open this app's details settings; index 1 places the row after the
        // first child of listRoot.
        view.setTag(Integer.valueOf(2));
        addCardView(view, 1);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The external listener runs for every click, before and regardless of the id-based action
        // below.
        if (clickListener != null) {
            clickListener.onClick();
        }
        if (vId == R.id.schedule_item_more) {
            CalendarUtils.openCalendar(context, v);
        } else if (vId == R.id.schedule_list_event_show) {
            CalendarUtils.openCalendar(context, v);
        } else if (vId == R.id.schedule_list_event_add) {
            Context cxt = context;
            try {
                // Any failure to start the insert screen is swallowed, so the click then does
                // nothing.
                Intent intent = new Intent("android.intent.action.INSERT");
                intent.setData(CalendarContract.Events.CONTENT_URI);
                // Samsung: prefill empty fields and a 30-minute slot starting now
                if (Build.MANUFACTURER.toLowerCase(Locale.US).contains("samsung")) {
                    intent.putExtra("title", "");
                    intent.putExtra("eventLocation", "");
                    intent.putExtra("description", "");
                    Calendar now = GregorianCalendar.getInstance();
                    intent.putExtra("allDay", true);
                    intent.putExtra("beginTime", now.getTimeInMillis());
                    intent.putExtra("endTime", now.getTimeInMillis() + 1800000L);
                    // allDay is written twice, and the later false replaces the earlier true in
                    // the extras.
                    intent.putExtra("allDay", false);
                }
                ActivityLauncher.start(cxt, intent, false);
            } catch (Exception e) {
                // ignore
            }
        } else if (vId == R.id.schedule_list_error) {
            // A missing or non-Integer tag fails here; tag 2 opens this app's details settings,
            // tag 1 opens the calendar, and other values do nothing.
            int type = (Integer) v.getTag();
            if (type == 2) {
                Context cxt = context;
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", cxt.getPackageName(), null));
                    ActivityLauncher.start(cxt, intent, false);
                } catch (Exception e) {
                    // ignore
                }
            } else if (type == 1) {
                CalendarUtils.openCalendar(context, v);
            }
        } else if (vId == R.id.schedule_item_message) {
            // The tag must hold a CalendarEvent; its id is appended to the events URI, and its
            // start and end times go along as extras.
            CalendarEvent item = (CalendarEvent) v.getTag();
            Context cxt = context;
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, item.id);
            ActivityLauncher.start(cxt, new Intent("android.intent.action.VIEW").setData(uri).putExtra("beginTime", item.startTime)
                    .putExtra("endTime", item.endTime), false);
        }
    }
}
