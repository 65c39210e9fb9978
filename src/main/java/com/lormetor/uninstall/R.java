package com.lormetor.uninstall;

public final class R {
    public static final class string {
        public static final int module_cleaner_desc = 0x7f0701fe;
        public static final int module_cleaner_title = 0x7f070205;
        public static final int uninstall_cleaner_ad_action = 0x7f070215;
        public static final int uninstall_cleaner_cancel = 0x7f070235;
        public static final int uninstall_cleaner_clean_now = 0x7f07023e;
        public static final int uninstall_cleaner_content_remind = 0x7f070242;
        public static final int uninstall_cleaner_content_remind_cleaned = 0x7f070243;
        public static final int uninstall_cleaner_content_remind_cleaning = 0x7f070244;
        public static final int uninstall_cleaner_title_remind = 0x7f070245;
        public static final int uninstall_cleaner_ad = 0x7f070246;
    }

    public static final class layout {
        public static final int uninstall_cleaner_dialog_clean         = 0x7f040116;
        public static final int uninstall_cleaner_dialog_remind        = 0x7f040117;
        public static final int uninstall_cleaner_layout_ad            = 0x7f040118;
        public static final int uninstall_cleaner_vacuum_view          = 0x7f040119;
    }

    public static final class id {
        public static final int icon = 0x7f0f00f2;
        public static final int title = 0x7f0f00f3;
        public static final int ad_content = 0x7f0f0723;
        public static final int ad_choice = 0x7f0f01a1;
        public static final int imageView_ad = 0x7f0f01a0;
        public static final int banner_mediaView = 0x7f0f072b;
        public static final int btn_cancel = 0x7f0f0729;
        public static final int btn_clean = 0x7f0f072a;
        public static final int bubbles = 0x7f0f072e;
        public static final int iv_vacuum = 0x7f0f072f;
        public static final int iv_close = 0x7f0f0538;
        public static final int iv_icon = 0x7f0f0537;
        public static final int vacuum_root = 0x7f0f072d;
        public static final int vacuum_cleaning = 0x7f0f0726;
        public static final int tv_pkgName = 0x7f0f0724;
        public static final int iv_cleaned = 0x7f0f0725;
        public static final int tv_content_remind = 0x7f0f0727;
        public static final int stub_ad = 0x7f0f0728;
        public static final int btn_act = 0x7f0f072c;
        public static final int tv_title = 0x7f0f01c8;
    }

    public static final class drawable {
        public static final int uninstall_cleaner_bg_btn_5cbff9 = 0x7f0201f9;
        public static final int uninstall_cleaner_bg_btn_cfcfcf = 0x7f0201fa;
        public static final int uninstall_cleaner_bg_round_bottom_white = 0x7f0201fb;
        public static final int uninstall_cleaner_bg_round_white = 0x7f0201fc;
        public static final int uninstall_cleaner_bg_top_title = 0x7f0201fd;
        public static final int uninstall_cleaner_ic_cleaned = 0x7f0201fe;
        public static final int uninstall_cleaner_ic_close = 0x7f0201ff;
        public static final int uninstall_cleaner_ic_uninstall = 0x7f020200;
        public static final int uninstall_cleaner_vacuum  = 0x7f020201;
        public static final int uninstall_cleaner_vacuum_bg = 0x7f020202;
    }

    public static final class style {
        public static final int uninstall_cleaner_alert_dialog = 0x7f0d0209;
    }

    public static final class color {
        public static final int color_5cbff9 = 0x7f0b0113;
        public static final int color_5f5f5f = 0x7f0b0114;
        public static final int color_80000000 = 0x7f0b0115;
        public static final int color_bcbcbc = 0x7f0b0116;
        public static final int color_bg = 0x7f0b0117;
        public static final int color_cfcfcf = 0x7f0b0118;
        public static final int color_dfdfdf = 0x7f0b0119;
        public static final int color_f6616e = 0x7f0b011a;
    }
}
