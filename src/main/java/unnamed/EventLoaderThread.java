/*
 * Worker thread with its own Looper that queries the calendar provider and posts the list to its
 * CalendarEventLoader. It selects at most six non-deleted events that start between now and the
 * next local midnight or are in progress now. All reloads go through scheduleRefresh, which keeps
 * one pending message 9089 at the earliest requested uptime. Requests come from loader commands,
 * changes on the events URI, date and time change broadcasts, and a timer set after each load for
 * when the first loaded event ends. The loader is held weakly, and loads do nothing once it is
 * collected. After the looper quits, run unregisters its observer and receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class EventLoaderThread extends Thread
{
    private final Context context;
    private final WeakReference<CalendarEventLoader> loaderRef;
    /**
     * Created in run on this thread but read from other threads in scheduleRefresh; null before
     * run and after stop.
     */
    Handler handler;
    /**
     * Published by run only after the first load; stop swaps it to null and quits the looper.
     */
    AtomicReference<Looper> looperRef = new AtomicReference(null);
    /**
     * Uptime of the pending reload. It starts at 0, and a value already in the past counts as
     * nothing pending.
     */
    private volatile long nextWakeTime;
    private BroadcastReceiver timeReceiver;
    private static String EVENTS_URI = "content://com.android.calendar/events";
    private static String COLUMN_ID = "_id";
    private static String COLUMN_TITLE = "title";
    private static String COLUMN_START = "dtstart";
    private static String COLUMN_END = "dtend";
    private static String COLUMN_ALL_DAY = "allDay";

    /**
     * 查询的列
     */
    private static final String[] PROJECTION = {COLUMN_ID, COLUMN_START, COLUMN_END, COLUMN_TITLE, COLUMN_ALL_DAY};

    public EventLoaderThread(Context context, CalendarEventLoader loader)
    {
        this.loaderRef = new WeakReference(loader);
        this.context = context;
    }

    /**
     * 在指定的 uptime 时刻（毫秒）安排刷新，小于等于 0 时立即刷新
     * @param delayedTime 刷新的 uptime 时刻（毫秒）
     */
    public final void scheduleRefresh(long delayedTime)
    {
        long currentTimeInMillis = SystemClock.uptimeMillis();
        // A wake time in the past means the pending message has already fired, so the value is
        // reset to accept any new request. Initially 0 is below the current uptime, so the first
        // request always passes.
        if (nextWakeTime < currentTimeInMillis)
            nextWakeTime = Long.MAX_VALUE;
        if (delayedTime <= 0)
            delayedTime = currentTimeInMillis;
        // handler is null before the thread runs and after stop, so requests then are ignored.
        if (handler != null && delayedTime < nextWakeTime)
        {
            // Only an earlier time replaces the pending reload. With one pending at now+2000, a
            // request for now+800 replaces it, while one for now+3000 is dropped because the
            // earlier reload covers it.
            nextWakeTime = delayedTime;
            // Removing first keeps at most one 9089 message queued.
            handler.removeMessages(9089);
            handler.sendEmptyMessageAtTime(9089, delayedTime);
        }
    }

    // 工作线程：加载日程，并监听日历数据和系统时间的变化
    @Override
    public final void run()
    {
        Looper.prepare();

        // 获取循环器
        Looper looper = Looper.myLooper();

        // 设置loop相关的handler
        // The handler exists before the first load, so the refresh that load schedules is kept.
        handler = new EventHandler(looper);

        // The first load runs synchronously here, before the loop starts; any reload it schedules
        // waits in the queue until Looper.loop below.
        loadEvents();

        // 设置循环器
        this.looperRef.set(looper);

        // 注册内容观察者，注册后当uri数据发生改变时，观察者就可以收到回调
        ContentObserver contentObserver = new ContentObserver(handler)
        {
            @Override
            public final boolean deliverSelfNotifications()
            {
                return false;
            }

            @Override
            public final void onChange(boolean bool)
            {
                // Bursts of changes collapse into the first pending reload, because later requests
                // never displace an earlier one. This model waits 3000 ms instead of 800.
                if (Build.MODEL.equals("SM-G9250"))
                    scheduleRefresh(SystemClock.uptimeMillis() + 3000L);
                else
                    scheduleRefresh(SystemClock.uptimeMillis() + 800L);
            }
        };

        try
        {
            // With notifyForDescendants false, only notifications for this exact URI reach the
            // observer. A registration failure is ignored and leaves data changes unobserved.
            context.getContentResolver().registerContentObserver(Uri.parse(EVENTS_URI), false, contentObserver);
        } catch (Exception exception)
        {
        }

        try
        {
            // 日期改变和时间改变的回调
            timeReceiver = new BroadcastReceiver()
            {
                @Override
                public final void onReceive(Context context, Intent intent)
                {
                    String action = intent.getAction();
                    if (Intent.ACTION_DATE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
                        scheduleRefresh(0L);
                    }
                }
            };
            // Passing handler to registerReceiver makes onReceive run on this worker thread; a
            // registration failure leaves date and time changes unobserved.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);

            // 设置添加监听，handler则是用来处理接收到广播后的操作
            context.registerReceiver(timeReceiver, intentFilter, null, handler);
        } catch (Exception exception)
        {

        }

        // Blocks until stop quits the looper; the cleanup below runs only after that.
        Looper.loop();

        try
        {
            context.getContentResolver().unregisterContentObserver(contentObserver);
        } catch (Exception exception) {

        }


        if (timeReceiver != null) {
            try
            {
                context.unregisterReceiver(timeReceiver);
            } catch (Exception exception) {

            }
        }
    }

    private void loadEvents()
    {
        CalendarEventLoader loader = loaderRef.get();
        if (loader != null)
        {
            final long currentTimeMillis = System.currentTimeMillis();

            // 获取次日的起时刻
            Calendar calendar = Calendar.getInstance();
            // For example, at 15:30 on the 5th this yields the 6th at 00:00 local time.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            final long time_tomorrow_start = calendar.getTimeInMillis();

            // The first clause selects events starting after now and before next midnight, and the
            // second selects events already running and not yet ended. Both use strict
            // comparisons, so an event starting exactly at currentTimeMillis matches neither.
            String selection = "((" + COLUMN_START + ">" + currentTimeMillis + " and " + COLUMN_START + "<" + time_tomorrow_start + ") or (" + COLUMN_START + "<" + currentTimeMillis + " and " + COLUMN_END + ">" + currentTimeMillis + ")) and deleted=0";
            Cursor cursor = null;

            // 进行查询操作
            try
            {
                // "limit 6" is appended to the sort order to cap the rows. A query exception
                // leaves cursor null, and an empty list is posted.
                cursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), PROJECTION, selection, null, COLUMN_START + " asc limit 6");
            } catch (Exception exception) {
            }

            // dbHelperResultList 用来盛放日历查询结果的列表
            List<CalendarEvent> dbHelperResultList = new ArrayList();

            if (cursor != null && cursor.getCount() > 0)
            {
                while (cursor.moveToNext())
                {
                    int idColumnIndex = cursor.getColumnIndex(COLUMN_ID);
                    CalendarEvent event = null;
                    if (idColumnIndex >= 0)
                    {
                        long id = cursor.getLong(idColumnIndex);
                        event = new CalendarEvent(id);

                        int columnIndex;
                        columnIndex = cursor.getColumnIndex(COLUMN_TITLE);
                        if (columnIndex >= 0)
                            event.title = cursor.getString(columnIndex);

                        columnIndex = cursor.getColumnIndex(COLUMN_START);
                        if (columnIndex >= 0)
                            event.startTime = cursor.getLong(columnIndex);

                        columnIndex = cursor.getColumnIndex(COLUMN_END);
                        if (columnIndex >= 0)
                            event.endTime = cursor.getLong(columnIndex);

                        columnIndex = cursor.getColumnIndex(COLUMN_ALL_DAY);
                        if (columnIndex >= 0)
                            event.allDay = cursor.getInt(columnIndex) == 1;
                    }
                    dbHelperResultList.add(event);
                }
            }
            if (cursor != null)
                cursor.close();

            // 获取距最早结束的日程还剩的时间
            long timePeriod = timeUntilNextEnd(dbHelperResultList);

            // The timer fires 400 ms after the earliest end, when that event no longer passes the
            // end > now clause. For example, an earliest end 30 minutes away gives a reload at
            // uptime + 1,800,000 + 400. An empty list yields a time near Long.MAX_VALUE, which any
            // real request then replaces.
            if (timePeriod > 0)
                // 安排下一次刷新时间
                scheduleRefresh(400L + (SystemClock.uptimeMillis() + timePeriod));

            // Posts even an empty list, so the card can show its no-schedule view; delivery
            // happens on the main thread.
            loader.post(dbHelperResultList);
        }
    }

    /**
     * 返回距最早结束的日程的结束时间还剩多少毫秒
     */
    private static long timeUntilNextEnd(List<CalendarEvent> dbHelperResultList)
    {
        // Long.MAX_VALUE is the starting point, so an empty or all-null list returns MAX_VALUE
        // minus now.
        long timeMillis = Long.MAX_VALUE;
        for (CalendarEvent event : dbHelperResultList)
        {
            if (event != null)
                timeMillis = Math.min(timeMillis, event.endTime);
        }
        return timeMillis - System.currentTimeMillis();
    }

    final class EventHandler extends Handler
    {
        EventHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message)
        {
            // Only message 9089 triggers a load.
            switch (message.what)
            {
                case 9089:
                    loadEvents();
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    }
}
