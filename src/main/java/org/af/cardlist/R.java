package org.af.cardlist;

public final class R {
    public static final class anim {
        public static final int btn_scale_down = 2131034173;
        public static final int btn_scale_up = 2131034174;
    }
    public static final class attr {
        public static final int btn_color_disabled = 2130772523;
        public static final int btn_color_normal = 2130772521;
        public static final int btn_color_pressed = 2130772522;
        public static final int btn_color_ripple = 2130772524;
        public static final int btn_elevation = 2130772532;
        public static final int btn_hide_animation = 2130772531;
        public static final int btn_shadow_color = 2130772526;
        public static final int btn_shadow_radius = 2130772527;
        public static final int btn_shadow_x_offset = 2130772528;
        public static final int btn_shadow_y_offset = 2130772529;
        public static final int btn_show_animation = 2130772530;
        public static final int btn_show_shadow = 2130772525;
        public static final int btn_size = 2130772520;
        public static final int card_list_layout_style = 2130772165;
        public static final int enable_scroll_to_top_btn = 2130772164;
        public static final int layoutManager = 2130772482;
        public static final int reverseLayout = 2130772484;
        public static final int spanCount = 2130772483;
        public static final int stackFromEnd = 2130772485;
    }
    public static final class color {
        public static final int scroll_btn_disabled_color = 2131427904;
        public static final int scroll_btn_elevation_shadow_color = 2131427905;
        public static final int scroll_btn_normal_color = 2131427906;
        public static final int scroll_btn_pressed_color = 2131427907;
        public static final int scroll_btn_ripple_color = 2131427908;
        public static final int scroll_btn_shadow_color = 2131427909;
    }
    public static final class dimen {
        public static final int btn_size_mini = 2131296416;
        public static final int btn_size_normal = 2131296417;
        public static final int default_btn_icon_size = 2131296503;
        public static final int default_btn_left_margin = 2131296504;
        public static final int default_btn_shadow_radius = 2131296505;
        public static final int default_btn_shadow_x_offset = 2131296506;
        public static final int default_btn_shadow_y_offset = 2131296507;
        public static final int default_btn_top_margin = 2131296508;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296565;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296566;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296567;
    }
    public static final class drawable {
        public static final int scroll_up_arrow = 2130838667;
    }
    public static final class id {
        public static final int af_recyclerview = 2131690146;
        public static final int af_scroll_to_top_btn = 2131690147;
        public static final int grid = 2131689628;
        public static final int item_touch_helper_previous_elevation = 2131689504;
        public static final int linear = 2131689629;
        public static final int mini = 2131689650;
        public static final int normal = 2131689606;
        public static final int progress_bar = 2131689986;
        public static final int staggered = 2131689630;
        public static final int tip = 0x7f0f0840;
    }
    public static final class layout {
        public static final int cardlist_view = 2130969142;
        public static final int load_more_view = 2130968646;
    }
    public static final class string {
        public static final int af_load_fail = 2131166367;
        public static final int af_load_more = 2131166368;
        public static final int af_loading = 2131166369;
        public static final int af_no_more_data = 2131166370;
    }
    public static final class styleable {
        public static final int[] CardListView = { 2130772164, 2130772165 };
        public static final int CardListView_card_list_layout_style = 1;
        public static final int CardListView_enable_scroll_to_top_btn = 0;
        public static final int[] RecyclerView = { 16842948, 16842993, 2130772482, 2130772483, 2130772484, 2130772485 };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] ScrollToTopBtn = { 2130772520, 2130772521, 2130772522, 2130772523, 2130772524, 2130772525, 2130772526, 2130772527, 2130772528, 2130772529, 2130772530, 2130772531, 2130772532 };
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
    }
}
