/*
 * Base for drop-down menus anchored to a view. show asks the subclass for a fresh view
 * (createView), lets it wire that view (bindViews), then wraps it in a new focusable PopupWindow
 * below the anchor. isShowing and dismiss act on the latest window only.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

/**
 * A menu that drops from the address bar: the subclass builds its view (createView) and wires it
 * (bindViews) each time it shows.
 */
public abstract class BaseMenuPopup {
    public final Context context;
    /** The bar the menu was opened from. */
    public BrowserAddressBar addressBar;
    /** The menu's elevation, in dp. */
    private final int elevation;
    /**
     * The window from the most recent show; null until the first one.
     */
    private PopupWindow window;

    protected BaseMenuPopup(Context context, int elevation) {
        this.context = context;
        this.elevation = elevation;
    }

    public abstract View createView();

    public abstract void bindViews();

    /** Shows the menu below anchor, at its right edge; anchor is the address bar when it is one. */
    public void show(View anchor) {
        // A non-bar anchor leaves addressBar at its earlier value, which may be null.
        if (anchor instanceof BrowserAddressBar) {
            addressBar = (BrowserAddressBar) anchor;
        }
        View view = createView();
        // Runs after createView so the subclass binds the views it just built.
        bindViews();
        // Focusable true gives the popup key input, such as back to close it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable lets outside touches and back dismiss the window on
        // older platforms.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        // dp to pixels: 8 at density 3 gives 24 px.
        window.setElevation(elevation * context.getResources().getDisplayMetrics().density);
        // Gravity END lines up the popup's right edge with the anchor's right edge.
        window.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
