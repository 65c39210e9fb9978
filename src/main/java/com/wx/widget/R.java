package com.wx.widget;

public final class R {
    public static final class anim {
        public static final int slide_in_bottom = 0x7f05001a;
    }
    public static final class attr {
        public static final int autoMarquee = 0x7f010118;
        public static final int drawableBottomHeight = 0x7f010116;
        public static final int drawableBottomWidth = 0x7f010115;
        public static final int drawableLeftHeight = 0x7f010110;
        public static final int drawableLeftWidth = 0x7f01010f;
        public static final int drawableRightHeight = 0x7f010112;
        public static final int drawableRightWidth = 0x7f010111;
        public static final int drawableTint = 0x7f010117;
        public static final int drawableTopHeight = 0x7f010114;
        public static final int drawableTopWidth = 0x7f010113;
        public static final int iconChar = 0x7f01016d;
        public static final int iconColor = 0x7f01016f;
        public static final int iconShadowColor = 0x7f010170;
        public static final int iconShadowDx = 0x7f010171;
        public static final int iconShadowDy = 0x7f010172;
        public static final int iconShadowRadius = 0x7f010173;
        public static final int iconSize = 0x7f01016e;
        /**  SwitchButton   */
        public static final int kswAnimationDuration = 0x7f01027c;
        public static final int kswAutoAdjustTextPosition = 0x7f010281;
        public static final int kswBackColor = 0x7f010279;
        public static final int kswBackDrawable = 0x7f010278;
        public static final int kswBackMeasureRatio = 0x7f01027b;
        public static final int kswBackRadius = 0x7f010277;
        public static final int kswFadeBack = 0x7f01027a;
        public static final int kswTextMarginH = 0x7f010280;
        public static final int kswTextOff = 0x7f01027f;
        public static final int kswTextOn = 0x7f01027e;
        public static final int kswThumbColor = 0x7f01026e;
        public static final int kswThumbDrawable = 0x7f01026d;
        public static final int kswThumbHeight = 0x7f010275;
        public static final int kswThumbMargin = 0x7f01026f;
        public static final int kswThumbMarginBottom = 0x7f010271;
        public static final int kswThumbMarginLeft = 0x7f010272;
        public static final int kswThumbMarginRight = 0x7f010273;
        public static final int kswThumbMarginTop = 0x7f010270;
        public static final int kswThumbRadius = 0x7f010276;
        public static final int kswThumbWidth = 0x7f010274;
        public static final int kswTintColor = 0x7f01027d;
        public static final int layoutManager = 0x7f010202;
        public static final int li_arrow = 0x7f010197;
        public static final int li_arrow_visible = 0x7f010198;
        public static final int li_checked = 0x7f010196;
        public static final int li_clickable = 0x7f010199;
        public static final int li_divider_align_with_text_area = 0x7f010190;
        public static final int li_divider_color = 0x7f01018c;
        public static final int li_divider_margin_end = 0x7f01018f;
        public static final int li_divider_margin_start = 0x7f01018e;
        public static final int li_divider_thickness = 0x7f01018d;
        public static final int li_icon = 0x7f010194;
        public static final int li_icon_visible = 0x7f010195;
        public static final int li_layout = 0x7f010191;
        public static final int li_summary = 0x7f010193;
        public static final int li_summary_color = 0x7f01019b;
        public static final int li_summary_visibility = 0x7f01019c;
        public static final int li_title = 0x7f010192;
        public static final int li_title_color = 0x7f01019a;
        public static final int reverseLayout = 0x7f010204;
        public static final int spanCount = 0x7f010203;
        public static final int stackFromEnd = 0x7f010205;
    }
    public static final class color {
        public static final int uma_dialog_button_normal = 0x7f0b0101;
        public static final int uma_dialog_button_pressed_bg = 0x7f0b0102;
        public static final int uma_dialog_button_strong_introduce_bg = 0x7f0b0103;
        public static final int uma_dialog_button_strong_introduce_pressed_bg = 0x7f0b0104;
        public static final int uma_dialog_button_weak_introduce = 0x7f0b0105;
        public static final int uma_dialog_content = 0x7f0b0106;
        public static final int uma_dialog_title = 0x7f0b0107;
        public static final int uma_text_color = 0x7f0b0108;
        public static final int ksw_md_ripple_checked = 0x7f0b0151;
        public static final int ksw_md_ripple_normal = 0x7f0b0152;
        public static final int ksw_md_solid_checked = 0x7f0b0153;
        public static final int ksw_md_solid_checked_disable = 0x7f0b0154;
        public static final int ksw_md_solid_disable = 0x7f0b0155;
        public static final int ksw_md_solid_normal = 0x7f0b0156;
        public static final int ksw_md_solid_shadow = 0x7f0b0157;
        public static final int ksw_md_back_color = 0x7f0b01b2;
    }
    public static final class dimen {
        public static final int uma_button_text_size = 0x7f090171;
        public static final int uma_card_button_height = 0x7f090172;
        public static final int uma_depth_z_1 = 0x7f090173;
        public static final int uma_depth_z_2 = 0x7f090174;
        public static final int uma_depth_z_3 = 0x7f090175;
        public static final int uma_dialog_btn_height_min = 0x7f090176;
        public static final int uma_dialog_btn_width_min = 0x7f090177;
        public static final int uma_dialog_shadow_size_max = 0x7f090178;
        public static final int uma_list_item_height_single_line_min = 0x7f090179;
        public static final int uma_padding = 0x7f09017a;
        public static final int uma_padding_big = 0x7f09017b;
        public static final int uma_padding_extra_small = 0x7f09017c;
        public static final int uma_padding_small = 0x7f09017d;
        public static final int uma_sp12 = 0x7f09017e;
        public static final int uma_sp14 = 0x7f09017f;
        public static final int uma_sp16 = 0x7f090180;
        public static final int uma_sp20 = 0x7f090181;
        public static final int uma_system_status_bar_height = 0x7f090182;
        public static final int uma_text_size_group = 0x7f090183;
        public static final int uma_text_size_list = 0x7f090184;
        public static final int uma_text_size_primary = 0x7f090185;
        public static final int uma_text_size_secondary = 0x7f090186;
        public static final int uma_text_size_tip = 0x7f090187;
        public static final int uma_text_size_title = 0x7f090188;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090135;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f090136;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f090137;
        public static final int ksw_md_thumb_ripple_size = 0x7f09013e;
        public static final int ksw_md_thumb_shadow_inset = 0x7f09013f;
        public static final int ksw_md_thumb_shadow_inset_bottom = 0x7f090140;
        public static final int ksw_md_thumb_shadow_inset_top = 0x7f090141;
        public static final int ksw_md_thumb_shadow_offset = 0x7f090142;
        public static final int ksw_md_thumb_shadow_size = 0x7f090143;
        public static final int ksw_md_thumb_solid_inset = 0x7f090144;
        public static final int ksw_md_thumb_solid_size = 0x7f090145;
    }
    public static final class drawable {
        public static final int cancel = 0x7f02001c;
        public static final int uma_common_dialog_bg = 0x7f0201e0;
        public static final int uma_common_dialog_bottom_bg = 0x7f0201e1;
        public static final int uma_common_dialog_button_bg = 0x7f0201e2;
        public static final int uma_selector_common_dialog_item = 0x7f0201e3;
        public static final int uma_selector_common_dialog_strong_introduce_button = 0x7f0201e4;
        public static final int wx_default_list_item_red_point = 0x7f0204b1;

