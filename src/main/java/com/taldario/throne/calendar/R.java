package com.taldario.throne.calendar;

public final class R {
    public static final class anim {
        public static final int btn_scale_down = 0x7f05003d;
        public static final int btn_scale_up = 0x7f05003e;
    }
    public static final class attr {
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
        public static final int calendarCurrentDayTextColor = 0x7f0102b9;
        public static final int calendarDayOfWeekTextColor = 0x7f0102b6;
        public static final int calendarDisabledDayTextColor = 0x7f0102b7;
        public static final int calendarIsMultiSelectDayEnabled = 0x7f0102bb;
        public static final int calendarIsOverflowDatesVisible = 0x7f0102ba;
        public static final int calendarWeekendDays = 0x7f0102bc;
        public static final int calendarWeekendTextColor = 0x7f0102b8;
        public static final int card_list_layout_style = 0x7f0100c5;
        public static final int enable_scroll_to_top_btn = 0x7f0100c4;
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
        public static final int color_calender_day_week = 0x7f0b0162;
        public static final int color_calender_disabled = 0x7f0b0163;
        public static final int current_day_of_month = 0x7f0b0165;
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
        public static final int scroll_btn_disabled_color = 0x7f0b0240;
        public static final int scroll_btn_elevation_shadow_color = 0x7f0b0241;
        public static final int scroll_btn_normal_color = 0x7f0b0242;
        public static final int scroll_btn_pressed_color = 0x7f0b0243;
        public static final int scroll_btn_ripple_color = 0x7f0b0244;
        public static final int scroll_btn_shadow_color = 0x7f0b0245;
        public static final int weekend_color = 0x7f0b024e;
        public static final int white = 0x7f0b00ac;
    }
    public static final class dimen {
        public static final int btn_size_mini = 0x7f0900a0;
        public static final int btn_size_normal = 0x7f0900a1;
        public static final int calendarTitlePaddingBottom = 0x7f0900c2;
        public static final int calendarTitlePaddingTop = 0x7f0900c3;
        public static final int default_btn_icon_size = 0x7f0900f7;
        public static final int default_btn_left_margin = 0x7f0900f8;
        public static final int default_btn_shadow_radius = 0x7f0900f9;
        public static final int default_btn_shadow_x_offset = 0x7f0900fa;
        public static final int default_btn_shadow_y_offset = 0x7f0900fb;
        public static final int default_btn_top_margin = 0x7f0900fc;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090135;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f090136;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f090137;
        public static final int minDayCellHeight = 0x7f09014a;
        public static final int weekTitlePaddingBottom = 0x7f09018e;
        public static final int weekTitlePaddingTop = 0x7f09018f;
    }
    public static final class drawable {
        public static final int calender_icon = 0x7f0202ea;
        public static final int circular_background = 0x7f0202f0;
        public static final int doubule_arrow_right = 0x7f0202f2;
        public static final int ic_throne_left = 0x7f020467;
        public static final int ic_throne_right = 0x7f020469;
        public static final int sc_bg_card_root = 0x7f020484;
        public static final int sc_bg_card_title = 0x7f020485;
        public static final int sc_place_holder = 0x7f02048a;
        public static final int scroll_up_arrow = 0x7f02048b;
        public static final int shape_instead_card_bg = 0x7f02033c;
        public static final int shape_throne_calender = 0x7f020493;
    }
    public static final class id {
        public static final int af_recyclerview = 0x7f0f02a2;
        public static final int af_scroll_to_top_btn = 0x7f0f02a3;
        public static final int date_title = 0x7f0f0441;
        public static final int day_1 = 0x7f0f0443;
        public static final int day_2 = 0x7f0f0444;
        public static final int day_3 = 0x7f0f0445;
        public static final int day_4 = 0x7f0f0446;
        public static final int day_5 = 0x7f0f0447;
        public static final int day_6 = 0x7f0f0448;
        public static final int day_7 = 0x7f0f0449;
        public static final int days_container = 0x7f0f043f;
        public static final int friday = 0x7f0f00d8;
        public static final int grid = 0x7f0f009c;
        public static final int header_view = 0x7f0f043d;
        public static final int item_touch_helper_previous_elevation = 0x7f0f0020;
        public static final int iv_right_icon = 0x7f0f04b2;
        public static final int iv_title_icon = 0x7f0f04b0;
        public static final int left_button = 0x7f0f0440;
        public static final int linear = 0x7f0f009d;
        public static final int ll_right = 0x7f0f04b1;
        public static final int ll_shadow = 0x7f0f04ab;
        public static final int mini = 0x7f0f00b2;
        public static final int monday = 0x7f0f00d9;
        public static final int normal = 0x7f0f0086;
        public static final int progress_bar = 0x7f0f0202;
        public static final int right_button = 0x7f0f0442;
        public static final int saturday = 0x7f0f00da;
        public static final int staggered = 0x7f0f009e;
        public static final int sunday = 0x7f0f00db;
        public static final int throne_calender_view = 0x7f0f04ad;
        public static final int throne_card_title = 0x7f0f04ac;
        public static final int thursday = 0x7f0f00dc;
        public static final int tuesday = 0x7f0f00dd;
        public static final int tv_right_title = 0x7f0f04b3;
        public static final int tv_title = 0x7f0f01c8;
        public static final int wednesday = 0x7f0f00de;
        public static final int week_layout = 0x7f0f043e;
    }
    public static final class layout {
        public static final int cardlist_view = 0x7f040236;
        public static final int layout_calender_calendar_view = 0x7f04023c;
        public static final int layout_calender_header_view = 0x7f04023d;
        public static final int layout_calender_week_view = 0x7f04023e;
        public static final int layout_calender_week_view1 = 0x7f04023f;
        public static final int layout_calender_week_view2 = 0x7f040240;
        public static final int layout_calender_week_view3 = 0x7f040241;
        public static final int layout_calender_week_view4 = 0x7f040242;
        public static final int layout_calender_week_view5 = 0x7f040243;
        public static final int layout_calender_week_view6 = 0x7f040244;
        public static final int layout_throne_calender_item = 0x7f04024e;
        public static final int layout_throne_card_title = 0x7f040250;
        public static final int load_more_view = 0x7f040046;
    }
    public static final class string {
        public static final int af_load_fail = 0x7f07049f;
        public static final int af_load_more = 0x7f0704a0;
        public static final int af_loading = 0x7f0704a1;
        public static final int af_no_more_data = 0x7f0704a2;
        public static final int day_of_month_container = 0x7f0704a8;
        public static final int day_of_month_text = 0x7f0704a9;
        public static final int day_of_week = 0x7f0704aa;
        public static final int throne_calender_title = 0x7f070469;
        public static final int throne_calender_today = 0x7f07046a;
        public static final int throne_edit = 0x7f07046b;
        public static final int tip_no_data = 0x7f070470;
    }
    public static final class style {
        public static final int CalendarView = 0x7f0d00df;
        public static final int CalendarView_DayOfTheMonth = 0x7f0d00e0;
        public static final int CalendarView_DayOfTheWeek = 0x7f0d00e1;
        public static final int sc_card_root = 0x7f0d0200;
        public static final int sc_card_title = 0x7f0d0201;
        public static final int sc_text_level1 = 0x7f0d0202;
        public static final int sc_text_level2 = 0x7f0d0203;
        public static final int sc_text_level3 = 0x7f0d0204;
        public static final int throne_box_title = 0x7f0d0205;
        public static final int throne_calendar_shadow = 0x7f0d0206;
    }
    public static final class styleable {
        public static final int[] CardListView;
        public static final int CardListView_card_list_layout_style = 1;
        public static final int CardListView_enable_scroll_to_top_btn = 0;
        public static final int[] RecyclerView;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] ScrollToTopBtn;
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
        public static final int[] ThroneCalendarView;
        public static final int ThroneCalendarView_calendarCurrentDayTextColor = 3;
        public static final int ThroneCalendarView_calendarDayOfWeekTextColor = 0;
        public static final int ThroneCalendarView_calendarDisabledDayTextColor = 1;
        public static final int ThroneCalendarView_calendarIsMultiSelectDayEnabled = 5;
        public static final int ThroneCalendarView_calendarIsOverflowDatesVisible = 4;
        public static final int ThroneCalendarView_calendarWeekendDays = 6;
        public static final int ThroneCalendarView_calendarWeekendTextColor = 2;
        public static final int[] ThroneCardTitleStyle;
        public static final int ThroneCardTitleStyle_throne_card_icon = 0;
        public static final int ThroneCardTitleStyle_throne_card_right_icon = 2;
        public static final int ThroneCardTitleStyle_throne_card_right_title = 3;
        public static final int ThroneCardTitleStyle_throne_card_title = 1;
        static {
            CardListView = new int[] {
                0x7f0100c4, 0x7f0100c5
            };
            RecyclerView = new int[] {
                0x010100c4, 0x010100f1, 0x7f010202, 0x7f010203,
                0x7f010204, 0x7f010205
            };
            ScrollToTopBtn = new int[] {
                0x7f010228, 0x7f010229, 0x7f01022a, 0x7f01022b,
                0x7f01022c, 0x7f01022d, 0x7f01022e, 0x7f01022f,
                0x7f010230, 0x7f010231, 0x7f010232, 0x7f010233,
                0x7f010234
            };
            ThroneCalendarView = new int[] {
                0x7f0102b6, 0x7f0102b7, 0x7f0102b8, 0x7f0102b9,
                0x7f0102ba, 0x7f0102bb, 0x7f0102bc
            };
            ThroneCardTitleStyle = new int[] {
                0x7f0102bd, 0x7f0102be, 0x7f0102bf, 0x7f0102c0
            };
        }
    }
}
