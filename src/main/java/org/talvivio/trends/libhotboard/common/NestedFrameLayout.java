/*
 * A FrameLayout that takes over vertical drags and passes them to a nested scrolling parent
 * instead of scrolling itself. onInterceptTouchEvent records the raw down position and starts a
 * nested scroll. Once a move is mostly vertical and longer than touchSlop, it claims the gesture.
 * onTouchEvent then turns each move into a pre-scroll delta and ends the nested scroll on up or
 * cancel. downY is shared by both handlers: it is set on down and then moved to the latest Y after
 * each delta. The NestedScrollingChild methods all forward to one helper.
 */
package org.talvivio.trends.libhotboard.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.DensityUtils;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;

/**
 * 将纵向滑动以嵌套滚动的方式分发给父布局的 FrameLayout
 */
public class NestedFrameLayout extends FrameLayout implements NestedScrollingChild {
    
    /** 处理嵌套滚动功能的分担者 */
    private NestedScrollingChildHelper scrollingChildHelper;
    
    /**
     * 触摸起始点 X
     */
    private int downX;
    
    /**
     * 触摸起始点 Y
     */
    private int downY;
    
    /**
     * <p>
     * 窗口偏移的数组
     * </p>
     * 
     */
    private final int[] scrollOffset = new int[2];
    
    /**
     * <p>
     * 消耗滚动事件的数组
     * </p>
     * 
     */
    private final int[] scrollConsumed = new int[2];
    
    /**
     * 触发拦截的最小纵向移动距离 (10dp)
     */
    private int touchSlop;
    
    /**
     * 构造函数.
     * @param context
     */
    public NestedFrameLayout(Context context) {
        this(context, null);
    }
    
    /**
     * 构造函数.
     * @param context
     * @param attrs
     */
    public NestedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * 构造函数.
     * 
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public NestedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // Converted from dp so the threshold is the same physical distance on every screen
        // density.
        touchSlop = DensityUtils.dpToPx(context, 10);

        if (scrollingChildHelper==null) {
            scrollingChildHelper = new NestedScrollingChildHelper(this);
            // The helper refuses to start nested scrolls until it is enabled, so without this no
            // delta would reach a parent.
            scrollingChildHelper.setNestedScrollingEnabled(true);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the deltas from being distorted when a parent moves
                // this view during the scroll.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                
                startNestedScroll(SCROLL_AXIS_HORIZONTAL | SCROLL_AXIS_VERTICAL);
                break;
            
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                
                int diffX = Math.abs(moveX - downX);
                int diffY = Math.abs(moveY - downY);
                
                // Example with a touchSlop of 30 px: down at (100, 500), then a move to (110, 470)
                // gives diffX 10 and diffY 30, which is not past the slop. A move to (112, 460)
                // gives diffY 40 > 30 and 12 < 40, so the gesture is intercepted and the children
                // get a cancel.
                if ((diffX < diffY) && (Math.abs(diffY) > touchSlop)) {
                    return true;
                }
                break;
            
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            
            default:
                break;
        }
        
        return super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            
            case MotionEvent.ACTION_MOVE: {
                int curY = (int) event.getRawY();
                
                // A positive dy means the finger moved up. The first move after interception
                // measures from the down point, e.g. 500 - 460 = 40; later moves measure from the
                // previous move.
                int dy = downY - curY;
                downY = curY;
                
                // This returns true at once while a parent has already accepted the scroll, so the
                // pre-scroll is sent only when a parent is listening.
                if (startNestedScroll(SCROLL_AXIS_VERTICAL)) {
                    dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset);
                }
            }
                break;
            
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            
            default:
                break;
        }
        
        // Always consuming keeps the rest of the gesture coming to this view, even when no child
        // handled the down event.
        return true;
    }
    
    
    /**
     * 获取处理嵌套滚动功能的分担者
     * 
     * @return
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        return scrollingChildHelper;
    }
    
    /**
     * Every nested scrolling call goes through the helper created in the three-argument
     * constructor, which the other two constructors chain to.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }
    
    @Override
    public boolean isNestedScrollingEnabled() {
        return getScrollingChildHelper().isNestedScrollingEnabled();
    }
    
    @Override
    public boolean startNestedScroll(int axes) {
        return getScrollingChildHelper().startNestedScroll(axes);
    }
    
    @Override
    public void stopNestedScroll() {
        getScrollingChildHelper().stopNestedScroll();
    }
    
    @Override
    public boolean hasNestedScrollingParent() {
        return getScrollingChildHelper().hasNestedScrollingParent();
    }
    
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int[] offsetInWindow) {
        return getScrollingChildHelper()
                .dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }
    
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }
    
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }
    
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

}
