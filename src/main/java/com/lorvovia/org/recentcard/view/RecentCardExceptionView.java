/*
 * Builds a fixed placeholder card from an inflated layout holding a description text, a bottom
 * button and a grid of three sample items, each a big icon with a title string for pictures,
 * clipboard or contacts. The grid content is set once in the constructor, and callers can then
 * change only the description text and whether the button shows.
 */
package com.lorvovia.org.recentcard.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovia.recentcard.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.RecentCardGridAdapter;
import unnamed.RecentCardItem;

public class RecentCardExceptionView extends LinearLayout {
    private GridView gridView;
    private TextView descriptionView;
    private TextView bottomButton;

    public RecentCardExceptionView(Context context) {
        this(context, null);
    }

    public RecentCardExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentCardExceptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as the root, the inflated children are attached to this layout, so the
        // findViewById calls below can find them; it must run before those lookups.
        this.inflate(context, R.layout.recent_card_exception_view, this);
        this.gridView = (GridView) this.findViewById(R.id.recent_card_welcome_grid_view);
        this.descriptionView = (TextView) this.findViewById(R.id.recent_card_welcome_description);
        this.bottomButton = (TextView) this.findViewById(R.id.recent_card_first_start_button);
        this.gridView.setColumnWidth(DisplayUtils.dpToPx(context, 70));
        // A color of 0 is fully transparent, so tapping a sample item draws no highlight.
        this.gridView.setSelector(new ColorDrawable(0));
        List dataList = new ArrayList();
        RecentCardItem callLogItem = new RecentCardItem();
        RecentCardItem photoItem = new RecentCardItem();
        RecentCardItem clipboardItem = new RecentCardItem();
        BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.recent_card_photo_big_icon);
        photoItem.bitmap = bitmapDrawable.getBitmap();
        photoItem.title = this.getResources().getString(R.string.smart_screen_recent_card_first_start_picture);
        bitmapDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.recent_card_clipboard_big_icon);
        clipboardItem.bitmap = bitmapDrawable.getBitmap();
        clipboardItem.title = this.getResources().getString(R.string.smart_screen_recent_card_first_start_clipboard);
        bitmapDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.recent_card_call_log_big_icon);
        callLogItem.bitmap = bitmapDrawable.getBitmap();
        callLogItem.title = this.getResources().getString(R.string.smart_screen_recent_card_first_start_contact);
        // The order of adding sets the display order (pictures, clipboard, contacts), whatever
        // order the items were created in.
        dataList.add(photoItem);
        dataList.add(clipboardItem);
        dataList.add(callLogItem);
        // The trailing 3 is passed to the shared grid adapter unchanged; the call-log view passes
        // 0 and the photo view 2.
        this.gridView.setAdapter(new RecentCardGridAdapter(context, dataList, 3));
    }

    public void setDescriptionText(String text) {
        this.descriptionView.setText(text);
    }

    /**
     * The method switches only between GONE and VISIBLE, so a button that other code left
     * INVISIBLE stays that way whatever the argument.
     */
    public void setBottomButtonIsVisible(boolean visible) {
        if (visible) {
            if (this.bottomButton.getVisibility() == View.GONE) {
                this.bottomButton.setVisibility(View.VISIBLE);
            }
        } else if (this.bottomButton.getVisibility() == View.VISIBLE) {
            this.bottomButton.setVisibility(View.GONE);
        }

    }
}
