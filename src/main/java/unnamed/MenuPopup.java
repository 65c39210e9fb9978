/*
 * Builds a dropdown of up to five row actions from one inflated layout, tints it for night or day,
 * and hides share and move for any menu code but 502. Every item sends its tap to the single
 * onClick, which closes the window first and then maps the tapped view's id to one listener
 * method; with a null listener a tap only closes the menu.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * A list row's menu: delete, edit, share, add to home, move. A tap closes the menu and calls the
 * listener. type is the caller's menu code: 502 (bookmarks) shows all items, any other (saved
 * pages: 503) has no share or move.
 */
public final class MenuPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Every id here must name a TextView in bookmark_menu_popup, since the constructor casts and
     * wires each one without a null check.
     */
    private static final int[] ITEM_IDS = {R.id.bookmark_menu_delete, R.id.bookmark_menu_edit,
            R.id.bookmark_menu_share, R.id.bookmark_menu_home, R.id.bookmark_menu_move};
    private final BookmarkMenuListener listener;

    public MenuPopup(Context context, boolean nightMode, int type, BookmarkMenuListener listener) {
        // The last argument makes the window focusable, so it takes key events and the back key
        // closes it.
        super(LayoutInflater.from(context).inflate(R.layout.bookmark_menu_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        View content = getContentView();
        content.setBackgroundColor(nightMode ? -13421773 : -1);
        for (int id : ITEM_IDS) {
            TextView item = (TextView) content.findViewById(id);
            item.setTextColor(nightMode ? -1 : -12303292);
            item.setOnClickListener(this);
        }
        // GONE rather than INVISIBLE, so the hidden rows take no space and the wrap-content window
        // shrinks to the remaining items.
        if (type != 502) {
            content.findViewById(R.id.bookmark_menu_share).setVisibility(View.GONE);
            content.findViewById(R.id.bookmark_menu_move).setVisibility(View.GONE);
        }
        // A non-null background, here fully transparent, is what lets a PopupWindow close on
        // outside touches on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.bookmark_menu_delete) {
            listener.onDelete();
        } else if (id == R.id.bookmark_menu_edit) {
            listener.onEdit();
        } else if (id == R.id.bookmark_menu_share) {
            listener.onShare();
        } else if (id == R.id.bookmark_menu_home) {
            listener.onAddToHome();
        } else if (id == R.id.bookmark_menu_move) {
            listener.onMove();
        }
    }
}
