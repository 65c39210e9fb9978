/*
 * Fluent builder for the scroll-to-top feature: each setter passes its value straight on to one
 * ScrollToTopController and returns this for chaining. The controller is created and registered
 * with the host list when this config is constructed, and build binds it to the host. Three
 * show-trigger setters each forward to their own controller setting, and appearance setters
 * forward colors as strings or resource ids, animations, size, icon and shadow.
 */
package org.af.cardlist.core;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import org.af.cardlist.CardListView;
import org.af.cardlist.IScrollToTopConfig;
import org.af.cardlist.IScrollToTopView;
import org.af.cardlist.OnScrollToTopBtnClickedListener;

/**
 * 表示返回顶部按钮的配置相关参数
 */
public class ScrollToTopConfig implements IScrollToTopConfig {
	/**
	 * Values for setScrollBtnSize, equal to the 0 and 1 that ScrollToTopBtn.setButtonSize accepts.
	 */
	public static final int NORMAL_SCROLL_BUTTON = 0x00;
	public static final int MINI_SCROLL_BUTTON = 0x01;
	private final CardListView cardListView;
	private final ScrollToTopController scrollToTopController;
	private final CardListImpl host;

	/**
	 * The controller is registered with the host during construction, before build, so the host
	 * holds it even if build is never called.
	 */
	ScrollToTopConfig(CardListImpl host) {
		this.host = host;
		this.cardListView = this.host.getCardListView();
		scrollToTopController = new ScrollToTopController(this);
		this.host.setScrollToTopController(scrollToTopController);
	}

	/**
	 * 是否启用返回顶部功能
	 *
	 * @param enabled 是否有效
	 */
	public ScrollToTopConfig setEnableScrollBtn(boolean enabled) {
		// The value goes straight to the controller; a later setCustomScrollBtnView call clears
		// this flag again.
		scrollToTopController.setScrollToTopEnabled(enabled);
		return this;
	}

	/**
	 * Package-private accessor for the list view captured from the host at construction.
	 */
	CardListView getCardListView() {
		return cardListView;
	}

	/**
	 * 设置返回顶部功能触发方式一~
	 *
	 * @param enabled 是否有效
	 */
	public ScrollToTopConfig setScrollBtnShowThresholdWithOneScreenDistance(boolean enabled) {
		scrollToTopController.setShowWhenPastLast(enabled);
		return this;
	}

	/**
	 * 设置返回顶部功能触发方式二~
	 *
	 * @param thresHold 当前屏幕之外的最少Item个数(正整数)
	 */
	public ScrollToTopConfig setScrollBtnShowThresholdWithSpecifiedItems(int thresHold) {
		// No range check happens here; the count goes to the controller as given.
		scrollToTopController.setItemCountThreshold(thresHold);
		return this;
	}

	/**
	 * 设置返回顶部功能触发方式三~
	 *
	 * @param enabled 是否有效
	 */
	public ScrollToTopConfig setScrollBtnShowThresholdWithFirstItemDistance(boolean enabled) {
		scrollToTopController.setShowWhenBeyondTop(enabled);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的Gravity
	 *
	 * @param gravity 自定义Gravity
	 */
	public ScrollToTopConfig setScrollBtnLayoutGravity(int gravity) {
		scrollToTopController.setScrollToTopGravity(gravity);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的图标，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 *
	 * @param drawableResId 图标对应的ResId
	 */
	public ScrollToTopConfig setScrollBtnImageDrawable(int drawableResId) {
		scrollToTopController.setScrollToTopImageResource(drawableResId);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的图标，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 *
	 * @param drawable 图标Drawable对象
	 */
	public ScrollToTopConfig setScrollBtnImageDrawable(Drawable drawable) {
		scrollToTopController.setScrollToTopDrawable(drawable);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的大小，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 *
	 * @param size 预设定的常量值{@link ScrollToTopConfig#NORMAL_SCROLL_BUTTON}或{@link ScrollToTopConfig#MINI_SCROLL_BUTTON}
	 */
	public ScrollToTopConfig setScrollBtnSize(int size) {
		scrollToTopController.setScrollToTopButtonSize(size);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的正常状态颜色值，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnColorNormal(String color) {
		// No parsing is done here; the color string goes to the controller unchanged.
		scrollToTopController.setScrollToTopNormalColor(color);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的正常状态颜色值，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnColorNormalResId(int colorResId) {
		// The resource id is passed on unresolved; turning it into a color is left to the
		// controller.
		scrollToTopController.setScrollToTopNormalColorResId(colorResId);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的按下状态颜色值，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnColorPressed(String color) {
		scrollToTopController.setScrollToTopPressedColor(color);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的按下状态颜色值，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnColorPressedResId(int colorResId) {
		scrollToTopController.setScrollToTopPressedColorResId(colorResId);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的涟漪颜色值，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnColorRipple(String color) {
		scrollToTopController.setScrollToTopRippleColor(color);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的涟漪颜色值，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnColorRippleResId(int colorResId) {
		scrollToTopController.setScrollToTopRippleColorResId(colorResId);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的显示动画效果，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnShowAnimation(Animation animation) {
		scrollToTopController.setScrollToTopShowAnimation(animation);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的投影，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnShowShadow(boolean showShadow) {
		scrollToTopController.setScrollToTopShowShadow(showShadow);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的投影色值，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnShadowColor(String color) {
		scrollToTopController.setScrollToTopShadowColor(color);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的投影色值，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnShadowColor(int colorResId) {
		scrollToTopController.setScrollToTopShadowColorResId(colorResId);
		return this;
	}

	/**
	 * 自定义返回顶部按钮的隐藏动画效果，即在{@link ScrollToTopConfig#setCustomScrollBtnView(IScrollToTopView customScrollBtn)}传入自定义View时无效
	 */
	public ScrollToTopConfig setScrollBtnHideAnimation(Animation animation) {
		scrollToTopController.setScrollToTopHideAnimation(animation);
		return this;
	}

	/**
	 * 自定义返回顶部按钮点击事件
	 */
	public ScrollToTopConfig registerOnScrollTopBtnClickCallback(OnScrollToTopBtnClickedListener listener) {
		scrollToTopController.setScrollToTopClickListener(listener);
		return this;
	}

	/**
	 * 自定义返回顶部按钮，同时停用内置的返回顶部按钮
	 */
	public ScrollToTopConfig setCustomScrollBtnView(IScrollToTopView scrollToTopView) {
		// The enabled flag is cleared before the view is stored; calling setEnableScrollBtn
		// afterwards changes that flag again.
		scrollToTopController.setScrollToTopEnabled(false);
		scrollToTopController.setCustomScrollToTopView(scrollToTopView);
		return this;
	}

	@Override
	public void build() {
		// Each setter has already written to the controller, so every setting made before this
		// call is in place when it is bound.
		scrollToTopController.bind(host);
	}
}
