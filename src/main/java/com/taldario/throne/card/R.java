package com.taldario.throne.card;

public final class R {
    public static final class anim {
        public static final int btn_scale_down = 0x7f05003d;
        public static final int btn_scale_up = 0x7f05003e;
    }
    public static final class attr {
        public static final int card_list_layout_style = 0x7f0100c5;
        public static final int enable_scroll_to_top_btn = 0x7f0100c4;

        /**  add for btn
         */
        public static final int btn_color_disabled = 0x7f01022b;
        public static final int btn_color_normal = 0x7f010229;
        public static final int btn_color_pressed = 0x7f01022a;
        public static final int btn_color_ripple = 0x7f01022c;
        public static final int btn_elevation = 0x7f010234;
        public static final int btn_hide_animation = 0x7f010233;
        public static final int btn_shadow_color = 0x7f01022e;
        public static final int btn_shadow_radius = 0x7f01022f;
        public static final int btn_shadow_x_offset = 0x7f010230;
        public static final int btn_shadow_y_offset = 0x7f010231;
        public static final int btn_show_animation = 0x7f010232;
        public static final int btn_show_shadow = 0x7f01022d;
        public static final int btn_size = 0x7f010228;
        public static final int layoutManager = 0x7f010202;
        public static final int reverseLayout = 0x7f010204;
        public static final int spanCount = 0x7f010203;
        public static final int stackFromEnd = 0x7f010205;

        public static final int throne_card_icon = 0x7f0102bd;
        public static final int throne_card_right_icon = 0x7f0102bf;
        public static final int throne_card_right_title = 0x7f0102c0;
        public static final int throne_card_title = 0x7f0102be;
    }
    public static final class color {
        //scroll
        public static final int scroll_btn_disabled_color = 0x7f0b0240;
        public static final int scroll_btn_elevation_shadow_color = 0x7f0b0241;
        public static final int scroll_btn_normal_color = 0x7f0b0242;
        public static final int scroll_btn_pressed_color = 0x7f0b0243;
        public static final int scroll_btn_ripple_color = 0x7f0b0244;
        public static final int scroll_btn_shadow_color = 0x7f0b0245;

        /**  add for Throne Card  */
        public static final int sc_color_primary = 0x7f0b022b;
        public static final int sc_color_secondary = 0x7f0b022c;
        public static final int sc_color_text_dark = 0x7f0b022d;
        public static final int sc_color_text_dark_10 = 0x7f0b022e;
        public static final int sc_color_text_dark_20 = 0x7f0b022f;
        public static final int sc_color_text_dark_30 = 0x7f0b0230;
        public static final int sc_color_text_dark_40 = 0x7f0b0231;
        public static final int sc_color_text_dark_50 = 0x7f0b0232;
        public static final int sc_color_text_dark_60 = 0x7f0b0233;
        public static final int sc_color_text_dark_70 = 0x7f0b0234;
        public static final int sc_color_text_dark_80 = 0x7f0b0235;
        public static final int sc_color_text_dark_90 = 0x7f0b0236;
        public static final int sc_color_text_light = 0x7f0b0237;

    }
    public static final class dimen {
        //scroll
        public static final int btn_size_mini = 0x7f0900a0;
        public static final int btn_size_normal = 0x7f0900a1;
        public static final int default_btn_icon_size = 0x7f0900f7;
        public static final int default_btn_left_margin = 0x7f0900f8;
        public static final int default_btn_shadow_radius = 0x7f0900f9;
        public static final int default_btn_shadow_x_offset = 0x7f0900fa;
        public static final int default_btn_shadow_y_offset = 0x7f0900fb;
        public static final int default_btn_top_margin = 0x7f0900fc;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090135;

        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f090136;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f090137;

    }
    public static final class drawable {
        //card
        public static final int doubule_arrow_right = 0x7f0202f2;
        public static final int sc_bg_card_root = 0x7f020484;
        public static final int sc_bg_card_title = 0x7f020485;
        public static final int sc_place_holder = 0x7f02048a;
        public static final int scroll_up_arrow = 0x7f02048b;
    }
    public static final class id {


