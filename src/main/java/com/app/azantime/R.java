package com.app.azantime;

public final class R {
    private R() {}

    public static final class anim {
        public static final int slide_left = 2130772010;
        public static final int slide_left_reverse = 2130772011;
        public static final int slide_right = 2130772012;
        public static final int slide_right_reverse = 2130772013;

        private anim() {}
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int blue_bg = 2131034146;
        public static final int blue_custom = 2131034147;
        public static final int colorAccent = 2131034160;
        public static final int colorPrimary = 2131034161;
        public static final int colorPrimaryDark = 2131034162;
        public static final int dark_blue_bg = 2131034174;
        public static final int dark_blue_bg_m2 = 2131034175;
        public static final int dark_blue_text = 2131034176;
        public static final int dark_gray = 2131034177;
        public static final int dark_green = 2131034178;
        public static final int gray_custom = 2131034225;
        public static final int green_custom = 2131034226;
        public static final int homeBackColor = 2131034229;
        public static final int ic_launcher_background = 2131034230;
        public static final int lightGreen = 2131034231;
        public static final int lightRed = 2131034232;
        public static final int light_bg_transparent = 2131034233;
        public static final int light_orange_bk = 2131034234;
        public static final int light_red_bk = 2131034235;
        public static final int orange_custom = 2131034758;
        public static final int orange_custom_variation = 2131034759;
        public static final int orange_light = 2131034760;
        public static final int red_custom = 2131034769;
        public static final int red_dark_custom = 2131034770;
        public static final int text_register_cons = 2131034783;
        public static final int top_gray_custom = 2131034786;
        public static final int transparent = 2131034787;
        public static final int white = 2131034788;
        public static final int white_trans = 2131034789;
        public static final int white_trans2 = 2131034790;

        private color() {}
    }

    public static final class dimen {
        public static final int content_text_size = 2131099741;
        public static final int medium_text_size = 2131100137;
        public static final int title_text_size = 2131100348;

        private dimen() {}
    }

    public static final class drawable {
        public static final int alarm = 2131165303;
        public static final int baseline_apps_24 = 2131165306;
        public static final int baseline_assistant_direction_24 = 2131165307;
        public static final int baseline_library_books_24 = 2131165308;
        public static final int baseline_refresh_24 = 2131165309;
        public static final int baseline_settings_24 = 2131165310;
        public static final int baseline_share_24 = 2131165311;
        public static final int baseline_star_rate_24 = 2131165312;
        public static final int bottom_sheet_rounded_top_blue = 2131165313;
        public static final int bottom_sheet_rounded_top_white = 2131165314;
        public static final int dial = 2131165347;
        public static final int gradient_background_dark = 2131165350;
        public static final int gradient_background_light = 2131165351;
        public static final int gradient_background_medium = 2131165352;
        public static final int ic_back = 2131165354;
        public static final int ic_baseline_access_time_24 = 2131165355;
        public static final int ic_calendar = 2131165356;
        public static final int ic_calendar_today_24 = 2131165357;
        public static final int ic_check_24 = 2131165358;
        public static final int ic_circle1 = 2131165359;
        public static final int ic_circle2 = 2131165360;
        public static final int ic_circle3 = 2131165361;
        public static final int ic_circle4 = 2131165362;
        public static final int ic_launcher_background = 2131165366;
        public static final int ic_launcher_foreground = 2131165367;
        public static final int ic_play_circle_outline_24 = 2131165375;
        public static final int ic_stop_circle_24 = 2131165377;
        public static final int ic_vector = 2131165378;
        public static final int ic_vector__1_ = 2131165379;
        public static final int ic_vector__2_ = 2131165380;
        public static final int ic_volume_off_24 = 2131165381;
        public static final int ic_volume_off_24_blue = 2131165382;
        public static final int ic_volume_off_24_white = 2131165383;
        public static final int ic_volume_up_24 = 2131165384;
        public static final int ic_volume_up_24_blue = 2131165385;
        public static final int ic_volume_up_24_white = 2131165386;
        public static final int information = 2131165387;
        public static final int logo_namaz_time = 2131165388;
        public static final int map = 2131165400;
        public static final int no_internet = 2131165449;
        public static final int qibla = 2131165462;
        public static final int qibla_arrow = 2131165463;
        public static final int quran_icon_small = 2131165464;
        public static final int quran_logo = 2131165465;
        public static final int rdua_0 = 2131165466;
        public static final int rdua_1 = 2131165467;
        public static final int rdua_2 = 2131165468;
        public static final int rdua_3 = 2131165469;
        public static final int rounded_corner = 2131165470;
        public static final int rounded_corner_black = 2131165471;
        public static final int rounded_corner_bottom = 2131165472;
        public static final int rounded_corner_btn = 2131165473;
        public static final int rounded_corner_green = 2131165474;
        public static final int salat_settings = 2131165475;

        private drawable() {}
    }