        public static final int ksw_md_thumb = 0x7f0202b7;
    }
    public static final class id {
        public static final int common_dialog_button_container = 0x7f0f05bc;
        public static final int common_dialog_close_button = 0x7f0f071f;
        public static final int common_dialog_content = 0x7f0f0656;
        public static final int common_dialog_negative_button = 0x7f0f0720;
        public static final int common_dialog_positive_button = 0x7f0f0721;
        public static final int common_dialog_strong_introduce_button = 0x7f0f0722;
        public static final int common_dialog_title = 0x7f0f0655;
        public static final int common_dialog_title_content_container = 0x7f0f071e;
        public static final int common_dialog_top_close_button = 0x7f0f071d;
        public static final int common_dialog_top_image = 0x7f0f071c;
        public static final int common_dialog_view_top_container = 0x7f0f071b;
        public static final int gone = 0x7f0f00bf;
        public static final int invisible = 0x7f0f00c0;
        public static final int item_touch_helper_previous_elevation = 0x7f0f0020;
        public static final int visible = 0x7f0f00c1;
        public static final int uma_key_bitmap = 0x7f0f005d;
        public static final int uma_task_id_for_loading_image = 0x7f0f005e;
        public static final int wx_list_item_arrow = 0x7f0f0061;
        public static final int wx_list_item_checkable = 0x7f0f0062;
        public static final int wx_list_item_icon = 0x7f0f0063;
        public static final int wx_list_item_red_point = 0x7f0f0064;
        public static final int wx_list_item_summary = 0x7f0f0065;
        public static final int wx_list_item_title = 0x7f0f0066;


    }
    public static final class layout {
        public static final int wx_default_list_item = 0x7f0401e3;

