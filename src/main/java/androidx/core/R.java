package androidx.core;

/**
 * Instances of this class are fixed set of constants
 * defined in xml files like strings or dimensions and so on.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f040131;
        public static final int fontProviderAuthority = 0x7f040133;
        public static final int fontProviderCerts = 0x7f040134;
        public static final int fontProviderFetchStrategy = 0x7f040135;
        public static final int fontProviderFetchTimeout = 0x7f040136;
        public static final int fontProviderPackage = 0x7f040137;
        public static final int fontProviderQuery = 0x7f040138;
        public static final int fontStyle = 0x7f040139;
        public static final int fontVariationSettings = 0x7f04013b;
        public static final int fontWeight = 0x7f04013c;
        public static final int ttcIndex = 0x7f0402b5;
        public static final int alpha = 0x7f04002c;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0600e1;
        public static final int notification_icon_bg_color = 0x7f0600e2;
        public static final int ripple_material_light = 0x7f0600fa;
        public static final int secondary_text_default_material_light = 0x7f060108;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070068;
        public static final int compat_button_inset_vertical_material = 0x7f070069;
        public static final int compat_button_padding_horizontal_material = 0x7f07006a;
        public static final int compat_button_padding_vertical_material = 0x7f07006b;
        public static final int compat_control_corner_material = 0x7f07006c;
        public static final int notification_action_icon_size = 0x7f070148;
        public static final int notification_action_text_size = 0x7f070149;
        public static final int notification_big_circle_margin = 0x7f07014a;
        public static final int notification_content_margin_start = 0x7f07014b;
        public static final int notification_large_icon_height = 0x7f07014c;
        public static final int notification_main_column_padding_top = 0x7f07014e;
        public static final int notification_media_narrow_margin = 0x7f07014f;
        public static final int notification_right_icon_size = 0x7f070150;
        public static final int notification_right_side_padding_top = 0x7f070151;
        public static final int compat_notification_large_icon_max_height = 0x7f07006d;
        public static final int compat_notification_large_icon_max_width = 0x7f07006e;
        public static final int notification_large_icon_width = 0x7f07014d;
        public static final int notification_small_icon_background_padding = 0x7f070152;
        public static final int notification_small_icon_size_as_large = 0x7f070153;
        public static final int notification_subtext_size = 0x7f070154;
        public static final int notification_top_pad = 0x7f070155;
        public static final int notification_top_pad_large_text = 0x7f070156;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f080302;
        public static final int notification_bg = 0x7f080305;
        public static final int notification_bg_low = 0x7f080306;
        public static final int notification_bg_low_normal = 0x7f080307;
        public static final int notification_bg_low_pressed = 0x7f080308;
        public static final int notification_bg_normal = 0x7f080309;
        public static final int notification_bg_normal_pressed = 0x7f08030a;
        public static final int notification_icon_background = 0x7f08030b;
        public static final int notification_template_icon_bg = 0x7f08030c;
        public static final int notification_template_icon_low_bg = 0x7f08030d;
        public static final int notification_tile_bg = 0x7f08030e;
        public static final int notify_panel_notification_icon_bg = 0x7f08030f;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 0x7f090016;
        public static final int action_divider = 0x7f090018;
        public static final int action_image = 0x7f09001a;
        public static final int action_text = 0x7f090023;
        public static final int actions = 0x7f090024;
        public static final int async = 0x7f09003f;
        public static final int blocking = 0x7f09007d;
        public static final int chronometer = 0x7f090181;
        public static final int forever = 0x7f090338;
        public static final int icon = 0x7f09037c;
        public static final int icon_group = 0x7f09037d;
        public static final int info = 0x7f0903b8;
        public static final int italic = 0x7f0903c0;
        public static final int line1 = 0x7f09048a;
        public static final int line3 = 0x7f09048b;
        public static final int right_icon = 0x7f0905d8;
        public static final int right_side = 0x7f0905dd;
        public static final int text = 0x7f090645;
        public static final int text2 = 0x7f090646;
        public static final int time = 0x7f09066a;
        public static final int title = 0x7f09066d;
        public static final int normal = 0x7f090525;
        public static final int notification_background = 0x7f090527;
        public static final int notification_main_column = 0x7f090528;
        public static final int notification_main_column_container = 0x7f090529;
        public static final int tag_transition_group = 0x7f090640;
        public static final int tag_unhandled_key_event_manager = 0x7f090641;
        public static final int tag_unhandled_key_listeners = 0x7f090642;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0a0015;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0c0143;
        public static final int notification_action_tombstone = 0x7f0c0144;
        public static final int notification_template_custom_big = 0x7f0c014b;
        public static final int notification_template_icon_group = 0x7f0c014c;
        public static final int notification_template_part_chronometer = 0x7f0c0150;
        public static final int notification_template_part_time = 0x7f0c0151;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f1105ba;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f120148;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f120149;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f12014b;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f12014e;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f120150;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f120200;
        public static final int Widget_Compat_NotificationActionText = 0x7f120201;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x7f04002c };
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_alpha = 2;
        public static final int[] FontFamily = { 0x7f040133, 0x7f040134, 0x7f040135,
                                                      0x7f040136, 0x7f040137, 0x7f040138 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f,
                                                           0x0101056f, 0x01010570, 0x7f040131, 0x7f040139,
                                                           0x7f04013b, 0x7f04013c, 0x7f0402b5 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] GradientColor = { 0x0101019d, 0x0101019e, 0x010101a1,
                                                          0x010101a2, 0x010101a3, 0x010101a4, 0x01010201,
                                                          0x0101020b, 0x01010510, 0x01010511, 0x01010512,
                                                          0x01010513 };
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_type = 2;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int[] GradientColorItem = { 0x010101a5, 0x01010514 };
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;

        private styleable() {
        }
    }
}
