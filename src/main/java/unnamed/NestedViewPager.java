/*
 * Lets a ViewPager size itself to one page. The caller puts page views into pageViews by position,
 * keeps currentPosition in step with the shown page and turns needMeasure on; onMeasure then uses
 * that page's own height, and with no view at that position it measures as a plain ViewPager.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * A ViewPager that, in measure mode, takes the height of its current page (pageHeight), so that
 * it can sit inside a scrolling parent.
 */
public final class NestedViewPager extends ViewPager {
    public boolean needMeasure;
    public SparseArray<View> pageViews = new SparseArray<View>();
    public int currentPosition;
    public int pageHeight;

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedMeasure(boolean needMeasure) {
        this.needMeasure = needMeasure;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = needMeasure ? pageViews.get(currentPosition) : null;
        if (page != null) {
            // The UNSPECIFIED height lets the page report its full content height; a page of 1200
            // px gives an EXACTLY spec of 1200, even when the parent offered less.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pageHeight = page.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