        /**
         * add for card item
         */
        public static final int iv_right_icon = 0x7f0f04b2;
        public static final int iv_title_icon = 0x7f0f04b0;
        public static final int ll_right = 0x7f0f04b1;
        public static final int tv_right_title = 0x7f0f04b3;
        public static final int tv_title = 0x7f0f01c8;

        public static final int item_touch_helper_previous_elevation = 0x7f0f0020;


        public static final int af_recyclerview = 0x7f0f02a2;
        public static final int af_scroll_to_top_btn = 0x7f0f02a3;
        public static final int progress_bar = 0x7f0f0202;
        //rv
        public static final int grid = 0x7f0f009c;
        public static final int linear = 0x7f0f009d;
        public static final int staggered = 0x7f0f009e;

        //scroll
        public static final int mini = 0x7f0f00b2;
        public static final int normal = 0x7f0f0086;
    }
    public static final class layout {

        //card
        public static final int layout_throne_card_title = 0x7f040250;

        //rv
        public static final int cardlist_view = 0x7f040236;

        //rv footer
        public static final int load_more_view = 0x7f040046;


    }
    public static final class string {


        //rv footer
        public static final int af_load_fail = 0x7f07049f;
        public static final int af_load_more = 0x7f0704a0;
        public static final int af_loading = 0x7f0704a1;
        public static final int af_no_more_data = 0x7f0704a2;


        public static final int tip_no_data = 0x7f070470;
    }
    public static final class style {

        //card
        public static final int sc_card_root = 0x7f0d0200;
        public static final int sc_card_title = 0x7f0d0201;
        public static final int sc_text_level1 = 0x7f0d0202;
        public static final int sc_text_level2 = 0x7f0d0203;
        public static final int sc_text_level3 = 0x7f0d0204;
    }
    public static final class styleable {
        public static final int[] CardListView = { 0x7f0100c4, 0x7f0100c5 };
        public static final int CardListView_card_list_layout_style = 1;
        public static final int CardListView_enable_scroll_to_top_btn = 0;
        public static final int[] RecyclerView = { android.R.attr.orientation, android.R.attr.descendantFocusability, 0x7f010202, 0x7f010203, 0x7f010204, 0x7f010205 };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] ScrollToTopBtn = { 0x7f010228, 0x7f010229, 0x7f01022a, 0x7f01022b, 0x7f01022c, 0x7f01022d, 0x7f01022e, 0x7f01022f, 0x7f010230, 0x7f010231, 0x7f010232, 0x7f010233, 0x7f010234 };
        public static final int ScrollToTopBtn_btn_color_disabled = 3;
        public static final int ScrollToTopBtn_btn_color_normal = 1;
        public static final int ScrollToTopBtn_btn_color_pressed = 2;
        public static final int ScrollToTopBtn_btn_color_ripple = 4;
        public static final int ScrollToTopBtn_btn_elevation = 12;
        public static final int ScrollToTopBtn_btn_hide_animation = 11;
        public static final int ScrollToTopBtn_btn_shadow_color = 6;
        public static final int ScrollToTopBtn_btn_shadow_radius = 7;
        public static final int ScrollToTopBtn_btn_shadow_x_offset = 8;
        public static final int ScrollToTopBtn_btn_shadow_y_offset = 9;
        public static final int ScrollToTopBtn_btn_show_animation = 10;
        public static final int ScrollToTopBtn_btn_show_shadow = 5;
        public static final int ScrollToTopBtn_btn_size = 0;
        public static final int[] ThroneCardTitleStyle = { 0x7f0102bd, 0x7f0102be, 0x7f0102bf, 0x7f0102c0 };
        public static final int ThroneCardTitleStyle_throne_card_icon = 0;
        public static final int ThroneCardTitleStyle_throne_card_right_icon = 2;
        public static final int ThroneCardTitleStyle_throne_card_right_title = 3;
        public static final int ThroneCardTitleStyle_throne_card_title = 1;
    }

}
