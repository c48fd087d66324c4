package com.cyterex.spacecity3D;

public final class R {

    public static final class array {
        public static final int cameranames = 2131165184;
        public static final int cameraprefix = 2131165185;
        public static final int langnames = 2131165186;
        public static final int langprefix = 2131165187;
        public static final int luminnames = 2131165188;
        public static final int luminprefix = 2131165189;
        public static final int pref_frames_per_second_titles = 2131165190;
        public static final int pref_frames_per_second_values = 2131165191;
        public static final int pref_graphics_quality_titles = 2131165192;
        public static final int pref_graphics_quality_values = 2131165193;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int buttonSize = 2130771974;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771975;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771976;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131230728;
        public static final int common_google_signin_btn_text_dark_default = 2131230720;
        public static final int common_google_signin_btn_text_dark_disabled = 2131230721;
        public static final int common_google_signin_btn_text_dark_focused = 2131230722;
        public static final int common_google_signin_btn_text_dark_pressed = 2131230723;
        public static final int common_google_signin_btn_text_light = 2131230729;
        public static final int common_google_signin_btn_text_light_default = 2131230724;
        public static final int common_google_signin_btn_text_light_disabled = 2131230725;
        public static final int common_google_signin_btn_text_light_focused = 2131230726;
        public static final int common_google_signin_btn_text_light_pressed = 2131230727;
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int common_full_open_on_phone = 2130837505;
        public static final int common_google_signin_btn_icon_dark = 2130837506;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837507;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837508;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837509;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837510;
        public static final int common_google_signin_btn_icon_light = 2130837511;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837512;
        public static final int common_google_signin_btn_icon_light_focused = 2130837513;
        public static final int common_google_signin_btn_icon_light_normal = 2130837514;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837515;
        public static final int common_google_signin_btn_text_dark = 2130837516;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837517;
        public static final int common_google_signin_btn_text_dark_focused = 2130837518;
        public static final int common_google_signin_btn_text_dark_normal = 2130837519;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837520;
        public static final int common_google_signin_btn_text_light = 2130837521;
        public static final int common_google_signin_btn_text_light_disabled = 2130837522;
        public static final int common_google_signin_btn_text_light_focused = 2130837523;
        public static final int common_google_signin_btn_text_light_normal = 2130837524;
        public static final int common_google_signin_btn_text_light_pressed = 2130837525;
        public static final int common_ic_googleplayservices = 2130837526;
        public static final int facebook = 2130837527;
        public static final int googl = 2130837528;
        public static final int twitter = 2130837529;
        public static final int vkontakte = 2130837530;
    }

    public static final class id {
        public static final int adjust_height = 2131361792;
        public static final int adjust_width = 2131361793;
        public static final int auto = 2131361798;
        public static final int dark = 2131361799;
        public static final int fbbutton = 2131361802;
        public static final int gbutton = 2131361804;
        public static final int icon_only = 2131361795;
        public static final int light = 2131361800;
        public static final int none = 2131361794;
        public static final int standard = 2131361796;
        public static final int twbutton = 2131361803;
        public static final int vkbutton = 2131361801;
        public static final int wide = 2131361797;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296256;
    }

    public static final class layout {
        public static final int contacts = 2130903040;
    }

    public static final class string {
        public static final int accelerometer_title = 2131034132;
        public static final int accept = 2131034133;
        public static final int app_name = 2131034134;
        public static final int autotimedate_title = 2131034135;
        public static final int battery_title = 2131034136;
        public static final int camera_title = 2131034137;
        public static final int changecamera_title = 2131034138;
        public static final int clock_title = 2131034139;
        public static final int common_google_play_services_enable_button = 2131034112;
        public static final int common_google_play_services_enable_text = 2131034113;
        public static final int common_google_play_services_enable_title = 2131034114;
        public static final int common_google_play_services_install_button = 2131034115;
        public static final int common_google_play_services_install_text_phone = 2131034116;
        public static final int common_google_play_services_install_text_tablet = 2131034117;
        public static final int common_google_play_services_install_title = 2131034118;
        public static final int common_google_play_services_notification_ticker = 2131034119;
        public static final int common_google_play_services_unknown_issue = 2131034120;
        public static final int common_google_play_services_unsupported_text = 2131034121;
        public static final int common_google_play_services_unsupported_title = 2131034122;
        public static final int common_google_play_services_update_button = 2131034123;
        public static final int common_google_play_services_update_text = 2131034124;
        public static final int common_google_play_services_update_title = 2131034125;
        public static final int common_google_play_services_updating_text = 2131034126;
        public static final int common_google_play_services_updating_title = 2131034127;
        public static final int common_google_play_services_wear_update_text = 2131034128;
        public static final int common_open_on_phone = 2131034129;
        public static final int common_signin_button_text = 2131034130;
        public static final int common_signin_button_text_long = 2131034131;
        public static final int create_calendar_message = 2131034140;
        public static final int create_calendar_title = 2131034141;
        public static final int dates_title = 2131034142;
        public static final int debug_menu_ad_information = 2131034143;
        public static final int debug_menu_creative_preview = 2131034144;
        public static final int debug_menu_title = 2131034145;
        public static final int debug_menu_troubleshooting = 2131034146;
        public static final int decline = 2131034147;
        public static final int doubleTapTitle = 2131034148;
        public static final int flux_title = 2131034149;
        public static final int get_title = 2131034150;
        public static final int glow_title = 2131034151;
        public static final int grayscale_title = 2131034152;
        public static final int lang_title = 2131034153;
        public static final int light_title = 2131034154;
        public static final int lumin_title = 2131034155;
        public static final int movecam_title = 2131034156;
        public static final int notification_title = 2131034157;
        public static final int other_title = 2131034158;
        public static final int pref_about = 2131034159;
        public static final int pref_about_key = 2131034160;
        public static final int pref_about_toast = 2131034161;
        public static final int pref_category_general = 2131034162;
        public static final int pref_category_other = 2131034163;
        public static final int pref_frames_per_second = 2131034164;
        public static final int pref_frames_per_second_key = 2131034165;
        public static final int pref_frames_per_second_summary = 2131034166;
        public static final int pref_graphics_quality = 2131034167;
        public static final int pref_graphics_quality_key = 2131034168;
        public static final int pref_graphics_quality_summary = 2131034169;
        public static final int pref_header = 2131034170;
        public static final int product_name = 2131034171;
        public static final int rate_title = 2131034172;
        public static final int shake_title = 2131034173;
        public static final int simswipe_title = 2131034174;
        public static final int spaceships_title = 2131034175;
        public static final int store_picture_message = 2131034176;
        public static final int store_picture_title = 2131034177;
        public static final int title_activity_settings = 2131034178;
        public static final int unlock_title = 2131034179;
        public static final int visit_title = 2131034180;
        public static final int wallpaper_settings = 2131034181;
        public static final int weather_title = 2131034182;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131099650;
        public static final int UnityThemeSelector = 2131099649;
        public static final int uLiveWallpaper_SettingsDefault = 2131099648;
        public static final int uLiveWallpaper_Translucent = 2131099651;
    }

    public static final class xml {
        public static final int preferences = 2130968576;
        public static final int wallpaper = 2130968577;
        public static final int wallpaper_settings = 2130968578;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
