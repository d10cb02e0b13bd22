package com.taobao.uikit.iconfont;

/**
 * icon fonts
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int uik_icon_1111 = 2131691001;

        public static final int uik_icon_1212 = 2131691002;

        public static final int uik_icon_38 = 2131691003;

        public static final int uik_icon_activity = 2131691004;

        public static final int uik_icon_activity_fill = 2131691005;

        public static final int uik_icon_add = 2131691006;

        public static final int uik_icon_add_light = 2131691007;

        public static final int uik_icon_address_book = 2131691008;

        public static final int uik_icon_album = 2131691009;

        public static final int uik_icon_all = 2131691010;

        public static final int uik_icon_appreciate = 2131691011;

        public static final int uik_icon_appreciate_fill = 2131691012;

        public static final int uik_icon_appreciate_fill_light = 2131691013;

        public static final int uik_icon_appreciate_light = 2131691014;

        public static final int uik_icon_appreciated_fill = 2131691015;

        public static final int uik_icon_apps = 2131691016;

        public static final int uik_icon_arrow_left_fill = 2131691017;

        public static final int uik_icon_arrow_up_fill = 2131691018;

        public static final int uik_icon_ask = 2131691019;

        public static final int uik_icon_ask_fill = 2131691020;

        public static final int uik_icon_attention = 2131691021;

        public static final int uik_icon_attention_favor = 2131691022;

        public static final int uik_icon_attention_favor_fill = 2131691023;

        public static final int uik_icon_attention_fill = 2131691024;

        public static final int uik_icon_attention_forbid = 2131691025;

        public static final int uik_icon_attention_forbid_fill = 2131691026;

        public static final int uik_icon_attention_light = 2131691027;

        public static final int uik_icon_auction = 2131691028;

        public static final int uik_icon_baby = 2131691029;

        public static final int uik_icon_baby_fill = 2131691030;

        public static final int uik_icon_back = 2131691031;

        public static final int uik_icon_back_android = 2131691032;

        public static final int uik_icon_back_android_light = 2131691033;

        public static final int uik_icon_back_delete = 2131691034;

        public static final int uik_icon_back_light = 2131691035;

        public static final int uik_icon_backward_fill = 2131691036;

        public static final int uik_icon_bad = 2131691037;

        public static final int uik_icon_bar_code = 2131691038;

        public static final int uik_icon_big = 2131691039;

        public static final int uik_icon_bomb = 2131691040;

        public static final int uik_icon_bomb_fill = 2131691041;

        public static final int uik_icon_brand = 2131691042;

        public static final int uik_icon_brand_fill = 2131691043;

        public static final int uik_icon_brand_sale = 2131691044;

        public static final int uik_icon_brand_sale_fill = 2131691045;

        public static final int uik_icon_broadcast_fill = 2131691046;

        public static final int uik_icon_calendar = 2131691047;

        public static final int uik_icon_camera = 2131691048;

        public static final int uik_icon_camera_add = 2131691049;

        public static final int uik_icon_camera_fill = 2131691050;

        public static final int uik_icon_camera_light = 2131691051;

        public static final int uik_icon_camera_rotate = 2131691052;

        public static final int uik_icon_cardboard = 2131691053;

        public static final int uik_icon_cardboard_fill = 2131691054;

        public static final int uik_icon_cardboard_forbid = 2131691055;

        public static final int uik_icon_cart = 2131691056;

        public static final int uik_icon_cart_fill = 2131691057;

        public static final int uik_icon_cart_fill_light = 2131691058;

        public static final int uik_icon_cart_light = 2131691059;

        public static final int uik_icon_cascades = 2131691060;

        public static final int uik_icon_change_light = 2131691061;

        public static final int uik_icon_check = 2131691062;

        public static final int uik_icon_choiceness = 2131691063;

        public static final int uik_icon_choiceness_fill = 2131691064;

        public static final int uik_icon_circle = 2131691065;

        public static final int uik_icon_circle_fill = 2131691066;

        public static final int uik_icon_close = 2131691067;

        public static final int uik_icon_close_light = 2131691068;

        public static final int uik_icon_clothes = 2131691069;

        public static final int uik_icon_clothes_fill = 2131691070;

        public static final int uik_icon_coffee = 2131691071;

        public static final int uik_icon_coin = 2131691072;

        public static final int uik_icon_command = 2131691073;

        public static final int uik_icon_command_fill = 2131691074;

        public static final int uik_icon_comment = 2131691075;

        public static final int uik_icon_comment_fill = 2131691076;

        public static final int uik_icon_comment_fill_light = 2131691077;

        public static final int uik_icon_comment_light = 2131691078;

        public static final int uik_icon_community = 2131691079;

        public static final int uik_icon_community_fill = 2131691080;

        public static final int uik_icon_community_fill_light = 2131691081;

        public static final int uik_icon_community_light = 2131691082;

        public static final int uik_icon_copy = 2131691083;

        public static final int uik_icon_countdown = 2131691084;

        public static final int uik_icon_countdown_fill = 2131691085;

        public static final int uik_icon_crazy = 2131691086;

        public static final int uik_icon_crazy_fill = 2131691087;

        public static final int uik_icon_creative = 2131691088;

        public static final int uik_icon_creative_fill = 2131691089;

        public static final int uik_icon_crown = 2131691090;

        public static final int uik_icon_crown_fill = 2131691091;

        public static final int uik_icon_cut = 2131691092;

        public static final int uik_icon_delete = 2131691093;

        public static final int uik_icon_delete_fill = 2131691094;

        public static final int uik_icon_delete_light = 2131691095;

        public static final int uik_icon_deliver = 2131691096;

        public static final int uik_icon_deliver_fill = 2131691097;

        public static final int uik_icon_discover = 2131691098;

        public static final int uik_icon_discover_fill = 2131691099;

        public static final int uik_icon_down = 2131691100;

        public static final int uik_icon_down_light = 2131691101;

        public static final int uik_icon_dress = 2131691102;

        public static final int uik_icon_edit = 2131691103;

        public static final int uik_icon_edit_light = 2131691104;

        public static final int uik_icon_emoji = 2131691105;

        public static final int uik_icon_emoji_add = 2131691106;

        public static final int uik_icon_emoji_fill = 2131691107;

        public static final int uik_icon_emoji_flash_fill = 2131691108;

        public static final int uik_icon_emoji_light = 2131691109;

        public static final int uik_icon_evaluate = 2131691110;

        public static final int uik_icon_evaluate_fill = 2131691111;

        public static final int uik_icon_exit = 2131691112;

        public static final int uik_icon_explore = 2131691113;

        public static final int uik_icon_explore_fill = 2131691114;

        public static final int uik_icon_expressman = 2131691115;

        public static final int uik_icon_favor = 2131691116;

        public static final int uik_icon_favor_fill = 2131691117;

        public static final int uik_icon_favor_fill_light = 2131691118;

        public static final int uik_icon_favor_light = 2131691119;

        public static final int uik_icon_female = 2131691120;

        public static final int uik_icon_file = 2131691121;

        public static final int uik_icon_filter = 2131691122;

        public static final int uik_icon_flash_light_close = 2131691123;

        public static final int uik_icon_flash_light_open = 2131691124;

        public static final int uik_icon_flashbuy = 2131691125;

        public static final int uik_icon_flashbuy_fill = 2131691126;

        public static final int uik_icon_focus = 2131691127;

        public static final int uik_icon_fold = 2131691128;

        public static final int uik_icon_footprint = 2131691129;

        public static final int uik_icon_form = 2131691130;

        public static final int uik_icon_form_favor_light = 2131691131;

        public static final int uik_icon_form_fill = 2131691132;

        public static final int uik_icon_form_fill_light = 2131691133;

        public static final int uik_icon_form_light = 2131691134;

        public static final int uik_icon_forward = 2131691135;

        public static final int uik_icon_forward_fill = 2131691136;

        public static final int uik_icon_friend = 2131691137;

        public static final int uik_icon_friend_add = 2131691138;

        public static final int uik_icon_friend_add_fill = 2131691139;

        public static final int uik_icon_friend_add_light = 2131691140;

        public static final int uik_icon_friend_famous = 2131691141;

        public static final int uik_icon_friend_favor = 2131691142;

        public static final int uik_icon_friend_fill = 2131691143;

        public static final int uik_icon_friend_light = 2131691144;

        public static final int uik_icon_friend_settings_light = 2131691145;

        public static final int uik_icon_full = 2131691146;

        public static final int uik_icon_furniture = 2131691147;

        public static final int uik_icon_game = 2131691148;

        public static final int uik_icon_global = 2131691149;

        public static final int uik_icon_global_light = 2131691150;

        public static final int uik_icon_goods = 2131691151;

        public static final int uik_icon_goods_favor = 2131691152;

        public static final int uik_icon_goods_favor_light = 2131691153;

        public static final int uik_icon_goods_fill = 2131691154;

        public static final int uik_icon_goods_hot_fill = 2131691155;

        public static final int uik_icon_goods_light = 2131691156;

        public static final int uik_icon_goods_new = 2131691157;

        public static final int uik_icon_goods_new_fill = 2131691158;

        public static final int uik_icon_goods_new_fill_light = 2131691159;

        public static final int uik_icon_goods_new_light = 2131691160;

        public static final int uik_icon_group = 2131691161;

        public static final int uik_icon_group_fill = 2131691162;

        public static final int uik_icon_group_fill_light = 2131691163;

        public static final int uik_icon_group_light = 2131691164;

        public static final int uik_icon_haodian = 2131691165;

        public static final int uik_icon_home = 2131691166;

        public static final int uik_icon_home_fill = 2131691167;

        public static final int uik_icon_home_fill_light = 2131691168;

        public static final int uik_icon_home_light = 2131691169;

        public static final int uik_icon_hot = 2131691170;

        public static final int uik_icon_hot_fill = 2131691171;

        public static final int uik_icon_hot_light = 2131691172;

        public static final int uik_icon_hua = 2131691173;

        public static final int uik_icon_info = 2131691174;

        public static final int uik_icon_info_fill = 2131691175;

        public static final int uik_icon_ju = 2131691176;

        public static final int uik_icon_juhuasuan = 2131691177;

        public static final int uik_icon_keyboard = 2131691178;

        public static final int uik_icon_keyboard_light = 2131691179;

        public static final int uik_icon_light = 2131691180;

        public static final int uik_icon_light_auto = 2131691181;

        public static final int uik_icon_light_fill = 2131691182;

        public static final int uik_icon_light_forbid = 2131691183;

        public static final int uik_icon_like = 2131691184;

        public static final int uik_icon_like_fill = 2131691185;

        public static final int uik_icon_link = 2131691186;

        public static final int uik_icon_list = 2131691187;

        public static final int uik_icon_living = 2131691188;

        public static final int uik_icon_loading = 2131691189;

        public static final int uik_icon_location = 2131691190;

        public static final int uik_icon_location_fill = 2131691191;

        public static final int uik_icon_location_light = 2131691192;

        public static final int uik_icon_lock = 2131691193;

        public static final int uik_icon_magic = 2131691194;

        public static final int uik_icon_mail = 2131691195;

        public static final int uik_icon_male = 2131691196;

        public static final int uik_icon_mall_fill_light = 2131691197;

        public static final int uik_icon_mall_light = 2131691198;

        public static final int uik_icon_mao = 2131691199;

        public static final int uik_icon_mark = 2131691200;

        public static final int uik_icon_mark_fill = 2131691201;

        public static final int uik_icon_medal = 2131691202;

        public static final int uik_icon_medal_fill = 2131691203;

        public static final int uik_icon_medal_fill_light = 2131691204;

        public static final int uik_icon_medal_light = 2131691205;

        public static final int uik_icon_message = 2131691206;

        public static final int uik_icon_message_fill = 2131691207;

        public static final int uik_icon_message_fill_light = 2131691208;

        public static final int uik_icon_message_light = 2131691209;

        public static final int uik_icon_mobile = 2131691210;

        public static final int uik_icon_mobile_fill = 2131691211;

        public static final int uik_icon_mobile_taobao = 2131691212;

        public static final int uik_icon_money_bag = 2131691213;

        public static final int uik_icon_money_bag_fill = 2131691214;

        public static final int uik_icon_more = 2131691215;

        public static final int uik_icon_more_android_light = 2131691216;

        public static final int uik_icon_more_light = 2131691217;

        public static final int uik_icon_move = 2131691218;

        public static final int uik_icon_music_fill = 2131691219;

        public static final int uik_icon_music_forbid_fill = 2131691220;

        public static final int uik_icon_my = 2131691221;

        public static final int uik_icon_my_fill = 2131691222;

        public static final int uik_icon_my_fill_light = 2131691223;

        public static final int uik_icon_my_light = 2131691224;

        public static final int uik_icon_new = 2131691225;

        public static final int uik_icon_new_fill = 2131691226;

        public static final int uik_icon_news = 2131691227;

        public static final int uik_icon_news_fill = 2131691228;

        public static final int uik_icon_news_fill_light = 2131691229;

        public static final int uik_icon_news_hot = 2131691230;

        public static final int uik_icon_news_hot_fill = 2131691231;

        public static final int uik_icon_news_hot_fill_light = 2131691232;

        public static final int uik_icon_news_hot_light = 2131691233;

        public static final int uik_icon_news_light = 2131691234;

        public static final int uik_icon_notice = 2131691235;

        public static final int uik_icon_notice_fill = 2131691236;

        public static final int uik_icon_notice_forbid_fill = 2131691237;

        public static final int uik_icon_notification = 2131691238;

        public static final int uik_icon_notification_fill = 2131691239;

        public static final int uik_icon_notification_forbid_fill = 2131691240;

        public static final int uik_icon_oppose_fill_light = 2131691241;

        public static final int uik_icon_oppose_light = 2131691242;

        public static final int uik_icon_order = 2131691243;

        public static final int uik_icon_paint = 2131691244;

        public static final int uik_icon_paint_fill = 2131691245;

        public static final int uik_icon_pay = 2131691246;

        public static final int uik_icon_people = 2131691247;

        public static final int uik_icon_people_fill = 2131691248;

        public static final int uik_icon_people_list = 2131691249;

        public static final int uik_icon_people_list_light = 2131691250;

        public static final int uik_icon_phone = 2131691251;

        public static final int uik_icon_phone_light = 2131691252;

        public static final int uik_icon_pic = 2131691253;

        public static final int uik_icon_pic_fill = 2131691254;

        public static final int uik_icon_pic_light = 2131691255;

        public static final int uik_icon_pick = 2131691256;

        public static final int uik_icon_play_fill = 2131691257;

        public static final int uik_icon_post = 2131691258;

        public static final int uik_icon_present = 2131691259;

        public static final int uik_icon_present_fill = 2131691260;

        public static final int uik_icon_profile = 2131691261;

        public static final int uik_icon_profile_fill = 2131691262;

        public static final int uik_icon_profile_light = 2131691263;

        public static final int uik_icon_pull_down = 2131691264;

        public static final int uik_icon_pull_left = 2131691265;

        public static final int uik_icon_pull_right = 2131691266;

        public static final int uik_icon_pull_up = 2131691267;

        public static final int uik_icon_punch = 2131691268;

        public static final int uik_icon_punch_light = 2131691269;

        public static final int uik_icon_qi = 2131691270;

        public static final int uik_icon_qiang = 2131691271;

        public static final int uik_icon_qr_code = 2131691272;

        public static final int uik_icon_qr_code_light = 2131691273;

        public static final int uik_icon_question = 2131691274;

        public static final int uik_icon_question_fill = 2131691275;

        public static final int uik_icon_radio = 2131691276;

        public static final int uik_icon_radio_box_fill = 2131691277;

        public static final int uik_icon_rank = 2131691278;

        public static final int uik_icon_rank_fill = 2131691279;

        public static final int uik_icon_read = 2131691280;

        public static final int uik_icon_recharge = 2131691281;

        public static final int uik_icon_recharge_fill = 2131691282;

        public static final int uik_icon_record = 2131691283;

        public static final int uik_icon_record_fill = 2131691284;

        public static final int uik_icon_record_light = 2131691285;

        public static final int uik_icon_redpacket = 2131691286;

        public static final int uik_icon_redpacket_fill = 2131691287;

        public static final int uik_icon_refresh = 2131691288;

        public static final int uik_icon_refresh_light = 2131691289;

        public static final int uik_icon_refund = 2131691290;

        public static final int uik_icon_remind = 2131691291;

        public static final int uik_icon_repair = 2131691292;

        public static final int uik_icon_repair_fill = 2131691293;

        public static final int uik_icon_repeal = 2131691294;

        public static final int uik_icon_return = 2131691295;

        public static final int uik_icon_reward = 2131691296;

        public static final int uik_icon_reward_fill = 2131691297;

        public static final int uik_icon_right = 2131691298;

        public static final int uik_icon_rob = 2131691299;

        public static final int uik_icon_rob_fill = 2131691300;

        public static final int uik_icon_round = 2131691301;

        public static final int uik_icon_round_add = 2131691302;

        public static final int uik_icon_round_add_fill = 2131691303;

        public static final int uik_icon_round_add_light = 2131691304;

        public static final int uik_icon_round_check = 2131691305;

        public static final int uik_icon_round_check_fill = 2131691306;

        public static final int uik_icon_round_close = 2131691307;

        public static final int uik_icon_round_close_fill = 2131691308;

        public static final int uik_icon_round_close_fill_light = 2131691309;

        public static final int uik_icon_round_close_light = 2131691310;

        public static final int uik_icon_round_comment_light = 2131691311;

        public static final int uik_icon_round_crown_fill = 2131691312;

        public static final int uik_icon_round_down = 2131691313;

        public static final int uik_icon_round_down_light = 2131691314;

        public static final int uik_icon_round_favor_fill = 2131691315;

        public static final int uik_icon_round_friend_fill = 2131691316;

        public static final int uik_icon_round_left_fill = 2131691317;

        public static final int uik_icon_round_light_fill = 2131691318;

        public static final int uik_icon_round_like_fill = 2131691319;

        public static final int uik_icon_round_link_fill = 2131691320;

        public static final int uik_icon_round_list_light = 2131691321;

        public static final int uik_icon_round_location_fill = 2131691322;

        public static final int uik_icon_round_menu_fill = 2131691323;

        public static final int uik_icon_round_pay = 2131691324;

        public static final int uik_icon_round_pay_fill = 2131691325;

        public static final int uik_icon_round_people_fill = 2131691326;

        public static final int uik_icon_round_rank_fill = 2131691327;

        public static final int uik_icon_round_record_fill = 2131691328;

        public static final int uik_icon_round_redpacket = 2131691329;

        public static final int uik_icon_round_redpacket_fill = 2131691330;

        public static final int uik_icon_round_right = 2131691331;

        public static final int uik_icon_round_right_fill = 2131691332;

        public static final int uik_icon_round_shop_fill = 2131691333;

        public static final int uik_icon_round_skin_fill = 2131691334;

        public static final int uik_icon_round_text_fill = 2131691335;

        public static final int uik_icon_round_ticket = 2131691336;

        public static final int uik_icon_round_ticket_fill = 2131691337;

        public static final int uik_icon_round_transfer = 2131691338;

        public static final int uik_icon_round_transfer_fill = 2131691339;

        public static final int uik_icon_safe = 2131691340;

        public static final int uik_icon_same = 2131691341;

        public static final int uik_icon_same_fill = 2131691342;

        public static final int uik_icon_scan = 2131691343;

        public static final int uik_icon_scan_light = 2131691344;

        public static final int uik_icon_search = 2131691345;

        public static final int uik_icon_search_light = 2131691346;

        public static final int uik_icon_search_list = 2131691347;

        public static final int uik_icon_search_list_light = 2131691348;

        public static final int uik_icon_selection = 2131691349;

        public static final int uik_icon_selection_fill = 2131691350;

        public static final int uik_icon_send = 2131691351;

        public static final int uik_icon_service = 2131691352;

        public static final int uik_icon_service_fill = 2131691353;

        public static final int uik_icon_service_light = 2131691354;

        public static final int uik_icon_settings = 2131691355;

        public static final int uik_icon_settings_light = 2131691356;

        public static final int uik_icon_shake = 2131691357;

        public static final int uik_icon_share = 2131691358;

        public static final int uik_icon_share_light = 2131691359;

        public static final int uik_icon_shop = 2131691360;

        public static final int uik_icon_shop_fill = 2131691361;

        public static final int uik_icon_shop_light = 2131691362;

        public static final int uik_icon_similar = 2131691363;

        public static final int uik_icon_skin = 2131691364;

        public static final int uik_icon_skin_fill = 2131691365;

        public static final int uik_icon_skin_light = 2131691366;

        public static final int uik_icon_sort = 2131691367;

        public static final int uik_icon_sort_light = 2131691368;

        public static final int uik_icon_sound = 2131691369;

        public static final int uik_icon_sound_light = 2131691370;

        public static final int uik_icon_sponsor = 2131691371;

        public static final int uik_icon_sponsor_fill = 2131691372;

        public static final int uik_icon_sports = 2131691373;

        public static final int uik_icon_square = 2131691374;

        public static final int uik_icon_square_check = 2131691375;

        public static final int uik_icon_square_check_fill = 2131691376;

        public static final int uik_icon_stop = 2131691377;

        public static final int uik_icon_suan = 2131691378;

        public static final int uik_icon_subscription = 2131691379;

        public static final int uik_icon_subscription_light = 2131691380;

        public static final int uik_icon_subtitle_block_light = 2131691381;

        public static final int uik_icon_subtitle_unblock_light = 2131691382;

        public static final int uik_icon_tag = 2131691383;

        public static final int uik_icon_tag_fill = 2131691384;

        public static final int uik_icon_tao = 2131691385;

        public static final int uik_icon_taoqianggou = 2131691386;

        public static final int uik_icon_taoxiaopu = 2131691387;

        public static final int uik_icon_taxi = 2131691388;

        public static final int uik_icon_text = 2131691389;

        public static final int uik_icon_tian = 2131691390;

        public static final int uik_icon_tianmao = 2131691391;

        public static final int uik_icon_ticket = 2131691392;

        public static final int uik_icon_ticket_fill = 2131691393;

        public static final int uik_icon_ticket_money_fill = 2131691394;

        public static final int uik_icon_time = 2131691395;

        public static final int uik_icon_time_fill = 2131691396;

        public static final int uik_icon_tmall = 2131691397;

        public static final int uik_icon_top = 2131691398;

        public static final int uik_icon_triangle_down_fill = 2131691399;

        public static final int uik_icon_triangle_up_fill = 2131691400;

        public static final int uik_icon_unfold = 2131691401;

        public static final int uik_icon_unlock = 2131691402;

        public static final int uik_icon_up_block = 2131691403;

        public static final int uik_icon_upload = 2131691404;

        public static final int uik_icon_upstage = 2131691405;

        public static final int uik_icon_upstage_fill = 2131691406;

        public static final int uik_icon_usefull = 2131691407;

        public static final int uik_icon_usefull_fill = 2131691408;

        public static final int uik_icon_video = 2131691409;

        public static final int uik_icon_video_fill = 2131691410;

        public static final int uik_icon_video_fill_light = 2131691411;

        public static final int uik_icon_video_light = 2131691412;

        public static final int uik_icon_vip = 2131691413;

        public static final int uik_icon_vip_card = 2131691414;

        public static final int uik_icon_vip_code_light = 2131691415;

        public static final int uik_icon_voice = 2131691416;

        public static final int uik_icon_voice_fill = 2131691417;

        public static final int uik_icon_voice_light = 2131691418;

        public static final int uik_icon_wang = 2131691419;

        public static final int uik_icon_wang_fill = 2131691420;

        public static final int uik_icon_wang_light = 2131691421;

        public static final int uik_icon_warn = 2131691422;

        public static final int uik_icon_warn_fill = 2131691423;

        public static final int uik_icon_warn_light = 2131691424;

        public static final int uik_icon_we = 2131691425;

        public static final int uik_icon_we_block = 2131691426;

        public static final int uik_icon_we_fill = 2131691427;

        public static final int uik_icon_we_fill_light = 2131691428;

        public static final int uik_icon_we_light = 2131691429;

        public static final int uik_icon_we_unblock = 2131691430;

        public static final int uik_icon_weibo = 2131691431;

        public static final int uik_icon_wifi = 2131691432;

        public static final int uik_icon_write = 2131691433;

        public static final int uik_icon_write_fill = 2131691434;

        public static final int uik_icon_xiami = 2131691435;

        public static final int uik_icon_xiami_forbid = 2131691436;

        public static final int uik_icon_xiaoheiqun = 2131691437;

        public static final int uik_icon_ye = 2131691438;

    }
}
