package com.ellalor.credit;

public final class R {
    public static final class anim {
        public static final int tersearch_window_fade_in = 2131034144;
        public static final int tersearch_window_fade_out = 2131034145;
    }

    public static final class color {
        public static final int cd_primary_color;
        public static final int tersearch_video_loading_end_color = 2131427742;
        public static final int tersearch_video_loading_start_color = 2131427743;
        public static final int tersearch_video_loading_txt_color = 2131427744;

        static {
            cd_primary_color = 2131427598;
        }
    }

    public static final class drawable {
        public static final int game_h5_hero = 2130838096;
        public static final int slot_launch_icon = 2130838618;
        public static final int tersearch_icon_retry = 2130838420;
        public static final int tersearch_progress_drawable = 2130838430;
        public static final int tersearch_progress_move_item = 2130838431;
        public static final int tersearch_search_progress_barcolor = 2130838434;
    }

    public static final class id {
        public static final int browser_progress_bar = 2131689784;
        public static final int error_retry_view = 2131690375;
        public static final int fly_star = 2131690108;
        public static final int lite_webview = 2131690730;
        public static final int progress_bar = 2131689986;
        public static final int progress_indicator = 2131691271;
    }

    public static final class layout {
        public static final int tersearch_browser_progress_bar = 2130969039;
        public static final int tersearch_error_view = 2130969040;
        public static final int tersearch_video_loading_progress = 2130969046;
        public static final int tersearch_webview_component = 2130969047;
    }

    public static final class string {
        public static final int cancel = 2131165242;
        public static final int choose_upload_toast = 2131165248;
        public static final int common_no = 2131165263;
        public static final int common_yes = 2131165267;
        public static final int credit_slot = 2131165919;
        public static final int err_refresh = 2131165332;
        public static final int game_fcys = 2131165973;
        public static final int ok = 2131165441;
        public static final int ssl_dialog_error_message = 2131165563;
        public static final int ssl_dialog_error_title = 2131165564;
        public static final int uploads_disabled_toast = 2131165595;
    }

    public static final class xml {
        public static final int tersearch_file_paths = 2131230725;
    }
}
