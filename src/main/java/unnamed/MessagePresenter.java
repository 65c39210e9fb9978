/*
 * Base for presenters that take commands and deliver content on the main thread. post wraps
 * content in message 30465 on a main-thread WeakHandler, and dispatchMessage routes it to
 * onContent. stop pauses that handler and clears its queue, so content posted afterwards is
 * dropped, because the handler refuses sends once paused or once the presenter is collected.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

abstract public class MessagePresenter<TContent>
{
    protected final WeakHandler<MessagePresenter<TContent>> handler;

    protected MessagePresenter()
    {
        handler = new MainThreadHandler<TContent>(this);
    }

    public final void start(Context context, Callback callback)
    {
        onStart(context, callback);
    }

    protected abstract void onStart(Context context, Callback callback);

    public interface Callback
    {
        void onChanged();
    }

    public final void sendCommand(int type)
    {
        onCommand(type);
    }

    protected abstract void onCommand(int type);

    public void stop() {
        handler.paused = true;
        handler.removeCallbacksAndMessages(null);
    }

    public final void post(TContent contents) {
        handler.sendMessage(handler.obtainMessage(30465, contents));
    }

    protected void onContent(TContent contents) {
    }

    protected final void dispatchMessage(Message message) {
        switch (message.what) {
            case 30465:
                onContent((TContent) message.obj);
                break;
        }
    }
}
