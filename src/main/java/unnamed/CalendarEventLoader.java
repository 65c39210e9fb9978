/*
 * Presenter that runs an EventLoaderThread for calendar queries and hands results to a callback on
 * the main thread. onStart creates the worker once. Command 1378 asks for an immediate reload and
 * 1377 for one 2 seconds later. The worker posts each result through the inherited main-thread
 * handler, and onContent stores it in events before calling the callback. stop quits the worker's
 * looper and drops the events.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.List;

public final class CalendarEventLoader extends MessagePresenter<List<CalendarEvent>>
{
    private MessagePresenter.Callback callback;

    private WeakReference<EventLoaderThread> workerRef;

    private Context context;

    public List<CalendarEvent> events = null;

    @Override
    protected final void onContent(List<CalendarEvent> content)
    {
        super.onContent(content);
        if (content != null)
            events = content;
        else
            events = null;
        if (callback != null)
            callback.onChanged();
    }

    // 开始获取日历的数据
    @Override
    public final void onStart(Context context, MessagePresenter.Callback callback)
    {
        this.context = context;
        this.callback = callback;
        // A second start while a worker exists only replaces context and callback. After stop sets
        // workerRef to null, the next start creates a fresh worker.
        if (workerRef == null)
        {
            EventLoaderThread worker = new EventLoaderThread(this.context, this);
            workerRef = new WeakReference<EventLoaderThread>(worker);
            worker.start();
        }
    }

    // 控制日历数据获取
    @Override
    protected final void onCommand(int type)
    {
        EventLoaderThread worker;
        if (workerRef != null)
        {
            worker = (EventLoaderThread) workerRef.get();
            if (worker != null)
            {
                // 刷新日历并立即执行
                if (type == 1378)
                    worker.scheduleRefresh(0);
                // 刷新日历并延迟执行
                else if (type == 1377)
                    worker.scheduleRefresh(SystemClock.uptimeMillis() + 2000L);
            }
        }
    }

    @Override
    public final void stop()
    {
        EventLoaderThread worker;
        super.stop();
        if (workerRef != null)
        {
            worker = workerRef.get();
            if (worker != null)
            {
                // getAndSet clears the looper, so only one stop call quits it. Nulling the handler
                // makes later scheduleRefresh calls ignore requests.
                Looper looper = worker.looperRef.getAndSet(null);
                if (looper != null)
                {
                    looper.quit();
                    worker.handler = null;
                }
            }
            workerRef = null;
        }
        events = null;
    }
}