        public static final int uma_common_dialog = 0x7f040102;
        public static final int wx_default_list_item_switch = 0x7f0401e6;
        public static final int wx_default_list_item_large_icon_arrow = 0x7f04026f;
        public static final int wx_default_list_item_large_icon = 0x7f0401e5;
        public static final int wx_default_list_item_check = 0x7f0401e4;
    }
    public static final class style {
        public static final int ListItem = 0x7f0d00e9;
        public static final int ListItem_MultiLines = 0x7f0d00ea;
        public static final int ListItem_MultiLines_Arrow = 0x7f0d00eb;
        public static final int ListItem_MultiLines_Arrow_Divider = 0x7f0d00ec;
        public static final int ListItem_MultiLines_Check = 0x7f0d00ed;
        public static final int ListItem_MultiLines_Check_Divider = 0x7f0d00ee;
        public static final int ListItem_MultiLines_Divider = 0x7f0d00ef;
        public static final int ListItem_MultiLines_LargeIcon = 0x7f0d00f0;
        public static final int ListItem_MultiLines_LargeIcon_Arrow = 0x7f0d00f1;
        public static final int ListItem_MultiLines_LargeIcon_Divider = 0x7f0d00f2;
        public static final int ListItem_MultiLines_Switch = 0x7f0d00f3;
        public static final int ListItem_MultiLines_Switch_Divider = 0x7f0d00f4;
        public static final int ListItem_SingleLine = 0x7f0d00f5;
        public static final int ListItem_SingleLine_Arrow = 0x7f0d00f6;
        public static final int ListItem_SingleLine_Arrow_Divider = 0x7f0d00f7;
        public static final int ListItem_SingleLine_Check = 0x7f0d00f8;
        public static final int ListItem_SingleLine_Check_Divider = 0x7f0d00f9;
        public static final int ListItem_SingleLine_Divider = 0x7f0d00fa;
        public static final int ListItem_SingleLine_LargeIcon = 0x7f0d00fb;
        public static final int ListItem_SingleLine_LargeIcon_Divider = 0x7f0d00fc;
        public static final int ListItem_SingleLine_Switch = 0x7f0d00fd;
        public static final int ListItem_SingleLine_Switch_Divider = 0x7f0d00fe;

