package org.talvivio.trends.libhotboard;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
		/**
		 * Size of padding on either side of each tab, in pixels. e.g. 24dp.
		 */
		public static final int app_plus__pstsTabPaddingLeftRight = 0x7f0101c9;
		/**
		 * Top and bottom padding of each tab's label, in pixels. e.g. 12dp.
		 */
		public static final int app_plus__pstsTabPaddingTB = 0x7f0101ca;

		/**
		 * Scroll offset of the tab strip, in pixels.
		 */
		public static final int app_plus__pstsScrollOffset = 0x7f0101cb;
		/**
		 * The color of indicator
		 */
		public static final int app_plus__pstsIndicatorColor = 0x7f0101c2;
		/**
		 * The color of underline
		 */
		public static final int app_plus__pstsUnderlineColor = 0x7f0101c3;
		/**
		 * The color of divider
		 */
		public static final int app_plus__pstsDividerColor = 0x7f0101c4;
		/**
		 * The stripHeight of indicator
		 */
		public static final int app_plus__pstsIndicatorHeight = 0x7f0101c5;
		/**
		 * The stripHeight of underline
		 */
		public static final int app_plus__pstsUnderlineHeight = 0x7f0101c7;
		/**
		 * The padding of divider
		 */
		public static final int app_plus__pstsDividerPadding = 0x7f0101c8;
		/**
		 * The background of tab
		 */
		public static final int app_plus__pstsTabBackground = 0x7f0101cc;
		public static final int app_plus__pstsShouldExpand = 0x7f0101cd;
		/**
		 * The width of indicator matches text or not
		 */
		public static final int app_plus__pstsShouldWrap = 0x7f0101ce;
		/**
		 * Whether the text of the tab is in uppercase
		 */
		public static final int app_plus__pstsTextAllCaps = 0x7f0101cf;
		/**
		 * The selectedTextColor of text_view
		 */
		public static final int app_plus__pstsSelectedTextColor = 0x7f0101d1;
		public static final int app_plus__pstsTabMargin = 0x7f0101d2;
		public static final int app_plus__pstsNormalTextColor = 0x7f0101d0;
		public static final int app_plus__pstsCompoundDrawableSize = 0x7f0101d4;
		public static final int app_plus__pstsScrollerPaddingLeftRight = 0x7f0101d3;
		public static final int app_plus__pstsCompoundDrawablePadding = 0x7f0101d5;
		public static final int app_plus__pstsCompoundDrawablePosition = 0x7f0101d6;
		public static final int app_plus__pstsShouldWrapIndicator = 0x7f0101d7;
	}
	public static final class color {
		public static final int background_tab_pressed = 0x7f0b000a;
		public static final int color_1af = 0x7F0B01C9;
		public static final int translucent = 0x7f0b009d;
		public static final int white = 0x7f0b00ac;

	}
	public static final class drawable {
		public static final int app_plus__pager_background_tab = 0x7f02000e;
		public static final int clear_toast_apus = 0x7F0203FB;
		public static final int guide_logo_bg = 0x7f020416;
		public static final int list_search_selector_item = 0x7F02041D;
		/** 默认新闻图片 */
		public static final int search_default_image = 0x7f02044d;
		/** 排行标记 */
		public static final int search_hot_board_number_1 = 0x7f02044e;
		public static final int search_hot_board_number_2 = 0x7f02044f;
		public static final int search_hot_board_number_3 = 0x7f020450;
		public static final int shape_hot_board_round_opacity_white = 0x7F020455;
		public static final int shape_hot_board_update_round_opacity_white = 0x7F020456;
		public static final int shape_search_hot_board_circle = 0x7f020457;
		public static final int unread_tip_corner_icon = 0x7F0203B8;

	}
	public static final class id {
		public static final int bottom = 0x7f0f00a1;
		/** 热点主列表 */
		public static final int hot_board_recycler_view = 0x7f0f03f8;
		/** ViewPager */
		public static final int hot_words_board_pager = 0x7f0f03fc;
		public static final int hot_words_board_tab = 0x7f0f03fb;
		public static final int imageView_logo = 0x7f0f03fa;

		/** 热点背景 */
		public static final int imageView_logo_bg = 0x7f0f03f9;
		public static final int image_view = 0x7f0f0400;
		public static final int left = 0x7f0f00a7;
		public static final int ordinal_image = 0x7f0f03ff;
		public static final int ordinal_view = 0x7f0f03fe;
		public static final int right = 0x7f0f00a8;
		public static final int symbol_view = 0x7f0f0402;
		public static final int title_view = 0x7f0f0401;
		public static final int top = 0x7f0f00aa;
		public static final int update_tip = 0x7f0f03fd;



	}
	public static final class layout {

		/** 热点详情页面 */
		public static final int hot_board_common_fragment = 0x7f040208;
		/** 热点详情加载页面 */
		public static final int hot_board_loading_view = 0x7f040209;
		/** 新闻热点layout */
		public static final int hot_board_root_layout = 0x7f04020a;
		public static final int hot_board_text_with_img_item = 0x7f04020b;
		public static final int theme_root_fragment_view = 0x7F040232;

	}
	public static final class string {
		public static final int app_name = 0x7f070011;
		/** 热点更新失败 */
		public static final int search_hot_board_update_failed = 0x7f070462;
		/** 热点更新完成的提示 */
		public static final int search_hot_board_update_finish = 0x7f070463;
		public static final int launcher_app_name = 0x7f07045a;
	}
	public static final class styleable {
		/**
		 * Attributes of PagerSlidingTabStrip.
		 * @see #PagerSlidingTabStrip_app_plus__pstsCompoundDrawablePadding
		 * @see #PagerSlidingTabStrip_app_plus__pstsCompoundDrawablePosition
		 * @see #PagerSlidingTabStrip_app_plus__pstsCompoundDrawableSize
		 * @see #PagerSlidingTabStrip_app_plus__pstsDividerColor
		 * @see #PagerSlidingTabStrip_app_plus__pstsDividerPadding
		 * @see #PagerSlidingTabStrip_app_plus__pstsIndicatorColor
		 * @see #PagerSlidingTabStrip_app_plus__pstsIndicatorHeight
		 * @see #PagerSlidingTabStrip_app_plus__pstsNormalTextColor
		 * @see #PagerSlidingTabStrip_app_plus__pstsScrollOffset
		 * @see #PagerSlidingTabStrip_app_plus__pstsScrollerPaddingLeftRight
		 * @see #PagerSlidingTabStrip_app_plus__pstsSelectedTextColor
		 * @see #PagerSlidingTabStrip_app_plus__pstsShouldExpand
		 * @see #PagerSlidingTabStrip_app_plus__pstsShouldWrap
		 * @see #PagerSlidingTabStrip_app_plus__pstsShouldWrapIndicator
		 * @see #PagerSlidingTabStrip_app_plus__pstsTabBackground
		 * @see #PagerSlidingTabStrip_app_plus__pstsTabMargin
		 * @see #PagerSlidingTabStrip_app_plus__pstsTabPaddingLeftRight
		 * @see #PagerSlidingTabStrip_app_plus__pstsTabPaddingTB
		 * @see #PagerSlidingTabStrip_app_plus__pstsTextAllCaps
		 * @see #PagerSlidingTabStrip_app_plus__pstsUnderlineColor
		 * @see #PagerSlidingTabStrip_app_plus__pstsUnderlineHeight
		 */
		public static final int[] PagerSlidingTabStrip = {
			0x7f0101c2, 0x7f0101c3, 0x7f0101c4, 0x7f0101c5,
			0x7f0101c6, 0x7f0101c7, 0x7f0101c8, 0x7f0101c9,
			0x7f0101ca, 0x7f0101cb, 0x7f0101cc, 0x7f0101cd,
			0x7f0101ce, 0x7f0101cf, 0x7f0101d0, 0x7f0101d1,
			0x7f0101d2, 0x7f0101d3, 0x7f0101d4, 0x7f0101d5,
			0x7f0101d6, 0x7f0101d7, 0x7f0101d8
		};
		/**
		 * The padding of the pstsCompoundDrawable.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsCompoundDrawablePadding = 19;
		/**
		 * The position of the pstsCompoundDrawable
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsCompoundDrawablePosition = 20;
		/**
		 * The size of the pstsCompoundDrawable.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsCompoundDrawableSize = 18;
		/**
		 * The color of the divider of the tab strip.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsDividerColor = 2;
		/**
		 * Top and bottom padding for each tab's divider line
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsDividerPadding = 6;
		/**
		 * The color of the sliding indicator.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsIndicatorColor = 0;
		/**
		 * The stripHeight of the sliding indicator.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsIndicatorHeight = 3;
		/**
		 * The normalTextColor of the tab.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsNormalTextColor = 14;
		/**
		 * The scroll offset.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsScrollOffset = 9;
		/**
		 * The left and right padding of tab scroller.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsScrollerPaddingLeftRight = 17;
		/**
		 * The selectedTextColor of the tab.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsSelectedTextColor = 15;
		/**
		 * If enabled, the width of the tab strips will stretched to fill
		 * the screen.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsShouldExpand = 11;
		/**
		 * If enabled, the width of the indicator will match the width
		 * of the label.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsShouldWrap = 12;
		/**
		 * Whether the width of the indicator wraps the tab.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsShouldWrapIndicator = 21;
		/**
		 * Drawable for the tab.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsTabBackground = 10;
		/**
		 * Size of margin on either side of each tab.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsTabMargin = 16;
		/**
		 * Size of padding on either side of each tab.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsTabPaddingLeftRight = 7;
		/**
		 * Top and bottom padding of each tab's label.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsTabPaddingTB = 8;
		/**
		 * Whether the text in the tab should be entirely in uppercase or not.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsTextAllCaps = 13;
		/**
		 * The color of the sliding underline.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsUnderlineColor = 1;
		/**
		 * The stripHeight of the sliding underline.
		 */
		public static final int PagerSlidingTabStrip_app_plus__pstsUnderlineHeight = 5;
	};


}
