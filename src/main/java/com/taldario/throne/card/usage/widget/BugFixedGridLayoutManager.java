/*
 * Wraps GridLayoutManager's layout and scroll passes in try blocks, so an exception thrown inside
 * them is caught here and does not propagate to the RecyclerView. Otherwise the grid behaves as a
 * plain GridLayoutManager with the given span count.
 */
package com.taldario.throne.card.usage.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class BugFixedGridLayoutManager extends GridLayoutManager {

    public BugFixedGridLayoutManager(Context context, int spanCount) {
        super(context,spanCount);
    }



    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state){
        try {
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
        }
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state){
        // The method returns -1 only when the super call throws; otherwise it returns the distance
        // the super call reports as scrolled.
        int result = -1;

        try {
            result = super.scrollVerticallyBy(dx, recycler, state);
        }catch (Exception e){
        }

        return result;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler  recycler, RecyclerView.State  state) {
        int result = -1;
        try {
            result = super.scrollHorizontallyBy(dx, recycler, state);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
