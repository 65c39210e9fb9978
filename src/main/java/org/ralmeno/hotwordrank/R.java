package org.ralmeno.hotwordrank;

public final class R {
    public static final class styleable {
        public static final int RankView_rank_divider_color = 3;
        public static final int RankView_rank_need_measure = 5;
        public static final int RankView_rank_normal_num_bg = 6;
        public static final int RankView_rank_text_color = 4;
        public static final int RankView_tab_bottom_line_color = 2;
        public static final int RankView_tab_normal_color = 0;
        public static final int RankView_tab_selected_color = 1;
        public static final int[] RankView;

        static {
            RankView = new int[]{R.attr.tab_normal_color, R.attr.tab_selected_color, R.attr.tab_bottom_line_color, R.attr.rank_divider_color, R.attr.rank_text_color, R.attr.rank_need_measure, R.attr.rank_normal_num_bg};
        }
    }

    public static final class layout {
        public static final int hot_board_text_with_img_item = 2130969099;
        public static final int item_hotword_rank_tab = 2130969146;
        public static final int layout_hotword_rank_detail_list = 2130969160;
        public static final int layout_hotword_rank_tab = 2130969161;
        public static final int layout_hotword_rank_view = 2130969162;
    }

    public static final class id {
        public static final int image_view = 2131690496;
        public static final int ordinal_image = 2131690495;
        public static final int ordinal_view = 2131690494;
        public static final int rank_divider = 2131690499;
        public static final int search_rank_recycler = 2131690631;
        public static final int search_rank_tab_bottom_line = 2131690523;
        public static final int search_rank_tab_layout = 2131690521;
        public static final int search_rank_tab_line = 2131690633;
        public static final int search_rank_tab_recycler = 2131690632;
        public static final int search_rank_tab_title = 2131690522;
        public static final int search_rank_viewpager = 2131690634;
        public static final int symbol_view = 2131690498;
        public static final int title_view = 2131690497;
    }

    public static final class drawable {
        public static final int guide_logo_bg = 2130838550;
        public static final int list_search_selector_item = 2130838557;
        public static final int search_default_image = 2130838605;
        public static final int search_hot_board_number_1 = 2130838606;
        public static final int search_hot_board_number_2 = 2130838607;
        public static final int search_hot_board_number_3 = 2130838608;
        public static final int selector_hot_rank_item_click_bg = 2130838668;
        public static final int shape_hot_board_round_opacity_white = 2130838613;
        public static final int shape_hot_board_update_round_opacity_white = 2130838614;
        public static final int shape_search_hot_board_circle = 2130838615;
        public static final int shape_search_hot_board_circle_1 = 2130838672;
        public static final int shape_search_hot_board_circle_2 = 2130838673;
        public static final int shape_search_hot_board_circle_3 = 2130838674;
    }

    public static final class color {
        public static final int background_tab_pressed = 2131427338;
        public static final int color_0f0000 = 2131427681;
        public static final int color_1af = 2131427785;
        public static final int translucent = 2131427485;
        public static final int white = 2131427500;
    }

    public static final class attr {
        public static final int rank_divider_color = 2130772473;
        public static final int rank_need_measure = 2130772475;
        public static final int rank_normal_num_bg = 2130772476;
        public static final int rank_text_color = 2130772474;
        public static final int tab_bottom_line_color = 2130772472;
        public static final int tab_normal_color = 2130772470;
        public static final int tab_selected_color = 2130772471;
    }
}