        public static final int SwitchButtonMD = 0x7f0d0122;
        public static final int UMA_CommonDialog = 0x7f0d0184;
    }
    public static final class styleable {
        public static final int[] EnhancedTextView = { 0x7f01010f, 0x7f010110, 0x7f010111, 0x7f010112, 0x7f010113, 0x7f010114, 0x7f010115, 0x7f010116, 0x7f010117, 0x7f010118 };
        public static final int EnhancedTextView_autoMarquee = 9;
        public static final int EnhancedTextView_drawableBottomHeight = 7;
        public static final int EnhancedTextView_drawableBottomWidth = 6;
        public static final int EnhancedTextView_drawableLeftHeight = 1;
        public static final int EnhancedTextView_drawableLeftWidth = 0;
        public static final int EnhancedTextView_drawableRightHeight = 3;
        public static final int EnhancedTextView_drawableRightWidth = 2;
        public static final int EnhancedTextView_drawableTint = 8;
        public static final int EnhancedTextView_drawableTopHeight = 5;
        public static final int EnhancedTextView_drawableTopWidth = 4;
        public static final int[] IconicView = { 0x7f01016d, 0x7f01016e, 0x7f01016f, 0x7f010170, 0x7f010171, 0x7f010172, 0x7f010173 };
        public static final int IconicView_iconChar = 0;
        public static final int IconicView_iconColor = 2;
        public static final int IconicView_iconShadowColor = 3;
        public static final int IconicView_iconShadowDx = 4;
        public static final int IconicView_iconShadowDy = 5;
        public static final int IconicView_iconShadowRadius = 6;
        public static final int IconicView_iconSize = 1;
        public static final int[] ListItem = { 0x7f01018c, 0x7f01018d, 0x7f01018e, 0x7f01018f, 0x7f010190, 0x7f010191, 0x7f010192, 0x7f010193, 0x7f010194, 0x7f010195, 0x7f010196, 0x7f010197, 0x7f010198, 0x7f010199, 0x7f01019a, 0x7f01019b, 0x7f01019c };
        public static final int ListItem_li_arrow = 11;
        public static final int ListItem_li_arrow_visible = 12;
        public static final int ListItem_li_checked = 10;
        public static final int ListItem_li_clickable = 13;
        public static final int ListItem_li_divider_align_with_text_area = 4;
        public static final int ListItem_li_divider_color = 0;
        public static final int ListItem_li_divider_margin_end = 3;
        public static final int ListItem_li_divider_margin_start = 2;
        public static final int ListItem_li_divider_thickness = 1;
        public static final int ListItem_li_icon = 8;
        public static final int ListItem_li_icon_visible = 9;
        public static final int ListItem_li_layout = 5;
        public static final int ListItem_li_summary = 7;
        public static final int ListItem_li_summary_color = 15;
        public static final int ListItem_li_summary_visibility = 16;
        public static final int ListItem_li_title = 6;
        public static final int ListItem_li_title_color = 14;
        public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f010202, 0x7f010203, 0x7f010204, 0x7f010205 };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;


        public static final int[] SwitchButton = { 0x7f01026d, 0x7f01026e, 0x7f01026f, 0x7f010270, 0x7f010271, 0x7f010272, 0x7f010273, 0x7f010274, 0x7f010275, 0x7f010276, 0x7f010277, 0x7f010278, 0x7f010279, 0x7f01027a, 0x7f01027b, 0x7f01027c, 0x7f01027d, 0x7f01027e, 0x7f01027f, 0x7f010280, 0x7f010281 };
        public static final int SwitchButton_kswAnimationDuration = 15;
        public static final int SwitchButton_kswAutoAdjustTextPosition = 20;
        public static final int SwitchButton_kswBackColor = 12;
        public static final int SwitchButton_kswBackDrawable = 11;
        public static final int SwitchButton_kswBackMeasureRatio = 14;
        public static final int SwitchButton_kswBackRadius = 10;
        public static final int SwitchButton_kswFadeBack = 13;
        public static final int SwitchButton_kswTextMarginH = 19;
        public static final int SwitchButton_kswTextOff = 18;
        public static final int SwitchButton_kswTextOn = 17;
        public static final int SwitchButton_kswThumbColor = 1;
        public static final int SwitchButton_kswThumbDrawable = 0;
        public static final int SwitchButton_kswThumbHeight = 8;
        public static final int SwitchButton_kswThumbMargin = 2;
        public static final int SwitchButton_kswThumbMarginBottom = 4;
        public static final int SwitchButton_kswThumbMarginLeft = 5;
        public static final int SwitchButton_kswThumbMarginRight = 6;
        public static final int SwitchButton_kswThumbMarginTop = 3;
        public static final int SwitchButton_kswThumbRadius = 9;
        public static final int SwitchButton_kswThumbWidth = 7;
        public static final int SwitchButton_kswTintColor = 16;
    }
}
