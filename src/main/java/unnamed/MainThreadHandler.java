/*
 * WeakHandler bound to the main looper that hands each message to its MessagePresenter's
 * dispatchMessage, so presenter content is delivered on the main thread.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

final class MainThreadHandler<TContent> extends WeakHandler
{
    public MainThreadHandler(MessagePresenter<TContent> contentContentLoader)
    {
        super(contentContentLoader, Looper.getMainLooper());
    }

    @Override
    protected final void dispatch(Object target, Message msg) {
        MessagePresenter<TContent> presenter = (MessagePresenter) target;
        presenter.dispatchMessage(msg);
    }
}