    public static final class font {
        public static final int poppins_black = 2131230720;
        public static final int poppins_blackitalic = 2131230721;
        public static final int poppins_bold = 2131230722;
        public static final int poppins_bolditalic = 2131230723;
        public static final int poppins_extrabold = 2131230724;
        public static final int poppins_extrabolditalic = 2131230725;
        public static final int poppins_extralight = 2131230726;
        public static final int poppins_extralightitalic = 2131230727;
        public static final int poppins_italic = 2131230728;
        public static final int poppins_light = 2131230729;
        public static final int poppins_lightitalic = 2131230730;
        public static final int poppins_medium = 2131230731;
        public static final int poppins_mediumitalic = 2131230732;
        public static final int poppins_regular = 2131230733;
        public static final int poppins_semibold = 2131230734;
        public static final int poppins_semiboldotalic = 2131230735;
        public static final int poppins_thin = 2131230736;
        public static final int poppins_thinitalic = 2131230737;
        public static final int raleway_extrabold = 2131230738;
        public static final int raleway_medium = 2131230739;
        public static final int raleway_regular = 2131230740;
        public static final int raleway_semibold = 2131230741;

        private font() {}
    }

    public static final class id {
        public static final int about = 2131296270;
        public static final int aboutustitle = 2131296271;
        public static final int activity_ring_clock = 2131296328;
        public static final int activity_ring_dismiss = 2131296329;
        public static final int activity_ring_snooze = 2131296330;
        public static final int addCityButton = 2131296332;
        public static final int asar = 2131296346;
        public static final int asar_title = 2131296347;
        public static final int autoCompleteTextView = 2131296351;
        public static final int azan_volume_asar = 2131296354;
        public static final int azan_volume_fstarts = 2131296355;
        public static final int azan_volume_isha = 2131296356;
        public static final int azan_volume_maghrib = 2131296357;
        public static final int azan_volume_saheri = 2131296358;
        public static final int azan_volume_zohar = 2131296359;
        public static final int btnBack = 2131296371;
        public static final int btnContinue = 2131296372;
        public static final int btnImage = 2131296373;
        public static final int btnSave = 2131296374;
        public static final int button_play_pause = 2131296376;
        public static final int button_play_pause_beep = 2131296377;
        public static final int button_save = 2131296378;
        public static final int cardCalendar = 2131296382;
        public static final int cardQibla = 2131296383;
        public static final int cardQuran = 2131296384;
        public static final int cardRamzan = 2131296385;
        public static final int cardRefresh = 2131296386;
        public static final int cardSetting = 2131296387;
        public static final int check_azan = 2131296397;
        public static final int check_beep = 2131296398;
        public static final int check_silent = 2131296399;
        public static final int checkedMethod = 2131296402;
        public static final int clBackground = 2131296405;
        public static final int cvAsar = 2131296428;
        public static final int cvFajarEnd = 2131296429;
        public static final int cvFajarStart = 2131296430;
        public static final int cvIsha = 2131296431;
        public static final int cvIshraq = 2131296432;
        public static final int cvMaghrib = 2131296433;
        public static final int cvSaheri = 2131296434;
        public static final int cvZohar = 2131296435;
        public static final int dateTimeDisplay = 2131296437;
        public static final int drawerLayout = 2131296466;
        public static final int etLatitude = 2131296479;
        public static final int etLongitude = 2131296480;
        public static final int etTimeZone = 2131296481;
        public static final int f_ends = 2131296485;
        public static final int f_ends_title = 2131296486;
        public static final int f_starts = 2131296487;
        public static final int f_starts_title = 2131296488;
        public static final int fab = 2131296489;
        public static final int hijriDateTimeDisplay = 2131296518;
        public static final int image = 2131296529;
        public static final int imageView2 = 2131296530;
        public static final int isha = 2131296537;
        public static final int isha_title = 2131296538;
        public static final int ishraq = 2131296539;
        public static final int ishraq_title = 2131296540;
        public static final int iv1 = 2131296543;
        public static final int iv2 = 2131296544;
        public static final int ivCircle = 2131296545;
        public static final int ivCircle2 = 2131296546;
        public static final int ivCircle3 = 2131296547;
        public static final int ivCircle4 = 2131296548;
        public static final int ivDelete = 2131296549;
        public static final int ivQibla = 2131296550;
        public static final int linearLayout = 2131296562;
        public static final int linearLayout2 = 2131296563;
        public static final int linearProgress = 2131296564;
        public static final int ll_angle = 2131296567;
        public static final int ll_asar = 2131296568;
        public static final int ll_asr_method = 2131296569;
        public static final int ll_check_azan = 2131296570;
        public static final int ll_check_beep = 2131296571;
        public static final int ll_check_silent = 2131296572;
        public static final int ll_fajar_ends = 2131296573;
        public static final int ll_fajar_starts = 2131296574;
        public static final int ll_isha = 2131296575;
        public static final int ll_maghrib = 2131296576;
        public static final int ll_method = 2131296577;
        public static final int ll_zohar = 2131296578;
        public static final int maghrib = 2131296580;
        public static final int maghrib_title = 2131296581;
        public static final int main_content = 2131296582;
        public static final int main_image_dial = 2131296583;
        public static final int main_image_qibla = 2131296584;
        public static final int nav_auto_start_permission = 2131296644;
        public static final int nav_calendar = 2131296645;
        public static final int nav_city = 2131296646;
        public static final int nav_hijri = 2131296647;
        public static final int nav_qibla = 2131296648;
        public static final int nav_quran = 2131296649;
        public static final int nav_rateus = 2131296650;
        public static final int nav_read_dua = 2131296651;
        public static final int nav_refresh = 2131296652;
        public static final int nav_setting = 2131296653;
        public static final int nav_share = 2131296654;
        public static final int navigationView = 2131296655;
        public static final int progressBar = 2131296695;
        public static final int recyclerView = 2131296701;
        public static final int rlBottomSheet = 2131296707;
        public static final int rvMethod = 2131296710;
        public static final int saheri = 2131296711;
        public static final int saheri_end_title = 2131296712;
        public static final int scrollView = 2131296721;
        public static final int seekbar = 2131296747;
        public static final int switch_button = 2131296789;
        public static final int textView = 2131296811;
        public static final int textView10 = 2131296812;
        public static final int textView8 = 2131296813;
        public static final int textViewTitle = 2131296814;
        public static final int text_down = 2131296815;
        public static final int text_up = 2131296819;
        public static final int tvAuto = 2131296842;
        public static final int tvMethodName = 2131296843;
        public static final int txtTime = 2131296844;
        public static final int txt_angle = 2131296845;
        public static final int txt_asar = 2131296846;
        public static final int txt_asr_method = 2131296847;
        public static final int txt_fajar_ends = 2131296848;
        public static final int txt_fajar_starts = 2131296849;
        public static final int txt_isha = 2131296850;
        public static final int txt_maghrib = 2131296851;
        public static final int txt_method = 2131296852;
        public static final int txt_zohar = 2131296853;
        public static final int viewPager = 2131296860;
        public static final int webview = 2131296869;
        public static final int zohar = 2131296880;
        public static final int zohar_title = 2131296881;

