/*
 * Shows, hides and acts on a scroll-to-top button for a CardListView. The constructor reads from
 * the view's styled attributes whether the built-in button is enabled. If a custom button exists
 * or the built-in one is enabled, bind listens to scrolls, captures the layout manager and
 * prepares a smooth scroller aimed at position 0. Each scroll event beyond the jitter limit picks
 * the custom button if present, otherwise the enabled built-in one, and updateVisibility decides
 * between showing and hiding from the scroll direction and one configured rule. The setters check
 * their argument and pass styling straight to the built-in button.
 */
package org.af.cardlist.core;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import org.af.cardlist.CardListView;
import org.af.cardlist.IScrollToTopView;
import org.af.cardlist.OnScrollToTopBtnClickedListener;
import org.af.cardlist.R;
import org.af.cardlist.layout.CardLayoutManager;

import android.support.v7.widget.LinearSmoothScroller;

public class ScrollToTopController extends RecyclerView.OnScrollListener implements View.OnClickListener {

    private boolean scrollToTopEnabled;
    private boolean showWhenPastLast = false;
    /**
     * Index that the first fully visible item must exceed, while scrolling toward later items, for
     * the button to show; NO_POSITION means this rule is off.
     */
    private int itemCountThreshold = RecyclerView.NO_POSITION;
    private ScrollToTopBtn scrollToTopBtn;
    private OnScrollToTopBtnClickedListener clickListener;
    private CardLayoutManager layoutManager;
    private VisibilityToggle customButton;
    private boolean showWhenBeyondTop = false;
    private CardListView cardListView;
    /**
     * Index of the last fully visible item at the first scroll event, taken as the end of the
     * first screen; it is set once and never reset here.
     */
    private int lastVisiblePosition = RecyclerView.NO_POSITION;
    private RecyclerView.SmoothScroller smoothScroller;

    ScrollToTopController(ScrollToTopConfig config) {
        this.cardListView = config.getCardListView();
        this.scrollToTopBtn = cardListView.getScrollToTopBtn();
        AttributeSet set = cardListView.getAttributeSet();
        android.content.res.TypedArray array = cardListView.getContext().obtainStyledAttributes(set, R.styleable.CardListView);
        // Defaults to true when the attribute is absent.
        scrollToTopEnabled = array.getBoolean(R.styleable.CardListView_enable_scroll_to_top_btn, true);
        // A TypedArray must be recycled once its values have been read.
        array.recycle();
    }

