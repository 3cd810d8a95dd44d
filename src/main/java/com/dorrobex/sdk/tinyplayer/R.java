package com.dorrobex.sdk.tinyplayer;

public final class R {

    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int progress_indeterminate_animation = 0x7f010008;
    }

    public static final class attr {
        private attr() {
        }

        public static final int aiv_anim_circle_src = 0x7f020000;
        public static final int aiv_circle_src = 0x7f020001;
        public static final int aiv_image_src = 0x7f020002;
        public static final int aiv_scale_offset = 0x7f020003;
        public static final int anim_scale_factor = 0x7f020005;
        public static final int auto_lines = 0x7f020008;
        public static final int backgroundColour = 0x7f020009;
        public static final int borderColor_Ri = 0x7f02000a;
        public static final int borderWidth_Ri = 0x7f02000b;
        public static final int circle_end_color = 0x7f020012;
        public static final int circle_music_view_progress_buffer_color = 0x7f020013;
        public static final int circle_music_view_progress_color = 0x7f020014;
        public static final int circle_music_view_progress_slot_color = 0x7f020015;
        public static final int circle_music_view_progress_width = 0x7f020016;
        public static final int circle_music_view_res = 0x7f020017;
        public static final int circle_music_view_size = 0x7f020018;
        public static final int circle_start_color = 0x7f020019;
        public static final int civ_border_color = 0x7f02001a;
        public static final int civ_border_overlay = 0x7f02001b;
        public static final int civ_border_width = 0x7f02001c;
        public static final int civ_circle_background_color = 0x7f02001d;
        public static final int clip_background = 0x7f02001f;
        public static final int color1 = 0x7f020020;
        public static final int color2 = 0x7f020021;
        public static final int danmaku_auto_height = 0x7f020022;
        public static final int danmaku_clickable = 0x7f020023;
        public static final int direction = 0x7f020024;
        public static final int dots_primary_color = 0x7f020025;
        public static final int dots_secondary_color = 0x7f020026;
        public static final int duration = 0x7f020027;
        public static final int gap = 0x7f020034;
        public static final int icon_size = 0x7f020036;
        public static final int icon_type = 0x7f020037;
        public static final int innnerColor = 0x7f02003a;
        public static final int is_enabled = 0x7f02003c;
        public static final int layoutManager = 0x7f02003d;
        public static final int like_drawable = 0x7f02003e;
        public static final int liked = 0x7f02003f;
        public static final int lines = 0x7f020040;
        public static final int ltrScale = 0x7f020044;
        public static final int maskType = 0x7f020046;
        public static final int matProg_barColor = 0x7f020047;
        public static final int matProg_barSpinCycleTime = 0x7f020048;
        public static final int matProg_barWidth = 0x7f020049;
        public static final int matProg_circleRadius = 0x7f02004a;
        public static final int matProg_fillRadius = 0x7f02004b;
        public static final int matProg_linearProgress = 0x7f02004c;
        public static final int matProg_progressIndeterminate = 0x7f02004d;
        public static final int matProg_rimColor = 0x7f02004e;
        public static final int matProg_rimWidth = 0x7f02004f;
        public static final int matProg_spinSpeed = 0x7f020050;
        public static final int max_count = 0x7f020051;
        public static final int mixColor = 0x7f020052;
        public static final int outerColor = 0x7f020054;
        public static final int pauseDuration = 0x7f020055;
        public static final int progressColour = 0x7f020057;
        public static final int radius1 = 0x7f02006b;
        public static final int radius2 = 0x7f02006c;
        public static final int reverseLayout = 0x7f02006d;
        public static final int round_as_circle = 0x7f02006e;
        public static final int round_corner = 0x7f02006f;
        public static final int round_corner_bottom_left = 0x7f020070;
        public static final int round_corner_bottom_right = 0x7f020071;
        public static final int round_corner_top_left = 0x7f020072;
        public static final int round_corner_top_right = 0x7f020073;
        public static final int rtlScale = 0x7f020074;
        public static final int scaleEndFraction = 0x7f020075;
        public static final int scaleStartFraction = 0x7f020076;
        public static final int secondaryProgressColour = 0x7f020078;
        public static final int spanCount = 0x7f02007a;
        public static final int stackFromEnd = 0x7f02007b;
        public static final int startDuration = 0x7f02007c;
        public static final int stroke_color = 0x7f02007d;
        public static final int stroke_width = 0x7f02007e;
        public static final int textBgColor = 0x7f02007f;
        public static final int textColor = 0x7f020080;
        public static final int textSize = 0x7f020081;
        public static final int unlike_drawable = 0x7f020089;
    }


    public static final class color {
        public static final int active = 0x7f040000;
        public static final int bg_black = 0x7f040001;
        public static final int bg_click = 0x7f040002;
        public static final int bg_gray = 0x7f040003;
        public static final int bg_primary = 0x7f040004;
        public static final int bg_select = 0x7f040005;
        public static final int bg_topbar = 0x7f040006;
        public static final int bg_white = 0x7f040007;
        public static final int black = 0x7f040008;
        public static final int blue = 0x7f040009;
        public static final int bottomNavigationBar = 0x7f04000a;
        public static final int brown = 0x7f04000b;
        public static final int colorAccent = 0x7f04000c;
        public static final int colorDanmuMsg = 0x7f04000d;
        public static final int colorDivider = 0x7f04000e;
        public static final int colorGift = 0x7f04000f;
        public static final int colorPrimary = 0x7f040010;
        public static final int colorPrimaryDark = 0x7f040011;
        public static final int div_white = 0x7f04001c;
        public static final int dkplayer_background_color = 0x7f04001d;
        public static final int dkplayer_theme_color = 0x7f04001e;
        public static final int dkplayer_theme_color_translucent = 0x7f04001f;
        public static final int dkplayer_thumb_press_color = 0x7f040020;
        public static final int dkplayer_translucent_color = 0x7f040021;
        public static final int grey = 0x7f040022;
        public static final int light_grey = 0x7f040025;
        public static final int ltgray = 0x7f040027;
        public static final int orange = 0x7f04002e;
        public static final int page_background = 0x7f04002f;
        public static final int selected = 0x7f040034;
        public static final int swipeoption_blue = 0x7f040035;
        public static final int swipeoption_green = 0x7f040036;
        public static final int swipeoption_purple = 0x7f040037;
        public static final int teal = 0x7f040038;
        public static final int text_gray = 0x7f040039;
        public static final int text_topbar = 0x7f04003a;
        public static final int text_white = 0x7f04003b;
        public static final int text_yellow = 0x7f04003c;
        public static final int theme_color = 0x7f04003d;
        public static final int translucent = 0x7f04003e;
        public static final int transparent = 0x7f04003f;
        public static final int unselected = 0x7f040040;
        public static final int white = 0x7f040041;

        private color() {
        }
    }


    public static final class dimen {
        public static final int controller_height = 0x7f050007;
        public static final int controller_icon_padding = 0x7f050008;
        public static final int controller_seekbar_max_size = 0x7f050009;
        public static final int controller_seekbar_size_n = 0x7f05000a;
        public static final int controller_seekbar_size_s = 0x7f05000b;
        public static final int controller_text_size = 0x7f05000c;
        public static final int controller_time_text_size = 0x7f05000d;
        public static final int default_spacing = 0x7f05000e;
        public static final int dimen_1 = 0x7f05000f;
        public static final int dkplayer_controller_back = 0x7f050010;
        public static final int dkplayer_controller_full = 0x7f050011;
        public static final int dkplayer_controller_height = 0x7f050012;
        public static final int dkplayer_controller_icon_padding = 0x7f050013;
        public static final int dkplayer_controller_power = 0x7f050014;
        public static final int dkplayer_controller_seekbar_max_size = 0x7f050015;
        public static final int dkplayer_controller_seekbar_size_n = 0x7f050016;
        public static final int dkplayer_controller_seekbar_size_s = 0x7f050017;
        public static final int dkplayer_controller_text_size = 0x7f050018;
        public static final int dkplayer_controller_time_text_size = 0x7f050019;
        public static final int dkplayer_controller_volume_padding = 0x7f05001a;
        public static final int dkplayer_default_spacing = 0x7f05001b;
        public static final int dkplayer_default_spacing_lock = 0x7f05001c;
        public static final int dkplayer_play_btn_size = 0x7f05001d;
        public static final int full_controller_height_bottom = 0x7f05001e;
        public static final int full_controller_height_top = 0x7f05001f;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f050020;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f050021;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f050022;
        public static final int player_default_spacing = 0x7f050035;
        public static final int player_play_btn_size = 0x7f050036;
        public static final int swipeWidth = 0x7f050037;


        private dimen() {
        }
    }


    public static final class drawable {

        public static final int background_checkbox = 0x7f060001;

        public static final int background_progress = 0x7f060003;

        public static final int background_switch_ball_uncheck = 0x7f060005;

        public static final int background_transparent = 0x7f060006;

        public static final int ball_01 = 0x7f060007;

        public static final int ball_02 = 0x7f060008;

        public static final int ball_03 = 0x7f060009;

        public static final int ball_04 = 0x7f06000a;

        public static final int ball_05 = 0x7f06000b;

        public static final int ball_06 = 0x7f06000c;

        public static final int ball_07 = 0x7f06000d;

        public static final int ball_08 = 0x7f06000e;

        public static final int ball_09 = 0x7f06000f;

        public static final int ball_10 = 0x7f060010;

        public static final int barrage = 0x7f060011;

        public static final int bg_circle_black30 = 0x7f060012;

        public static final int bg_circle_white = 0x7f060013;

        public static final int bg_circle_white30 = 0x7f060014;

        public static final int bg_dialog = 0x7f060015;

        public static final int bg_radio = 0x7f060016;

        public static final int bg_round_black30 = 0x7f060017;

        public static final int bg_round_black40 = 0x7f060018;

        public static final int bg_round_gift_dialog = 0x7f060019;

        public static final int bg_round_gray = 0x7f06001a;

        public static final int bg_round_level = 0x7f06001b;

        public static final int bg_round_orange = 0x7f06001c;

        public static final int bg_round_pink = 0x7f06001d;

        public static final int btn_danmaku_normal = 0x7f06001e;

        public static final int btn_danmaku_select = 0x7f06001f;

        public static final int btn_dlna = 0x7f060020;

        public static final int btn_dlna_normal = 0x7f060021;

        public static final int btn_dlna_select = 0x7f060022;

        public static final int btn_download_normal = 0x7f060023;

        public static final int btn_download_select = 0x7f060024;

        public static final int btn_dunmaku = 0x7f060025;

        public static final int btn_gift_item = 0x7f060026;

        public static final int btn_lock = 0x7f060027;

        public static final int btn_lock_close = 0x7f060028;

        public static final int btn_lock_open = 0x7f060029;

        public static final int btn_loop = 0x7f06002a;

        public static final int btn_loop_normal = 0x7f06002b;

        public static final int btn_loop_select = 0x7f06002c;

        public static final int btn_more = 0x7f06002d;

        public static final int btn_more_normal = 0x7f06002e;

        public static final int btn_more_select = 0x7f06002f;

        public static final int btn_pan = 0x7f060030;

        public static final int btn_screen = 0x7f060031;

        public static final int btn_screen_normal = 0x7f060032;

        public static final int btn_screen_select = 0x7f060033;

        public static final int btn_shot = 0x7f060034;

        public static final int btn_shot_normal = 0x7f060035;

        public static final int btn_shot_select = 0x7f060036;

        public static final int corner_view = 0x7f060039;

        public static final int face = 0x7f06003d;

        public static final int grid_view_item_press_shape = 0x7f060040;

        public static final int grid_view_item_shape = 0x7f060041;

        public static final int hongbao = 0x7f060042;

        public static final int ic_add_black_24dp = 0x7f060043;

        public static final int ic_barrage_background_brick = 0x7f060044;

        public static final int ic_build_black_24dp = 0x7f060045;

        public static final int ic_delete_black_24px = 0x7f060046;

        public static final int ic_favorite_black_24px = 0x7f060047;

        public static final int ic_mode_edit_black_24dp = 0x7f060048;

        public static final int ic_star_black_24px = 0x7f060049;

        public static final int ic_thumb_up_black_24px = 0x7f06004a;

        public static final int icon_dimen = 0x7f06004b;

        public static final int icon_gift = 0x7f06004c;

        public static final int icon_star = 0x7f06004d;

        public static final int live_red_ccb = 0x7f06006b;

        public static final int loading_01 = 0x7f06006c;

        public static final int loading_02 = 0x7f06006d;

        public static final int loading_03 = 0x7f06006e;

        public static final int loading_04 = 0x7f06006f;

        public static final int loading_05 = 0x7f060070;

        public static final int loading_06 = 0x7f060071;

        public static final int loading_07 = 0x7f060072;

        public static final int loading_08 = 0x7f060073;

        public static final int loading_09 = 0x7f060074;

        public static final int oxplayer_bottom_shadow = 0x7f0600cc;

        public static final int oxplayer_comment = 0x7f0600cd;

        public static final int oxplayer_focus_after = 0x7f0600ce;

        public static final int oxplayer_focus_before = 0x7f0600cf;

        public static final int oxplayer_full_layer_progress_bar = 0x7f0600d0;

        public static final int oxplayer_heart_red = 0x7f0600d1;

        public static final int oxplayer_ic_action_arrow_back = 0x7f0600d2;

        public static final int oxplayer_ic_action_arrow_back_select = 0x7f0600d3;

        public static final int oxplayer_ic_action_autorenew = 0x7f0600d4;

        public static final int oxplayer_ic_action_brightness = 0x7f0600d5;

        public static final int oxplayer_ic_action_capture = 0x7f0600d6;

        public static final int oxplayer_ic_action_capture_pressed = 0x7f0600d7;

        public static final int oxplayer_ic_action_close = 0x7f0600d8;

        public static final int oxplayer_ic_action_dlna = 0x7f0600d9;

        public static final int oxplayer_ic_action_fast_forward = 0x7f0600da;

        public static final int oxplayer_ic_action_fast_rewind = 0x7f0600db;

        public static final int oxplayer_ic_action_full_pause = 0x7f0600dc;

        public static final int oxplayer_ic_action_fullscreen = 0x7f0600dd;

        public static final int oxplayer_ic_action_fullscreen_exit = 0x7f0600de;

        public static final int oxplayer_ic_action_lock_close = 0x7f0600df;

        public static final int oxplayer_ic_action_lock_open = 0x7f0600e0;

        public static final int oxplayer_ic_action_next = 0x7f0600e1;

        public static final int oxplayer_ic_action_pause = 0x7f0600e2;

        public static final int oxplayer_ic_action_play = 0x7f0600e3;

        public static final int oxplayer_ic_action_play_arrow = 0x7f0600e4;

        public static final int oxplayer_ic_action_power = 0x7f0600e5;

        public static final int oxplayer_ic_action_replay = 0x7f0600e6;

        public static final int oxplayer_ic_action_volume_off = 0x7f0600e7;

        public static final int oxplayer_ic_action_volume_up = 0x7f0600e8;

        public static final int oxplayer_img_find_default = 0x7f0600e9;

        public static final int oxplayer_layer_progress_bar = 0x7f0600ea;

        public static final int oxplayer_like_after = 0x7f0600eb;

        public static final int oxplayer_like_before = 0x7f0600ec;

        public static final int oxplayer_loading = 0x7f0600ed;

        public static final int oxplayer_music_cover = 0x7f0600ee;

        public static final int oxplayer_note1 = 0x7f0600ef;

        public static final int oxplayer_note2 = 0x7f0600f0;

        public static final int oxplayer_progress_loading = 0x7f0600f1;

        public static final int oxplayer_seekbar_thumb = 0x7f0600f2;

        public static final int oxplayer_seekbar_thumb_normal = 0x7f0600f3;

        public static final int oxplayer_seekbar_thumb_pressed = 0x7f0600f4;

        public static final int oxplayer_selector_back_button = 0x7f0600f5;

        public static final int oxplayer_selector_capture_button = 0x7f0600f6;

        public static final int oxplayer_selector_full_screen_button = 0x7f0600f7;

        public static final int oxplayer_selector_lock_button = 0x7f0600f8;

        public static final int oxplayer_selector_play_button = 0x7f0600f9;

        public static final int oxplayer_shape_back_bg = 0x7f0600fa;

        public static final int oxplayer_shape_play_bg = 0x7f0600fb;

        public static final int oxplayer_shape_standard_controller_top_bg = 0x7f0600fc;

        public static final int oxplayer_shape_stardard_controller_bottom_bg = 0x7f0600fd;

        public static final int oxplayer_shape_status_view_btn = 0x7f0600fe;

        public static final int oxplayer_share = 0x7f0600ff;

        public static final int oxplayer_top_shadow = 0x7f060100;

        public static final int shape_ad_bg = 0x7f060102;

        public static final int shape_ad_full_bg = 0x7f060103;

        public static final int shape_bg_bdb3f8_circle = 0x7f060104;

        public static final int shape_bg_ded9fb_circle = 0x7f060105;

        public static final int vip_bt_shape = 0x7f06010f;

        private drawable() {
        }
    }

    public static final class id {

        public static final int CIRCLE = 0x7f070001;

        public static final int RECTANGLE = 0x7f070003;

        public static final int ROUNDRECTANGLE = 0x7f070004;

        public static final int ROUNDRECTANGLETOP = 0x7f070005;

        public static final int activity_main_webview = 0x7f07000d;

        public static final int ad2_layout = 0x7f07000e;

        public static final int ad_back_icon = 0x7f07000f;

        public static final int ad_close = 0x7f070010;

        public static final int ad_detail = 0x7f070011;

        public static final int ad_image = 0x7f070012;

        public static final int ad_time = 0x7f070013;

        public static final int ad_title = 0x7f070014;

        public static final int ad_top_bar = 0x7f070015;

        public static final int animation_num = 0x7f070019;

        public static final int auto_full_style = 0x7f07001d;

        public static final int auto_small_style = 0x7f07001e;

        public static final int avatar = 0x7f07001f;

        public static final int back = 0x7f070020;

        public static final int backgroundHolder = 0x7f070023;

        public static final int both = 0x7f070028;

        public static final int bottom = 0x7f070029;

        public static final int bottom_container = 0x7f070032;

        public static final int bottom_controller = 0x7f070033;

        public static final int bottom_normal = 0x7f070034;

        public static final int bottom_progress = 0x7f070035;

        public static final int bs_gridView = 0x7f070036;

        public static final int bs_textView = 0x7f070037;

        public static final int cardview = 0x7f070042;

        public static final int center_container = 0x7f070047;

        public static final int chat_list_view = 0x7f070048;

        public static final int circle = 0x7f07004b;

        public static final int column_line = 0x7f070050;

        public static final int complete_container = 0x7f070052;

        public static final int container = 0x7f070053;

        public static final int cover_image = 0x7f07005a;

        public static final int curr_time = 0x7f07005d;

        public static final int danmu_avatar = 0x7f070063;

        public static final int danmu_content = 0x7f070064;

        public static final int danmu_name = 0x7f070065;

        public static final int dlna_gridView = 0x7f07006d;

        public static final int dlna_textView = 0x7f07006e;

        public static final int dots = 0x7f07006f;

        public static final int explore_progressBar = 0x7f070077;

        public static final int favorite = 0x7f070078;

        public static final int full_style = 0x7f07008a;

        public static final int fullscreen = 0x7f07008b;

        public static final int fullscreen1 = 0x7f07008c;

        public static final int gif_loading = 0x7f07008d;

        public static final int gift = 0x7f07008e;

        public static final int giftIv = 0x7f07008f;

        public static final int gift_name = 0x7f070090;

        public static final int gift_num = 0x7f070091;

        public static final int gift_type = 0x7f070092;

        public static final int gift_type_gif = 0x7f070093;

        public static final int gridView = 0x7f070095;

        public static final int grid_fragment_home_item_ccb = 0x7f070096;

        public static final int grid_fragment_home_item_img = 0x7f070097;

        public static final int grid_fragment_home_item_txt = 0x7f070098;

        public static final int grid_item = 0x7f070099;

        public static final int headIv = 0x7f07009c;

        public static final int icon = 0x7f0700a0;

        public static final int icon1 = 0x7f0700a1;

        public static final int image = 0x7f0700a5;

        public static final int infoRl = 0x7f0700b3;

        public static final int infoTv = 0x7f0700b5;

        public static final int item_touch_helper_previous_elevation = 0x7f0700c3;

        public static final int iv_background = 0x7f0700c6;

        public static final int iv_dlna = 0x7f0700c9;

        public static final int iv_dunmaku = 0x7f0700ca;

        public static final int iv_icon = 0x7f0700cb;

        public static final int iv_loop = 0x7f0700cc;

        public static final int iv_love = 0x7f0700cd;

        public static final int iv_more = 0x7f0700ce;

        public static final int iv_next = 0x7f0700cf;

        public static final int iv_play = 0x7f0700d0;

        public static final int iv_play1 = 0x7f0700d1;

        public static final int iv_power = 0x7f0700d2;

        public static final int iv_refresh = 0x7f0700d3;

        public static final int iv_replay = 0x7f0700d4;

        public static final int iv_screen = 0x7f0700d5;

        public static final int iv_shot = 0x7f0700d6;

        public static final int iv_thumb = 0x7f0700d7;

        public static final int iv_volume = 0x7f0700d8;

        public static final int layout_swipe_refresh = 0x7f0700e0;

        public static final int layout_bs = 0x7f0700db;

        public static final int layout_dlna = 0x7f0700dc;

        public static final int layout_more = 0x7f0700de;

        public static final int layout_rate = 0x7f0700df;

        public static final int left_image = 0x7f0700e7;

        public static final int level = 0x7f0700e8;

        public static final int light = 0x7f0700e9;

        public static final int linearLayout = 0x7f0700ec;

        public static final int list_message = 0x7f0700f1;

        public static final int live_focus = 0x7f0700f3;

        public static final int live_points = 0x7f0700f4;

        public static final int live_user_avatar = 0x7f0700f5;

        public static final int live_user_info = 0x7f0700f6;

        public static final int live_user_list = 0x7f0700f7;

        public static final int ll_gift_parent = 0x7f0700f9;

        public static final int load_gif = 0x7f0700fb;

        public static final int loading = 0x7f0700fc;

        public static final int lock = 0x7f0700fe;

        public static final int message = 0x7f07010d;

        public static final int money = 0x7f070115;

        public static final int mainText = 0x7f070100;

        public static final int music_view_id = 0x7f070118;

        public static final int negtive = 0x7f07011c;

        public static final int net_warning_layout = 0x7f07011d;

        public static final int next_image = 0x7f07011f;

        public static final int nickNameTv = 0x7f070120;

        public static final int number_indicator_spinner_content = 0x7f070126;

        public static final int play_btn = 0x7f07012d;

        public static final int positive = 0x7f07012f;

        public static final int pro_percent = 0x7f070132;

        public static final int progress_view = 0x7f070135;

        public static final int radio_group = 0x7f070142;

        public static final int rowBG = 0x7f070156;

        public static final int rowButton = 0x7f070157;

        public static final int rowFG = 0x7f070158;

        public static final int rtc_room_chat_msg_msg_tv = 0x7f070159;

        public static final int rtcroom_chat_icon = 0x7f07015a;

        public static final int rtcroom_chat_msg_user_and_time_tv = 0x7f07015b;

        public static final int seekBar = 0x7f070163;

        public static final int send = 0x7f070167;

        public static final int shape_bacground = 0x7f070168;

        public static final int small_style = 0x7f070170;

        public static final int snapshot = 0x7f070172;

        public static final int snapshot_image = 0x7f070173;

        public static final int start = 0x7f070175;

        public static final int start_play = 0x7f070176;

        public static final int status_btn = 0x7f070179;

        public static final int stop_fullscreen = 0x7f07017b;

        public static final int subText = 0x7f07017c;

        public static final int textView = 0x7f070183;

        public static final int thumb = 0x7f070185;

        public static final int tiktok_View = 0x7f070186;

        public static final int title = 0x7f070189;

        public static final int title_container = 0x7f07018e;

        public static final int top = 0x7f070191;

        public static final int top_container = 0x7f070195;

        public static final int total_time = 0x7f070198;

        public static final int tv_back = 0x7f07019c;

        public static final int tv_backgroud = 0x7f07019d;

        public static final int tv_beishu = 0x7f07019e;

        public static final int tv_comment = 0x7f0701a3;

        public static final int tv_comment_num = 0x7f0701a4;

        public static final int tv_content = 0x7f0701a6;

        public static final int tv_definition = 0x7f0701a7;

        public static final int tv_focus = 0x7f0701a8;

        public static final int tv_head = 0x7f0701a9;

        public static final int tv_like = 0x7f0701aa;

        public static final int tv_like_num = 0x7f0701ab;

        public static final int tv_music_name = 0x7f0701ad;

        public static final int tv_music_note = 0x7f0701ae;

        public static final int tv_pan = 0x7f0701af;

        public static final int tv_percent = 0x7f0701b0;

        public static final int tv_share = 0x7f0701b1;

        public static final int tv_share_num = 0x7f0701b2;

        public static final int tv_title = 0x7f0701b3;

        public static final int tv_user_name = 0x7f0701b4;

        public static final int userIcon = 0x7f0701bc;

        public static final int view_pager = 0x7f0701c4;

        public static final int vip = 0x7f0701c5;

        public static final int vip_login = 0x7f0701c6;

        public static final int vv = 0x7f0701c7;

        public static final int vv_back_icon = 0x7f0701c8;

        public static final int vv_hongbao = 0x7f0701c9;

        public static final int vvp = 0x7f0701ca;

        private id() {
        }
    }

    public static final class layout {

        public static final int common_dialog_layout = 0x7f090005;

        public static final int common_gift_dialog_layout = 0x7f090006;

        public static final int grid_fragment_home = 0x7f09001e;

        public static final int img_text_bt = 0x7f09001f;

        public static final int item_gift = 0x7f090021;

        public static final int item_gift_message = 0x7f090022;

        public static final int item_menber = 0x7f090023;

        public static final int item_message = 0x7f090024;

        public static final int item_view_load_more = 0x7f090025;

        public static final int layout_ad_activity = 0x7f090026;

        public static final int layout_ad_activity_title = 0x7f090027;

        public static final int layout_ad_control_view = 0x7f090028;

        public static final int layout_ad_image_view = 0x7f090029;

        public static final int layout_ad_video_view = 0x7f09002a;

        public static final int layout_bs_item = 0x7f09002b;

        public static final int layout_bs_pop = 0x7f09002c;

        public static final int layout_complete_view = 0x7f09002d;

        public static final int layout_danmaku = 0x7f09002e;

        public static final int layout_dlna_control_view = 0x7f09002f;

        public static final int layout_dlna_item = 0x7f090030;

        public static final int layout_dlna_pop = 0x7f090031;

        public static final int layout_error_view = 0x7f090033;

        public static final int layout_fixd_main_view = 0x7f090034;

        public static final int layout_gesture_control_view = 0x7f090035;

        public static final int layout_live_control_view = 0x7f090036;

        public static final int layout_more_pop = 0x7f090037;

        public static final int layout_prepare_view = 0x7f090038;

        public static final int layout_rate_item = 0x7f090039;

        public static final int layout_rate_pop = 0x7f09003a;

        public static final int layout_remote_pop = 0x7f09003b;

        public static final int layout_slide_full = 0x7f09003c;

        public static final int layout_slide_full_controller = 0x7f09003d;

        public static final int layout_slide_full_item = 0x7f09003e;

        public static final int layout_standard_controller = 0x7f09003f;

        public static final int layout_title_view = 0x7f090040;

        public static final int layout_vip_view = 0x7f090041;

        public static final int layout_vod_control_view = 0x7f090042;

        public static final int likeview = 0x7f090043;

        public static final int number_indicator_spinner = 0x7f090078;

        public static final int recycler_row = 0x7f090080;

        public static final int rtcroom_chatview_item_left = 0x7f090081;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ad_back = 0x7f0b0000;
        public static final int ad_cancel = 0x7f0b0001;


        private mipmap() {
        }
    }


    public static final class string {

        public static final int chat_hint = 0x7f0c0031;

        public static final int dkplayer_complete = 0x7f0c0070;
        public static final int dkplayer_continue_play = 0x7f0c0071;
        public static final int dkplayer_error_message = 0x7f0c0072;
        public static final int dkplayer_lock_tip = 0x7f0c0073;
        public static final int dkplayer_locked = 0x7f0c0074;
        public static final int dkplayer_name = 0x7f0c0075;
        public static final int dkplayer_replay = 0x7f0c0076;
        public static final int dkplayer_retry = 0x7f0c0077;
        public static final int dkplayer_unlocked = 0x7f0c0078;
        public static final int dkplayer_wifi_tip = 0x7f0c0079;

        public static final int loading = 0x7f0c007d;

        public static final int no_more_data = 0x7f0c0090;

        public static final int vip_login = 0x7f0c0099;

        public static final int vip_look = 0x7f0c009a;

        private string() {
        }
    }


    public static final class style {

        public static final int AppBaseTheme = 0x7f0d0000;

        public static final int AppTheme = 0x7f0d0001;

        public static final int CustomDialog = 0x7f0d0002;

        public static final int CustomGiftDialog = 0x7f0d0003;

        public static final int TransparentTheme = 0x7f0d000f;

        public static final int adIcon = 0x7f0d0012;

        public static final int adText = 0x7f0d0013;

        public static final int translucent = 0x7f0d001a;

        private style() {
        }


    }

    public static final class styleable {
        public static final int[] AnimationImageView = { 0x7f020000, 0x7f020001, 0x7f020002, 0x7f020003 };

        public static final int AnimationImageView_aiv_anim_circle_src = 0;

        public static final int AnimationImageView_aiv_circle_src = 1;

        public static final int AnimationImageView_aiv_image_src = 2;

        public static final int AnimationImageView_aiv_scale_offset = 3;

        public static final int[] AroundCircleView = { 0x7f02007f, 0x7f020080, 0x7f020081 };

        public static final int AroundCircleView_textBgColor = 0;

        public static final int AroundCircleView_textColor = 1;

        public static final int AroundCircleView_textSize = 2;

        public static final int[] CircleImageView = { 0x7f02001a,
                0x7f02001b, 0x7f02001c, 0x7f02001d };

        public static final int CircleImageView_civ_border_color = 0;

        public static final int CircleImageView_civ_border_overlay = 1;

        public static final int CircleImageView_civ_border_width = 2;

        public static final int CircleImageView_civ_circle_background_color = 3;

        public static final int[] CircleMusicView = { 0x7f020013,
                0x7f020014, 0x7f020015, 0x7f020016 };

        public static final int CircleMusicView_circle_music_view_progress_buffer_color = 0;

        public static final int CircleMusicView_circle_music_view_progress_color = 1;

        public static final int CircleMusicView_circle_music_view_progress_slot_color = 2;

        public static final int CircleMusicView_circle_music_view_progress_width = 3;

        public static final int[] DanmakuLayout = { 0x7f020008,
                0x7f020022, 0x7f020023, 0x7f020040, 0x7f020051 };

        public static final int DanmakuLayout_auto_lines = 0;

        public static final int DanmakuLayout_danmaku_auto_height = 1;

        public static final int DanmakuLayout_danmaku_clickable = 2;

        public static final int DanmakuLayout_lines = 3;

        public static final int DanmakuLayout_max_count = 4;

        public static final int[] LikeButton = { 0x7f020005,
                0x7f020012, 0x7f020019, 0x7f020025, 0x7f020026, 0x7f020036,
                0x7f020037, 0x7f02003c, 0x7f02003e, 0x7f02003f, 0x7f020089 };

        public static final int LikeButton_anim_scale_factor = 0;

        public static final int LikeButton_circle_end_color = 1;

        public static final int LikeButton_circle_start_color = 2;

        public static final int LikeButton_dots_primary_color = 3;

        public static final int LikeButton_dots_secondary_color = 4;

        public static final int LikeButton_icon_size = 5;

        public static final int LikeButton_icon_type = 6;

        public static final int LikeButton_is_enabled = 7;

        public static final int LikeButton_like_drawable = 8;

        public static final int LikeButton_liked = 9;

        public static final int LikeButton_unlike_drawable = 10;

        public static final int[] LoadingView = { 0x7f020020,
                0x7f020021, 0x7f020034, 0x7f020044, 0x7f020052, 0x7f020055,
                0x7f02006b, 0x7f02006c, 0x7f020074, 0x7f020075, 0x7f020076,
                0x7f02007c };

        public static final int LoadingView_color1 = 0;

        public static final int LoadingView_color2 = 1;

        public static final int LoadingView_gap = 2;

        public static final int LoadingView_ltrScale = 3;

        public static final int LoadingView_mixColor = 4;

        public static final int LoadingView_pauseDuration = 5;

        public static final int LoadingView_radius1 = 6;

        public static final int LoadingView_radius2 = 7;

        public static final int LoadingView_rtlScale = 8;

        public static final int LoadingView_scaleEndFraction = 9;

        public static final int LoadingView_scaleStartFraction = 10;

        public static final int LoadingView_startDuration = 11;

        public static final int[] MaterialProgressBar = { 0x7f020009,
                0x7f020027, 0x7f020057, 0x7f020078 };

        public static final int MaterialProgressBar_backgroundColour = 0;

        public static final int MaterialProgressBar_duration = 1;

        public static final int MaterialProgressBar_progressColour = 2;

        public static final int MaterialProgressBar_secondaryProgressColour = 3;

        public static final int[] MusicalNoteLayout = { 0x7f020017,
                0x7f020018 };

        public static final int MusicalNoteLayout_circle_music_view_res = 0;

        public static final int MusicalNoteLayout_circle_music_view_size = 1;

        public static final int[] ProgressWheel = { 0x7f020047,
                0x7f020048, 0x7f020049, 0x7f02004a, 0x7f02004b, 0x7f02004c,
                0x7f02004d, 0x7f02004e, 0x7f02004f, 0x7f020050 };

        public static final int ProgressWheel_matProg_barColor = 0;

        public static final int ProgressWheel_matProg_barSpinCycleTime = 1;

        public static final int ProgressWheel_matProg_barWidth = 2;

        public static final int ProgressWheel_matProg_circleRadius = 3;

        public static final int ProgressWheel_matProg_fillRadius = 4;

        public static final int ProgressWheel_matProg_linearProgress = 5;

        public static final int ProgressWheel_matProg_progressIndeterminate = 6;

        public static final int ProgressWheel_matProg_rimColor = 7;

        public static final int ProgressWheel_matProg_rimWidth = 8;

        public static final int ProgressWheel_matProg_spinSpeed = 9;

        public static final int[] RCAttrs = { 0x7f02001f,
                0x7f02006e, 0x7f02006f, 0x7f020070, 0x7f020071, 0x7f020072,
                0x7f020073, 0x7f02007d, 0x7f02007e };

        public static final int RCAttrs_clip_background = 0;

        public static final int RCAttrs_round_as_circle = 1;

        public static final int RCAttrs_round_corner = 2;

        public static final int RCAttrs_round_corner_bottom_left = 3;

        public static final int RCAttrs_round_corner_bottom_right = 4;

        public static final int RCAttrs_round_corner_top_left = 5;

        public static final int RCAttrs_round_corner_top_right = 6;

        public static final int RCAttrs_stroke_color = 7;

        public static final int RCAttrs_stroke_width = 8;

        public static final int[] RCRelativeLayout = { 0x7f02001f,
                0x7f02006e, 0x7f02006f, 0x7f020070, 0x7f020071, 0x7f020072,
                0x7f020073, 0x7f02007d, 0x7f02007e };

        public static final int RCRelativeLayout_clip_background = 0;

        public static final int RCRelativeLayout_round_as_circle = 1;

        public static final int RCRelativeLayout_round_corner = 2;

        public static final int RCRelativeLayout_round_corner_bottom_left = 3;

        public static final int RCRelativeLayout_round_corner_bottom_right = 4;

        public static final int RCRelativeLayout_round_corner_top_left = 5;

        public static final int RCRelativeLayout_round_corner_top_right = 6;

        public static final int RCRelativeLayout_stroke_color = 7;

        public static final int RCRelativeLayout_stroke_width = 8;

        public static final int[] RecyclerView = { 0x010100c4,
                0x010100f1, 0x7f02003d, 0x7f02006d, 0x7f02007a, 0x7f02007b };

        public static final int RecyclerView_android_descendantFocusability = 1;

        public static final int RecyclerView_android_orientation = 0;

        public static final int RecyclerView_layoutManager = 2;

        public static final int RecyclerView_reverseLayout = 3;

        public static final int RecyclerView_spanCount = 4;

        public static final int RecyclerView_stackFromEnd = 5;

        public static final int[] RoundImageView = { 0x7f02000a,
                0x7f02000b, 0x7f020046 };

        public static final int RoundImageView_borderColor_Ri = 0;

        public static final int RoundImageView_borderWidth_Ri = 1;

        public static final int RoundImageView_maskType = 2;

        public static final int[] StrokeTextView = { 0x7f02003a,
                0x7f020054 };

        public static final int StrokeTextView_innnerColor = 0;

        public static final int StrokeTextView_outerColor = 1;

        public static final int[] SwipyRefreshLayout = { 0x7f020024 };

        public static final int SwipyRefreshLayout_direction = 0;

        private styleable() {
        }
    }
}
