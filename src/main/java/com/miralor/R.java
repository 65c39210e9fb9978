package com.miralor;

public final class R {
    public static final class layout {
        public static final int nox_az_toast;
        public static final int nox_dialog;
        public static final int nox_notification;
        public static final int nox_notification_big_picture;
        public static final int nox_unknown_source_guide;

        static {
            nox_az_toast = 2130968996;
            nox_dialog = 2130968997;
            nox_notification = 2130968998;
            nox_notification_big_picture = 2130968999;
            nox_unknown_source_guide = 2130969000;
        }
    }

    public static final class id {
        public static final int app_update_guide_ok;
        public static final int app_update_notification_content;
        public static final int app_update_notification_icon;
        public static final int app_update_notification_large_image;
        public static final int app_update_notification_title;
        public static final int common_dialog_button_container = 2131690940;
        public static final int nox_az_toast_content;
        public static final int nox_az_toast_title;
        public static final int nox_dialog_content;
        public static final int nox_dialog_img;
        public static final int nox_dialog_neg_button;
        public static final int nox_dialog_pos_button;
        public static final int nox_dialog_title;
        public static final int nox_guide_banner;
        public static final int nox_guide_dialog_content;

        static {
            app_update_guide_ok = 2131690949;
            app_update_notification_content = 2131690945;
            app_update_notification_icon = 2131690943;
            app_update_notification_large_image = 2131690946;
            app_update_notification_title = 2131690944;
            nox_az_toast_content = 2131690936;
            nox_az_toast_title = 2131690935;
            nox_dialog_content = 2131690939;
            nox_dialog_img = 2131690937;
            nox_dialog_neg_button = 2131690941;
            nox_dialog_pos_button = 2131690942;
            nox_dialog_title = 2131690938;
            nox_guide_banner = 2131690947;
            nox_guide_dialog_content = 2131690948;
        }
    }

    public static final class string {
        public static final int app_dialog_reminder_later = 2131166177;
        public static final int app_update_guide_switch_summary;
        public static final int app_update_guide_switch_title;
        public static final int app_update_manual_check_fail_toast = 2131166178;
        public static final int app_update_manual_check_no_update_toast = 2131166179;
        public static final int app_update_normal_install_content;
        public static final int app_update_normal_install_title;
        public static final int neptune_empty = 2131166299;
        public static final int nox_download_failed_toast = 2131166195;
        public static final int nox_guide_ok = 2131166242;
        public static final int nox_guide_text_content;
        public static final int nox_manual_check_sj_toast = 2131166196;
        public static final int nox_silent_az_toast = 2131166197;
        public static final int nox_start_download_toast;

        static {
            app_update_guide_switch_summary = 2131165617;
            app_update_guide_switch_title = 2131165628;
            app_update_normal_install_content = 2131166180;
            app_update_normal_install_title = 2131166181;
            nox_guide_text_content = 2131166243;
            nox_start_download_toast = 2131166198;
        }
    }

    public static final class style {
        public static final int GuideActivity = 2131558631;
        public static final int ManualApkUpdateDialogActivity = 2131558670;
    }

    public static final class color {
        public static final int app_update_accent_color;

        static {
            app_update_accent_color = 2131427528;
        }
    }

    public static final class dimen {
        public static final int nox_guide_ok_text_margin_horizon = 2131296311;
        public static final int nox_guide_ok_text_margin_vertical = 2131296312;
        public static final int nox_guide_summary_size;
        public static final int nox_guide_text_content_margin_horizon = 2131296314;
        public static final int nox_guide_text_content_margin_vertical = 2131296315;
        public static final int nox_guide_text_content_size = 2131296316;
        public static final int nox_guide_title_size;

        static {
            nox_guide_summary_size = 2131296313;
            nox_guide_title_size = 2131296317;
        }
    }

    public static final class drawable {
        public static final int nox_az_toast = 2130838271;
        public static final int nox_dialog_bg;
        public static final int nox_guide_banner;
        public static final int nox_notification_bg = 2130838274;
        public static final int nox_small_icon = 2130838275;

        static {
            nox_dialog_bg = 2130838272;
            nox_guide_banner = 2130838273;
        }
    }
}