    public void bind(CardListImpl cardList) {
        customButton = cardListView.getCustomScrollToTopBtn();
        if (customButton != null || scrollToTopEnabled) {
            this.cardListView.addOnScrollListener(this);
            // Read only here, so a layout manager set on the view later is not seen, and
            // scrollToTop does nothing until this runs.
            layoutManager = this.cardListView.getLayoutManager();
            smoothScroller = new LinearSmoothScroller(cardListView.getContext());
            smoothScroller.setTargetPosition(0);
            if (scrollToTopEnabled && scrollToTopBtn != null) {
                // The built-in button is wired for clicks only when no custom button replaces it.
                if (customButton == null) {
                    scrollToTopBtn.setOnClickListener(this);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (lastVisiblePosition == RecyclerView.NO_POSITION) {
            lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        }
        // Moves of 14 pixels or less per event are ignored, so small jitter does not make the
        // button flicker.
        if (Math.abs(dy) > 14) {
            handleScroll(dy);
        }
    }

    void scrollToTop() {
        if (layoutManager != null) {
            // The target is reset on every call because the same scroller instance is reused.
            smoothScroller.setTargetPosition(0);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }

    private void handleScroll(int dy) {
        if (customButton != null) {
            updateVisibility(dy, customButton);
        } else if (scrollToTopEnabled && scrollToTopBtn != null) {
            updateVisibility(dy, scrollToTopBtn);
        }
    }

    private void updateVisibility(int dy, VisibilityToggle visibilityToggle) {

        // A negative dy means scrolling back toward earlier items: the button hides once the first
        // visible item is back within the first screen and shows otherwise. Example: with
        // lastVisiblePosition 5, a first visible index of 4 hides it and 6 shows it.
        if (dy < 0) {
            if (layoutManager.findFirstVisibleItemPosition() <= lastVisiblePosition) {
                visibilityToggle.hide(true);
            } else {
                visibilityToggle.show(true);
            }
        } else {
            int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
            // The rules are checked in order and only the first enabled one applies; none of them
            // hides the button while scrolling forward. Example with lastVisiblePosition 5 and
            // showWhenPastLast: a first fully visible index of 5 shows the button, while 4 leaves
            // it as it is.
            if (showWhenBeyondTop) {
                if (firstVisible > 0) {
                    visibilityToggle.show(true);
                }
            } else if (showWhenPastLast) {
                if (firstVisible >= lastVisiblePosition) {
                    visibilityToggle.show(true);
                }
            } else if (itemCountThreshold != RecyclerView.NO_POSITION) {
                // The comparison is strict: with a threshold of 10, the button shows from first
                // fully visible index 11.
                if (firstVisible > itemCountThreshold) {
                    visibilityToggle.show(true);
                }
            } else {
                // With no rule configured, scrolling forward hides the button without animation,
                // so it appears only while scrolling back beyond the first screen.
                visibilityToggle.hide(false);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // The list starts scrolling before the listener hears of the click.
        scrollToTop();
        if (clickListener != null) {
            clickListener.onScrollToTopBtnClicked(v);
        }
    }

    void setScrollToTopEnabled(boolean enabled) {
        this.scrollToTopEnabled = enabled;
    }

    void setShowWhenBeyondTop(boolean show) {
        this.showWhenBeyondTop = show;
    }

    void setShowWhenPastLast(boolean show) {
        this.showWhenPastLast = show;
    }

    void setItemCountThreshold(int value) {
        // Zero is rejected as well, so once set, the threshold cannot be switched back to
        // NO_POSITION.
        if (value <= 0) {
            throw new IllegalArgumentException(" the items count you set must be large than 0");
        }
        itemCountThreshold = value;
    }

    void setScrollToTopClickListener(OnScrollToTopBtnClickedListener l) {
        requireNonNull(l, "the OnScrollToTopBtnClickedListener you set must not be null");
        this.clickListener = l;
    }

    void setScrollToTopGravity(int gravity) {
        if (gravity < 0) {
            throw new IllegalArgumentException(" the gravity are not valid, please specify a valid gravity value");
        }
        cardListView.setScrollToTopBtnGravity(gravity);
    }

    void setScrollToTopImageResource(int res) {
        validate(res, "the drawable resource you set to ScrollToTopButton are not valid");
        scrollToTopBtn.setImageResource(res);
    }

    void setScrollToTopDrawable(Drawable icon) {
        requireNonNull(icon, "the drawable you set to ScrollToTopButton must not be null");
        scrollToTopBtn.setImageDrawable(icon);
    }

    void setScrollToTopButtonSize(int size) {
        // Only 0 and 1 are accepted; the exception text names them as the normal and mini size
        // constants.
        if (size != 0 && size != 1) {
            throw new IllegalArgumentException(" this button can only accept two kinds of size value, one is ScrollToTopConfig.NORMAL_SCROLL_BUTTON " +
                    "and the another one is ScrollToTopConfig.MINI_SCROLL_BUTTON, the accepted value must be one of these two");
        }
        scrollToTopBtn.setButtonSize(size);
    }

    void setScrollToTopNormalColor(String color) {
        try {
            // String.valueOf turns null into the text "null", which parseColor rejects, so a null
            // color ends in the same IllegalArgumentException as any unparsable one; exceptions
            // from the button setter are wrapped the same way.
            int c = Color.parseColor(String.valueOf(color));
            scrollToTopBtn.setColorNormal(c);
        } catch (Exception e) {
            throw new IllegalArgumentException(" the color you set for ScrollToTopBtn are not valid ");
        }
    }

    void setScrollToTopNormalColorResId(int resId) {
        validate(resId, "the color resource you set for ScrollToTopButton are not valid, please provide a valid color resource");
        scrollToTopBtn.setColorNormalResId(resId);
    }

    void setScrollToTopPressedColorResId(int resId) {
        validate(resId, "the color resource you set for ScrollToTopButton are not valid, please provide a valid color resource");
        scrollToTopBtn.setColorPressedResId(resId);
    }

    void setScrollToTopPressedColor(String color) {
        try {
            int c = Color.parseColor(String.valueOf(color));
            scrollToTopBtn.setColorPressed(c);
        } catch (Exception e) {
            throw new IllegalArgumentException(" the color you set for ScrollToTopBtn are not valid ");
        }
    }

    void setScrollToTopRippleColorResId(int resId) {
        validate(resId, "the color resource you set for ScrollToTopButton are not valid, please provide a valid color resource");
        scrollToTopBtn.setColorRippleResId(resId);
    }

    void setScrollToTopRippleColor(String color) {
        try {
            int c = Color.parseColor(String.valueOf(color));
            scrollToTopBtn.setColorRipple(c);
        } catch (Exception e) {
            throw new IllegalArgumentException(" the color you set for ScrollToTopBtn are not valid ");
        }
    }
    void setScrollToTopShadowColor(String color) {
        try {
            int c = Color.parseColor(String.valueOf(color));
            scrollToTopBtn.setShadowColor(c);
        } catch (Exception e) {
            throw new IllegalArgumentException(" the color you set for ScrollToTopBtn are not valid ");
        }
    }

    void setScrollToTopShadowColorResId(int resId) {
        validate(resId, "the color resource you set for ScrollToTopButton are not valid, please provide a valid color resource");
        scrollToTopBtn.setShadowColorResource(resId);
    }

    void setScrollToTopShowShadow(boolean show) {
        scrollToTopBtn.setShowShadow(show);
    }

    void setScrollToTopShowAnimation(Animation animation) {
        requireNonNull(animation, "the ScrollToTopBtn show animation you specified cannot be null");
        scrollToTopBtn.setShowAnimation(animation);
    }

    void setScrollToTopHideAnimation(Animation animation)  {
        requireNonNull(animation, "the ScrollToTopBtn hide animation you specified cannot be null");
        scrollToTopBtn.setHideAnimation(animation);
    }

    void setCustomScrollToTopView(IScrollToTopView customScroll) {
        requireNonNull(customScroll, "the custom ScrollToTopView you setup cannot be null");
        cardListView.addCustomScrollToTopView(customScroll);
    }


    private void validate(int value, String errorHint) {
        // Only negative values are rejected; zero passes.
        if (value < 0) {
            throw new IllegalArgumentException(errorHint);
        }
    }

    private <T> void requireNonNull(T instance, String message) {
        // Throws IllegalArgumentException, not NullPointerException, for null.
        if (instance == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
