/*
 * Inflates a three-item menu and sends each item's tap to onClick, which closes the window before
 * calling the public listener; with no listener set a tap only closes it. show measures the
 * content first so it can line the menu's right edge up with the anchor's.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selvivo.browser.R;
import com.selvivo.browser.privacy.ui.activity.PrivacyHomeActivity;

/**
 * The privacy space's more menu: change the pattern, set the security question, delete sites. A tap
 * closes the menu and calls the listener.
 */
public final class PrivacyMorePopup extends PopupWindow implements View.OnClickListener {
    public PrivacyHomeActivity.MenuListener listener;

    public PrivacyMorePopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.privacy_more_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        content.findViewById(R.id.privacy_menu_pattern).setOnClickListener(this);
        content.findViewById(R.id.privacy_menu_question).setOnClickListener(this);
        content.findViewById(R.id.privacy_menu_delete).setOnClickListener(this);
        // The transparent background together with outside-touchable lets a touch outside close
        // the window.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /** Drops the menu below the anchor, at its right edge. */
    public void show(View anchor) {
        // The content has no measured width until it is measured; UNSPECIFIED lets it take its
        // natural size.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The x offset is anchor width minus menu width: a 300 px anchor and a 200 px menu shift
        // the menu 100 px right, so both right edges line up.
        showAsDropDown(anchor, anchor.getWidth() - getContentView().getMeasuredWidth(), 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.privacy_menu_pattern) {
            listener.onPatternAction();
        } else if (id == R.id.privacy_menu_question) {
            listener.onQuestionAction();
        } else if (id == R.id.privacy_menu_delete) {
            listener.onDeleteAction();
        }
    }
}
