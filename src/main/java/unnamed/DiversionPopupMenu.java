/*
 * Popup that lists diversion entries above a settings row. showAsDropDown fills or refreshes a
 * DiversionMenuAdapter, sizes the list for at most five rows, positions the popup and logs a show
 * event. The touch listener dismisses on touches to the root area, opens the locker settings when
 * a touch ends on the settings row, and swallows other touches on the popup body.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.taldario.locker.sdk.R;

import java.util.List;

public final class DiversionPopupMenu extends PopupWindow implements View.OnTouchListener {
    public List<DiversionItem> items;
    private Context context;
    private LinearLayout popupLayout;
    private View divider;
    private RecyclerView recyclerView;

    private DiversionMenuAdapter adapter;

    public DiversionPopupMenu(Context context, List<DiversionItem> items) {
        super(context);
        this.items = items;
        // The application context is kept for the adapter and dp conversion, while inflation uses
        // the caller's context.
        this.context = context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.sl_popup_menu_diversion, null);
        setContentView(view);
        popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
        popupLayout.setOnTouchListener(this);
        view.findViewById(R.id.rl_root_popup_menu_diversion).setOnTouchListener(this);
        view.findViewById(R.id.ll_setting).setOnTouchListener(this);
        divider = view.findViewById(R.id.view_divider);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_menu_diversion);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // Fully transparent background, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
    }

    @Override
    public final void showAsDropDown(View parent) {
        if (this.items != null && this.items.size() > 0) {
            divider.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty show; later shows hand it the current
            // list and refresh all rows.
            if (this.adapter == null) {
                this.adapter = new DiversionMenuAdapter(this.context, items);
                this.recyclerView.setAdapter(adapter);
            } else {
                this.adapter.items = items;
                this.adapter.notifyDataSetChanged();
            }
        } else {
            // With no items the divider is hidden and the list height below becomes 0.
            divider.setVisibility(View.GONE);
        }

        int count =  this.items != null? this.items.size() : 0;

        // 34dp per row, capped at five rows: 3 items give 102dp, 7 items give 170dp and the rest
        // scroll.
        int rcvHeight = (count > 5? 5 : count) * 34;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height =  DensityUtils.dpToPx(this.context, rcvHeight);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(layoutParams);

        // Below API 19 the popup is placed at the window's top end, offset by the anchor's right
        // margin and 1.75 times its height (a 40px anchor gives y = 70); the anchor's layout
        // params must then be RelativeLayout.LayoutParams or the cast throws.
        if (Build.VERSION.SDK_INT < 19) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            super.showAtLocation(parent, Gravity.END | Gravity.TOP, relativeLayoutParams.rightMargin, (int) (parent.getHeight() * 1.75));
        } else {
            super.showAsDropDown(parent);
        }

        StatsReporter2.logShow("smart_locker", "locker_menu");
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the touch continue to other handlers after dismissal.
        if (view.getId() == R.id.rl_root_popup_menu_diversion) {
            dismiss();
            return false;
        } else {
            // Only ACTION_UP on the settings row acts: action 0 opens the locker settings screen,
            // then LockerWindowLauncher finishes or resets the locker.
            if (view.getId() == R.id.ll_setting && motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                LockerWindowLauncher.getInstance().handleAction(view.getContext(), 0);
                StatsReporter2.logClick("smart_locker", "sl_locker_menu_diversion_settings", "");
            } else if (view.getId() == R.id.ll_popup || view.getId() == R.id.ll_setting) {
                // touches inside the popup body are consumed
            } else {
                return false;
            }
        }
        return true;
    }
}
