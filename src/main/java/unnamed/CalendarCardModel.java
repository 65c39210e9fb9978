/*
 * Card model that owns a CalendarEventLoader, starts it on construction, and decides when to ask
 * it for a reload. The loader's callback redraws the bound holder whenever new events arrive.
 */
package unnamed;

import android.content.Context;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.core.BaseCardModel;

// 日历卡片的数据模型：持有日程加载器，加载完成后通过回调通知 holder 刷新视图

public final class CalendarCardModel extends BaseCardModel
{
    public CalendarEventLoader loader;

    public CalendarCardModel(Context context) {

        if (loader != null) {
            loader.stop();
            loader = null;
        }
        loader = new CalendarEventLoader();
        // Field initializers run before this body, so callback is already set when it is passed
        // here.
        loader.start(context.getApplicationContext(), callback);

        // 刷新日历，先去后台开启worker子线程去获取，然后回调给到模型，模型再去刷新holder
        refresh();
    }

    public CalendarCardHolder holder;

    private long lastRefresh;

    /**
     * 去获取日历数据
     */
    public final void refresh()
    {
        if (CalendarUtils.isHuawei())
            // 如果是华为的手机的话设置刷新的命令为延迟刷新
            dispatchCommand(1377);

        // lastRefresh starts at 0, so the first gap is the full epoch time, far above 43,200,000
        // ms (12 hours), and an immediate reload is sent. A negative gap, after the clock moves
        // back, also triggers it. On Huawei, the delayed command above has just set lastRefresh,
        // so the gap is near zero and only the delayed reload goes out.
        long refreshTimeGap = System.currentTimeMillis() - lastRefresh;
        if (refreshTimeGap < 0L || refreshTimeGap > 43200000L)
            // 如果距上次刷新超过12小时则立即刷新日历
            dispatchCommand(1378);
    }

    public final void dispatchCommand(int command)
    {
        if (loader != null)
        {
            loader.sendCommand(command);
            lastRefresh = System.currentTimeMillis();
        }
    }

    @Override
    public final Class<? extends AFViewHolder> getViewHolderClass()
    {
        return CalendarCardHolder.class;
    }

    public MessagePresenter.Callback callback = new MessagePresenter.Callback()
    {
        @Override
        public final void onChanged()
        {
            if (holder != null)
                holder.onLoadingBegin();
        }
    };
}