        private id() {}
    }

    public static final class layout {
        public static final int activity_add_city = 2131492892;
        public static final int activity_azan_alarm = 2131492893;
        public static final int activity_azan_time_options = 2131492894;
        public static final int activity_azan_time_setting = 2131492895;
        public static final int activity_hijri = 2131492896;
        public static final int activity_main = 2131492897;
        public static final int activity_month = 2131492898;
        public static final int activity_qibla_finder = 2131492899;
        public static final int activity_ramzan = 2131492900;
        public static final int activity_ring = 2131492901;
        public static final int activity_select_city = 2131492902;
        public static final int activity_time_adjustment = 2131492903;
        public static final int alert_internet = 2131492904;
        public static final int recyclerview_row = 2131492978;
        public static final int recyclerview_row_with_delete = 2131492979;

        private layout() {}
    }

    public static final class menu {
        public static final int mymenu = 2131623936;
        public static final int navigation_menu = 2131623937;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;

        private mipmap() {}
    }

    public static final class raw {
        public static final int azan_makka = 2131820544;
        public static final int beep = 2131820545;
        public static final int fajr_azan = 2131820546;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 2131886108;
        public static final int bannerGoogleAdUnitId = 2131886110;
        public static final int cancel = 2131886117;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886122;
        public static final int consignes = 2131886141;
        public static final int coord = 2131886142;
        public static final int default_web_client_id = 2131886143;
        public static final int fromnorth = 2131886150;
        public static final int gcm_defaultSenderId = 2131886151;
        public static final int googleAdsAppId = 2131886152;
        public static final int google_api_key = 2131886153;
        public static final int google_app_id = 2131886154;
        public static final int google_crash_reporting_api_key = 2131886155;
        public static final int google_storage_bucket = 2131886156;
        public static final int gps_settings_text = 2131886157;
        public static final int gps_settings_title = 2131886158;
        public static final int gpsplz = 2131886159;
        public static final int lastlocation = 2131886163;
        public static final int latitude = 2131886164;
        public static final int locationunready = 2131886165;
        public static final int longitude = 2131886166;
        public static final int nav_close = 2131886262;
        public static final int nav_open = 2131886263;
        public static final int ok = 2131886264;
        public static final int permission_not_garanted = 2131886270;
        public static final int permissiongaranted = 2131886271;
        public static final int project_id = 2131886272;
        public static final int qibladirection = 2131886273;
        public static final int qiblatips = 2131886274;

        private string() {}
    }

    public static final class style {
        public static final int AlertDialogCustom = 2131951618;
        public static final int AppTheme = 2131951626;
        public static final int AppThemeNoToolbar = 2131951627;
        public static final int MyDialogButton = 2131951923;
        public static final int MyTimePickerTheme = 2131951924;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;

        private xml() {}
    }
}
