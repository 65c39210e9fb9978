/*
 * Inflates its layout and keeps the select-all state in selectedAll, shown by the check icon,
 * reporting clicks to one listener. A click on the check flips the state and reports the new
 * value. setIsSelectedAll called from outside changes the state and icon without calling the
 * listener, so a host can sync it without a loop.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * Title bar of a list in edit mode: cancel, the selected count, and a select-all check.
 */
public class EditListTitleView extends LinearLayout implements View.OnClickListener {
    private final TextView countText;
    private final ImageView selectAllView;
    private boolean selectedAll;
    private ViewClickListener listener;

    public EditListTitleView(Context context) {
        this(context, null);
    }

    public EditListTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.edit_list_title_view, this, true);
        countText = (TextView) findViewById(R.id.edit_selected_count);
        selectAllView = (ImageView) findViewById(R.id.edit_select_all);
        selectAllView.setOnClickListener(this);
        findViewById(R.id.edit_cancel).setOnClickListener(this);
        // Starts unselected, so the icon matches selectedAll from the first frame.
        setIsSelectedAll(false);
    }

    public void setViewClickListener(ViewClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedCountText(String text) {
        countText.setText(text);
    }

    public void setIsSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
        selectAllView.setImageResource(selectedAll ? R.drawable.checkbox_on : R.drawable.checkbox_uncheck_bg_dark);
    }

    @Override
    public void onClick(View v) {
        // Any other click comes from the select-all icon, the only other view wired to this
        // listener.
        if (v.getId() == R.id.edit_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else {
            // The state flips before the listener is told, so it gets the new value; e.g. going
            // from false to true reports true.
            setIsSelectedAll(!selectedAll);
            if (listener != null) {
                listener.onSelectAll(selectedAll);
            }
        }
    }

    public interface ViewClickListener {
        void onSelectAll(boolean selected);

        void onCancel();
    }
}
