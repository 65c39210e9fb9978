/*
 * Handler that holds its target weakly and forwards messages to dispatch only while the target is
 * alive. sendMessageAtTime rejects messages, returning false, once paused is set or the target is
 * collected. sendMessage and its delayed forms pass through it, so they are blocked too.
 * Subclasses override dispatch to act on the target.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler
{
    private final WeakReference<T> target;

    volatile boolean paused;

    public WeakHandler(T target, Looper loop)
    {
        super(loop);
        this.target = new WeakReference<T>(target);
    }

    /** A handler on the main thread with no target: it sends and dispatches nothing. */
    public WeakHandler()
    {
        this(null, Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg)
    {
        T target = this.target.get();
        if (target != null)
            dispatch(target, msg);
    }

    protected void dispatch(T target, Message msg)
    {
    }

    @Override
    public boolean sendMessageAtTime(Message message, long uptimeMillis)
    {
        if (paused || target.get() == null)
            return false;
        else
            return super.sendMessageAtTime(message, uptimeMillis);
    }
}
