package jp.lorlevik.mediation.gma;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int adSize = 2130968615;
        public static final int adSizes = 2130968616;
        public static final int adUnitId = 2130968617;
        public static final int font = 2130969062;
        public static final int fontProviderAuthority = 2130969064;
        public static final int fontProviderCerts = 2130969065;
        public static final int fontProviderFetchStrategy = 2130969066;
        public static final int fontProviderFetchTimeout = 2130969067;
        public static final int fontProviderPackage = 2130969068;
        public static final int fontProviderQuery = 2130969069;
        public static final int fontStyle = 2130969071;
        public static final int fontWeight = 2130969073;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100321;
        public static final int notification_icon_bg_color = 2131100322;
        public static final int notification_material_background_media_default_color = 2131100323;
        public static final int primary_text_default_material_dark = 2131100405;
        public static final int ripple_material_light = 2131100415;
        public static final int secondary_text_default_material_dark = 2131100416;
        public static final int secondary_text_default_material_light = 2131100417;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165394;
        public static final int compat_button_inset_vertical_material = 2131165395;
        public static final int compat_button_padding_horizontal_material = 2131165396;
        public static final int compat_button_padding_vertical_material = 2131165397;
        public static final int compat_control_corner_material = 2131165398;
        public static final int notification_action_icon_size = 2131166069;
        public static final int notification_action_text_size = 2131166070;
        public static final int notification_big_circle_margin = 2131166071;
        public static final int notification_content_margin_start = 2131166072;
        public static final int notification_large_icon_height = 2131166073;
        public static final int notification_large_icon_width = 2131166074;
        public static final int notification_main_column_padding_top = 2131166075;
        public static final int notification_media_narrow_margin = 2131166076;
        public static final int notification_right_icon_size = 2131166077;
        public static final int notification_right_side_padding_top = 2131166078;
        public static final int notification_small_icon_background_padding = 2131166079;
        public static final int notification_small_icon_size_as_large = 2131166080;
        public static final int notification_subtext_size = 2131166081;
        public static final int notification_top_pad = 2131166082;
        public static final int notification_top_pad_large_text = 2131166083;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231292;
        public static final int notification_bg = 2131231293;
        public static final int notification_bg_low = 2131231294;
        public static final int notification_bg_low_normal = 2131231295;
        public static final int notification_bg_low_pressed = 2131231296;
        public static final int notification_bg_normal = 2131231297;
        public static final int notification_bg_normal_pressed = 2131231298;
        public static final int notification_icon_background = 2131231299;
        public static final int notification_template_icon_bg = 2131231300;
        public static final int notification_template_icon_low_bg = 2131231301;
        public static final int notification_tile_bg = 2131231302;
        public static final int notify_panel_notification_icon_bg = 2131231303;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131361843;
        public static final int action_container = 2131361855;
        public static final int action_divider = 2131361857;
        public static final int action_image = 2131361858;
        public static final int action_text = 2131361864;
        public static final int actions = 2131361865;
        public static final int async = 2131361905;
        public static final int blocking = 2131361942;
        public static final int cancel_action = 2131361981;
        public static final int chronometer = 2131361997;
        public static final int end_padder = 2131362240;
        public static final int forever = 2131362361;
        public static final int icon = 2131362437;
        public static final int icon_group = 2131362438;
        public static final int info = 2131362491;
        public static final int italic = 2131362502;
        public static final int line1 = 2131362527;
        public static final int line3 = 2131362528;
        public static final int media_actions = 2131362566;
        public static final int normal = 2131362655;
        public static final int notification_background = 2131362658;
        public static final int notification_main_column = 2131362661;
        public static final int notification_main_column_container = 2131362662;
        public static final int right_icon = 2131362880;
        public static final int right_side = 2131362884;
        public static final int status_bar_latest_event_content = 2131363000;
        public static final int text = 2131363039;
        public static final int text2 = 2131363040;
        public static final int time = 2131363093;
        public static final int title = 2131363095;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427332;
        public static final int google_play_services_version = 2131427338;
        public static final int status_bar_notification_info_maxnum = 2131427390;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558662;
        public static final int notification_action_tombstone = 2131558663;
        public static final int notification_media_action = 2131558664;
        public static final int notification_media_cancel_action = 2131558665;
        public static final int notification_template_big_media = 2131558666;
        public static final int notification_template_big_media_custom = 2131558667;
        public static final int notification_template_big_media_narrow = 2131558668;
        public static final int notification_template_big_media_narrow_custom = 2131558669;
        public static final int notification_template_custom_big = 2131558670;
        public static final int notification_template_icon_group = 2131558671;
        public static final int notification_template_lines_media = 2131558672;
        public static final int notification_template_media = 2131558673;
        public static final int notification_template_media_custom = 2131558674;
        public static final int notification_template_part_chronometer = 2131558675;
        public static final int notification_template_part_time = 2131558676;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131951722;
        public static final int s1 = 2131952239;
        public static final int s2 = 2131952240;
        public static final int s3 = 2131952241;
        public static final int s4 = 2131952242;
        public static final int s5 = 2131952243;
        public static final int s6 = 2131952244;
        public static final int s7 = 2131952245;
        public static final int status_bar_notification_info_overflow = 2131952288;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017698;
        public static final int TextAppearance_Compat_Notification_Info = 2132017699;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2132017700;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017701;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2132017702;
        public static final int TextAppearance_Compat_Notification_Media = 2132017703;
        public static final int TextAppearance_Compat_Notification_Time = 2132017704;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2132017705;
        public static final int TextAppearance_Compat_Notification_Title = 2132017706;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2132017707;
        public static final int Theme_IAPTheme = 2132017806;
        public static final int Widget_Compat_NotificationActionContainer = 2132018067;
        public static final int Widget_Compat_NotificationActionText = 2132018068;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] AdsAttrs = new int[]{R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int[] FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, 2130969070};
        public static final int[] FontFamilyFont = new int[]{android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, 2130969072, R.attr.fontWeight, 2130969816};

        private styleable() {
        }
    }
}
