/*
 * Shows a draggable site grid for editing home-page shortcuts, with a finish button that ends the
 * session. When editing finishes, exitEditMode hands the adapter's items, removed items and change
 * flags to the controller. It then reports statistics from those flags, clears them and hides the
 * view. Every layout pass also asks the adapter to update its layout, so the grid follows size
 * changes.
 */
package com.selvivo.browser.homepage.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selvivo.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;

import unnamed.SiteGridAdapter;
import unnamed.UiController;
import unnamed.StatsReporter;

public class NavigationEditModeView extends LinearLayout implements View.OnClickListener {
    /**
     * Stays null until setController is called; exitEditMode skips the callback while it is unset.
     */
    private UiController controller;
    public SiteGridAdapter adapter;
    public int editFlags = 0;
    public View dividerView;
    public DynamicGridView gridView;
    public View buttonLayout;
    public View finishButton;
    /** Where the home page's search bar sits; the grid starts below it in portrait. */
    public int searchBarPosition;


    public NavigationEditModeView(Context context) {
        super(context);
        initView(context);
    }

    public NavigationEditModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(VERTICAL);
        // Inflates straight into this layout, so the grid, button row, divider and finish button
        // must exist in that XML or the later lookups return null.
        LayoutInflater.from(context).inflate(R.layout.navigation_edit_mode_view, this, true);
        gridView = findViewById(R.id.dynamic_gridView);
        adapter = new SiteGridAdapter(context);
        gridView.setAdapter(adapter);
        buttonLayout=findViewById(R.id.btn_layout);
        dividerView=findViewById(R.id.btn_divider);
        finishButton=findViewById(R.id.finish_btn);
        finishButton.setOnClickListener(this);
        // Makes the container itself clickable so touches on its background are consumed here
        // instead of reaching views behind it; onClick ignores them because only the finish
        // button's id is handled.
        setOnClickListener(this);
    }

    public final void exitEditMode(){

        // Runs before the flags are reset, so the controller sees this session's real values.
        if (controller!=null){
            controller.onEditFinished(adapter.items, adapter.removedItems, adapter.orderChanged, adapter.itemsRemoved);
        }

        // A single change type gives two reports: the shared one here and its own one below. If
        // both flags are set, three reports are sent.
        if (adapter.itemsRemoved||adapter.orderChanged){
            StatsReporter.report(SuperBrowserApplication.appContext,11644,1);
        }

        if (adapter.itemsRemoved)StatsReporter.report(SuperBrowserApplication.appContext,11645,1);

        if (adapter.orderChanged)StatsReporter.report(SuperBrowserApplication.appContext,11646,1);
        // Clears the selection and redraws before the grid leaves edit mode and the view is
        // hidden.
        adapter.setSelectedItem(null);
        adapter.notifyDataSetChanged();
        gridView.editMode = false;
        this.setVisibility(GONE);
        // Flags are reset last so the next edit session starts from false.
        adapter.orderChanged=false;
        adapter.itemsRemoved=false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The null check guards a layout pass before the adapter has been created.
        if (adapter!=null)adapter.updateLayout();
    }

    @Override
    public void onClick(View v) {
        if (v!=null){
            switch (v.getId()){
                case R.id.finish_btn:
                    exitEditMode();

                    break;
                default:
                    break;
            }
        }

    }

    public void setController(UiController controller){
        this.controller=controller;
    }
}
