package com.briberen.coldchain;

public final class R {
  private R() {}

  public static final class anim {
    public static int custom_close_enter = 2130771998;

    public static int custom_close_exit = 2130771999;

    public static int custom_open_enter = 2130772000;

    public static int custom_open_exit = 2130772001;

    private anim() {}
  }

  public static final class attr {
    public static int fullscreenBackgroundColor = 2130969347;

    public static int fullscreenTextColor = 2130969348;

    private attr() {}
  }

  public static final class color {
    public static int alpha = 2131099675;

    public static int black = 2131099683;

    public static int black_dark_text = 2131099684;

    public static int black_light_text = 2131099685;

    public static int black_overlay = 2131099686;

    public static int blue_mmc = 2131099687;

    public static int bt_alpha = 2131099694;

    public static int bt_brown = 2131099695;

    public static int bt_gray = 2131099696;

    public static int colorAccent = 2131099713;

    public static int colorPrimary = 2131099714;

    public static int colorPrimaryDark = 2131099715;

    public static int gateway_bg = 2131099787;

    public static int gray_blue_text = 2131099788;

    public static int gray_dddd = 2131099789;

    public static int gray_light = 2131099790;

    public static int gray_light_text = 2131099791;

    public static int gray_text_99 = 2131099792;

    public static int green_mmc = 2131099793;

    public static int light_blue_600 = 2131099796;

    public static int light_blue_900 = 2131099797;

    public static int light_blue_A200 = 2131099798;

    public static int light_blue_A400 = 2131099799;

    public static int real_time_text_color = 2131100450;

    public static int red_mmc = 2131100451;

    public static int white = 2131100490;

    public static int yellow_mmc = 2131100571;

    private color() {}
  }

  public static final class drawable {
    public static int arrow_right = 2131230840;

    public static int arrow_right_gray = 2131230841;

    public static int bg_gateway_item_blue = 2131230844;

    public static int bg_gateway_item_gray = 2131230845;

    public static int bg_gateway_item_red = 2131230846;

    public static int bg_round_blue = 2131230847;

    public static int bg_round_brown = 2131230848;

    public static int bg_round_gray = 2131230849;

    public static int bg_round_green = 2131230850;

    public static int bg_round_red = 2131230851;

    public static int bg_round_white = 2131230852;

    public static int bg_splash = 2131230853;

    public static int bl = 2131230854;

    public static int bt_main = 2131230855;

    public static int button_bg_blue = 2131230864;

    public static int button_bg_blue2 = 2131230865;

    public static int button_bg_white = 2131230866;

    public static int checkbox_bg = 2131230870;

    public static int ic_add_circle = 2131230878;

    public static int ic_gateway_error = 2131230888;

    public static int ic_language_select = 2131230890;

    public static int ic_launcher_background = 2131230891;

    public static int ic_launcher_foreground = 2131230892;

    public static int ic_round_blue = 2131230902;

    public static int ic_sender_empty = 2131230904;

    public static int ic_sender_empty_circle = 2131230905;

    public static int ic_sender_goods = 2131230906;

    public static int ic_splash_company_logo_xuexiang = 2131230907;

    public static int icon_arrow_right = 2131230909;

    public static int icon_camera = 2131230910;

    public static int icon_mmc_logo = 2131230911;

    public static int icon_order_list = 2131230912;

    public static int icon_scan = 2131230913;

    public static int icon_setting = 2131230914;

    public static int icon_tag_list = 2131230915;

    public static int item_sender_package_background = 2131230916;

    public static int mc_logo = 2131230939;

    public static int selector_real_time_data_left = 2131231019;

    public static int selector_real_time_data_right = 2131231020;

    public static int shape_left = 2131231021;

    public static int shape_left_select = 2131231022;

    public static int shape_right = 2131231023;

    public static int shape_right_select = 2131231024;

    public static int try_blue_whale = 2131231042;

    public static int try_mmc = 2131231043;

    private drawable() {}
  }

  public static final class id {
    public static int about = 2131296301;

    public static int account = 2131296336;

    public static int addressItem = 2131296363;

    public static int alarm_hum_item = 2131296364;

    public static int alarm_item = 2131296365;

    public static int blue_whale_id = 2131296392;

    public static int blue_whale_order_number = 2131296393;

    public static int blue_whale_real_time_device_id = 2131296394;

    public static int blue_whale_real_time_device_id_content = 2131296395;

    public static int blue_whale_real_time_order_id = 2131296396;

    public static int blue_whale_real_time_order_id_content = 2131296397;

    public static int blue_whale_receiver_ll_order_input = 2131296398;

    public static int blue_whale_sl_content = 2131296399;

    public static int bottomLine = 2131296402;

    public static int btn_add = 2131296422;

    public static int btn_add_order = 2131296423;

    public static int btn_add_probe = 2131296424;

    public static int btn_add_tag = 2131296425;

    public static int btn_blue_whale_data = 2131296426;

    public static int btn_create_id = 2131296427;

    public static int btn_date = 2131296428;

    public static int btn_empty_add = 2131296429;

    public static int btn_empty_clear = 2131296430;

    public static int btn_go_report = 2131296431;

    public static int btn_good_type = 2131296432;

    public static int btn_humidity_type = 2131296433;

    public static int btn_login = 2131296434;

    public static int btn_next = 2131296435;

    public static int btn_ok = 2131296436;

    public static int btn_print = 2131296437;

    public static int btn_probe_data = 2131296438;

    public static int btn_probe_type = 2131296439;

    public static int btn_save = 2131296440;

    public static int btn_send = 2131296441;

    public static int btn_set_time = 2131296442;

    public static int btn_try = 2131296443;

    public static int chart_view = 2131296470;

    public static int chart_view_humidity = 2131296471;

    public static int check_switch = 2131296472;

    public static int ck_box = 2131296479;

    public static int cl_contact = 2131296480;

    public static int cl_content = 2131296481;

    public static int cl_item = 2131296482;

    public static int cl_order = 2131296483;

    public static int cn = 2131296491;

    public static int companyItem = 2131296493;

    public static int container_email = 2131296499;

    public static int container_order = 2131296500;

    public static int container_subOrder = 2131296501;

    public static int container_tag = 2131296502;

    public static int content_view = 2131296506;

    public static int device_item = 2131296532;

    public static int emailsView = 2131296567;

    public static int empty_view = 2131296569;

    public static int empty_view_tv = 2131296570;

    public static int empty_view_tv_content = 2131296571;

    public static int en = 2131296572;

    public static int endTimeItem = 2131296575;

    public static int et_account = 2131296581;

    public static int et_address = 2131296582;

    public static int et_company = 2131296583;

    public static int et_gateway_name = 2131296584;

    public static int et_info = 2131296585;

    public static int et_mac = 2131296587;

    public static int et_name = 2131296588;

    public static int et_order = 2131296589;

    public static int et_password = 2131296590;

    public static int et_phone = 2131296591;

    public static int et_text = 2131296592;

    public static int gateway_empty_view = 2131296623;

    public static int gateway_main_content = 2131296624;

    public static int gateway_name = 2131296625;

    public static int goodsTypeItem = 2131296632;

    public static int goods_item = 2131296633;

    public static int goods_line = 2131296634;

    public static int goods_name = 2131296635;

    public static int h_scroll = 2131296654;

    public static int header = 2131296655;

    public static int humGoodsTypeItem = 2131296670;

    public static int humItem = 2131296671;

    public static int humTypeItem = 2131296672;

    public static int hum_chart_view = 2131296673;

    public static int humidity_chart_view = 2131296674;

    public static int imageView = 2131296682;

    public static int ivFlashlight = 2131296694;

    public static int iv_alarm_status = 2131296695;

    public static int iv_alarm_status_hum = 2131296696;

    public static int iv_customer = 2131296698;

    public static int iv_goods = 2131296701;

    public static int iv_icon = 2131296702;

    public static int iv_map = 2131296704;

    public static int iv_ok = 2131296705;

    public static int iv_order = 2131296706;

    public static int iv_right = 2131296707;

    public static int iv_scan = 2131296708;

    public static int iv_search = 2131296709;

    public static int iv_tag = 2131296710;

    public static int language = 2131296714;

    public static int language_item = 2131296715;

    public static int ll_add_tag = 2131296729;

    public static int ll_chart_view = 2131296730;

    public static int ll_checkbox = 2131296731;

    public static int ll_edit = 2131296734;

    public static int ll_info = 2131296735;

    public static int ll_language_list = 2131296736;

    public static int ll_menu = 2131296737;

    public static int ll_order_content = 2131296738;

    public static int ll_probe_chart = 2131296739;

    public static int ll_real_time_content = 2131296740;

    public static int ll_real_time_scan = 2131296741;

    public static int ll_record = 2131296742;

    public static int ll_search = 2131296743;

    public static int ll_setting = 2131296744;

    public static int ll_setting0 = 2131296745;

    public static int ll_setting1 = 2131296746;

    public static int ll_setting2 = 2131296747;

    public static int ll_time = 2131296748;

    public static int loading = 2131296749;

    public static int local_empty_view = 2131296752;

    public static int local_receive = 2131296753;

    public static int local_sender = 2131296754;

    public static int mac_item = 2131296757;

    public static int max_hum_item = 2131296783;

    public static int max_temp_item = 2131296784;

    public static int min_hum_item = 2131296805;

    public static int min_temp_item = 2131296806;

    public static int mmcItem = 2131296811;

    public static int mode = 2131296812;

    public static int mqtt_error_view = 2131296822;

    public static int my_switch = 2131296848;

    public static int nameItem = 2131296850;

    public static int nearby = 2131296858;

    public static int numItem = 2131296874;

    public static int num_item = 2131296875;

    public static int number = 2131296876;

    public static int orderItem = 2131296899;

    public static int order_item = 2131296900;

    public static int ordersView = 2131296901;

    public static int phoneItem = 2131296925;

    public static int previewView = 2131296935;

    public static int preview_item = 2131296936;

    public static int probeGoodsTypeItem = 2131296938;

    public static int probe_chart_view = 2131296939;

    public static int qr = 2131296942;

    public static int radioGroup = 2131296945;

    public static int rb_blue_whale_receiver = 2131296947;

    public static int rb_blue_whale_send = 2131296948;

    public static int rb_real_time_data = 2131296949;

    public static int rb_receiver = 2131296950;

    public static int rb_sender = 2131296951;

    public static int real_time_btn_sure = 2131296952;

    public static int recyclerView = 2131296955;

    public static int refreshLayout = 2131296956;

    public static int remote_start = 2131296957;

    public static int saveButton = 2131296979;

    public static int scr_content = 2131296984;

    public static int scrollView = 2131296989;

    public static int search_item = 2131296998;

    public static int sec_no_item = 2131297005;

    public static int sec_number = 2131297006;

    public static int sender_empty_view = 2131297011;

    public static int settingItem = 2131297012;

    public static int startTimeItem = 2131297052;

    public static int status_item = 2131297057;

    public static int sub_0 = 2131297061;

    public static int sub_1 = 2131297062;

    public static int sub_2 = 2131297063;

    public static int sub_3 = 2131297064;

    public static int sub_4 = 2131297065;

    public static int sub_5 = 2131297066;

    public static int sub_6 = 2131297067;

    public static int sub_7 = 2131297068;

    public static int switch_chart = 2131297077;

    public static int system = 2131297079;

    public static int tagsView = 2131297100;

    public static int tb_nav = 2131297101;

    public static int tempItem = 2131297102;

    public static int temp_chart_view = 2131297103;

    public static int topView = 2131297135;

    public static int tray_number = 2131297145;

    public static int tray_number_item = 2131297146;

    public static int tv_about_icon = 2131297150;

    public static int tv_alarm = 2131297151;

    public static int tv_alarm_hum = 2131297152;

    public static int tv_ava_mkt = 2131297153;

    public static int tv_ave_hum = 2131297154;

    public static int tv_average = 2131297155;

    public static int tv_battery = 2131297156;

    public static int tv_chart = 2131297157;

    public static int tv_contacts_tip = 2131297159;

    public static int tv_content = 2131297160;

    public static int tv_count = 2131297161;

    public static int tv_create_time = 2131297162;

    public static int tv_customer_cont = 2131297163;

    public static int tv_customer_cont_value = 2131297164;

    public static int tv_customer_list = 2131297165;

    public static int tv_delay = 2131297166;

    public static int tv_device_mode = 2131297167;

    public static int tv_duration = 2131297168;

    public static int tv_end_temp = 2131297170;

    public static int tv_end_time = 2131297171;

    public static int tv_first_alarm = 2131297172;

    public static int tv_first_hum_alarm = 2131297173;

    public static int tv_hum_tips = 2131297175;

    public static int tv_humidity = 2131297176;

    public static int tv_humidity_ave = 2131297177;

    public static int tv_info = 2131297179;

    public static int tv_interval = 2131297180;

    public static int tv_isUpload = 2131297181;

    public static int tv_loading = 2131297183;

    public static int tv_mac = 2131297184;

    public static int tv_max = 2131297185;

    public static int tv_max_hum = 2131297186;

    public static int tv_max_min = 2131297187;

    public static int tv_min = 2131297189;

    public static int tv_min_hum = 2131297190;

    public static int tv_mkt = 2131297191;

    public static int tv_name = 2131297192;

    public static int tv_no = 2131297193;

    public static int tv_no_value = 2131297194;

    public static int tv_order_cont = 2131297195;

    public static int tv_order_cont_value = 2131297196;

    public static int tv_order_id = 2131297197;

    public static int tv_order_list = 2131297198;

    public static int tv_order_num = 2131297199;

    public static int tv_order_tip = 2131297200;

    public static int tv_range = 2131297201;

    public static int tv_start = 2131297202;

    public static int tv_start_temp = 2131297203;

    public static int tv_start_time = 2131297204;

    public static int tv_status = 2131297205;

    public static int tv_sub_order_tip = 2131297206;

    public static int tv_tag_cont = 2131297207;

    public static int tv_tag_count_value = 2131297208;

    public static int tv_tag_id = 2131297209;

    public static int tv_tag_list = 2131297211;

    public static int tv_temp = 2131297212;

    public static int tv_temperature = 2131297213;

    public static int tv_threshold = 2131297214;

    public static int tv_time = 2131297215;

    public static int tv_tip = 2131297217;

    public static int tv_tips = 2131297219;

    public static int tv_tips_scan = 2131297220;

    public static int tv_title = 2131297221;

    public static int tv_tray = 2131297222;

    public static int tv_unit = 2131297223;

    public static int tv_unit_hum = 2131297224;

    public static int tv_version = 2131297225;

    public static int v_line = 2131297232;

    public static int viewfinderView = 2131297244;

    public static int webView = 2131297249;

    public static int web_interface_tag = 2131297250;

    private id() {}
  }

  public static final class layout {
    public static int activity_qrscan = 2131492893;

    public static int app_activity_launch = 2131492895;

    public static int fragment_about = 2131492921;

    public static int fragment_add_order_info = 2131492922;

    public static int fragment_add_package = 2131492923;

    public static int fragment_blue_whale_add_package = 2131492924;

    public static int fragment_blue_whale_real_time_data = 2131492925;

    public static int fragment_chart = 2131492926;

    public static int fragment_email = 2131492927;

    public static int fragment_gateway_main = 2131492928;

    public static int fragment_gateway_name = 2131492929;

    public static int fragment_language = 2131492930;

    public static int fragment_local_receive = 2131492931;

    public static int fragment_local_send = 2131492932;

    public static int fragment_login = 2131492933;

    public static int fragment_map = 2131492934;

    public static int fragment_mode_selector = 2131492935;

    public static int fragment_nearby_tag = 2131492936;

    public static int fragment_print_qr = 2131492937;

    public static int fragment_receive_dircet = 2131492938;

    public static int fragment_receive_order = 2131492939;

    public static int fragment_receiver = 2131492940;

    public static int fragment_receiver_blue_whale = 2131492941;

    public static int fragment_report = 2131492942;

    public static int fragment_reset_start_time = 2131492943;

    public static int fragment_sender = 2131492944;

    public static int fragment_sender_blue_whale = 2131492945;

    public static int fragment_sender_result = 2131492946;

    public static int fragment_setting = 2131492947;

    public static int fragment_try_main = 2131492948;

    public static int item_gateway_tag = 2131492953;

    public static int item_local_receive = 2131492954;

    public static int item_local_sender = 2131492955;

    public static int item_nearby_tag = 2131492956;

    public static int item_reset_start_time = 2131492957;

    public static int item_sender_issue = 2131492958;

    public static int item_sender_package = 2131492959;

    public static int layout_blue_whale_alert = 2131492960;

    public static int layout_email_add_mail = 2131492961;

    public static int layout_gateway_empty_view = 2131492962;

    public static int layout_gateway_mqtt_error_view = 2131492963;

    public static int layout_language_item = 2131492964;

    public static int layout_local_send_empty_view = 2131492965;

    public static int layout_receive_edit_item = 2131492966;

    public static int layout_receive_info_item = 2131492967;

    public static int layout_receive_tag_record_item = 2131492968;

    public static int layout_receive_time_item = 2131492969;

    public static int layout_report_alarm_status_item = 2131492970;

    public static int layout_report_device_item = 2131492971;

    public static int layout_report_order_item = 2131492972;

    public static int layout_report_preview_item = 2131492973;

    public static int layout_report_waring_sub_item = 2131492974;

    public static int layout_report_warning_hum_item = 2131492975;

    public static int layout_report_warning_item = 2131492976;

    public static int layout_search_item = 2131492977;

    public static int layout_sender_add_order = 2131492978;

    public static int layout_sender_add_order_item = 2131492979;

    public static int layout_sender_add_probe = 2131492980;

    public static int layout_sender_add_tag = 2131492981;

    public static int layout_sender_add_tag_item = 2131492982;

    public static int layout_sender_customer_item = 2131492983;

    public static int layout_sender_empty_view = 2131492984;

    public static int layout_sender_result_top = 2131492985;

    public static int layout_setting_item = 2131492986;

    public static int layout_setting_switch_item = 2131492987;

    public static int layout_try_alert = 2131492988;

    private layout() {}
  }

  public static final class mipmap {
    public static int alarm = 2131623936;

    public static int alarm_ok = 2131623937;

    public static int alarm_ok_red = 2131623938;

    public static int bluewhale = 2131623939;

    public static int checkbox_normal = 2131623940;

    public static int checkbox_selected = 2131623941;

    public static int ic_launcher = 2131623943;

    public static int ic_launcher_round = 2131623944;

    public static int icon_ble_line = 2131623945;

    public static int icon_failed = 2131623946;

    public static int icon_launcher_test = 2131623947;

    public static int icon_mmc_logo = 2131623948;

    public static int icon_search = 2131623949;

    public static int icon_success = 2131623950;

    public static int map = 2131623951;

    private mipmap() {}
  }

  public static final class raw {
    public static int gateway_alarm = 2131755010;

    private raw() {}
  }

  public static final class string {
    public static int about = 2131820571;

    public static int account = 2131820572;

    public static int add_goods_type = 2131820573;

    public static int add_humidity_type = 2131820574;

    public static int add_mmc_tag = 2131820575;

    public static int add_must_continue = 2131820576;

    public static int add_order = 2131820577;

    public static int add_probe_type = 2131820578;

    public static int add_repeat = 2131820579;

    public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131820580;

    public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131820581;

    public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131820582;

    public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131820583;

    public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131820584;

    public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131820585;

    public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131820586;

    public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131820587;

    public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131820588;

    public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131820589;

    public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131820590;

    public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131820591;

    public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131820592;

    public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131820593;

    public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131820594;

    public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131820595;

    public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131820596;

    public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131820597;

    public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131820598;

    public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131820599;

    public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131820600;

    public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131820601;

    public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131820602;

    public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131820603;

    public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131820604;

    public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131820605;

    public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131820606;

    public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131820607;

    public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131820608;

    public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131820609;

    public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131820610;

    public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131820611;

    public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131820612;

    public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131820613;

    public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131820614;

    public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131820615;

    public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131820616;

    public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131820617;

    public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131820618;

    public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131820619;

    public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131820620;

    public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131820621;

    public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131820622;

    public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131820623;

    public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131820624;

    public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131820625;

    public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131820626;

    public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131820627;

    public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131820628;

    public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131820629;

    public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131820630;

    public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131820631;

    public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131820632;

    public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131820633;

    public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131820634;

    public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131820635;

    public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131820636;

    public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131820637;

    public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131820638;

    public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131820639;

    public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131820640;

    public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131820641;

    public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131820642;

    public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131820643;

    public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131820644;

    public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131820645;

    public static int alarm_hum_no = 2131820646;

    public static int alarm_hum_not = 2131820647;

    public static int alarm_hum_yes = 2131820648;

    public static int alarm_not = 2131820649;

    public static int alarm_yes = 2131820650;

    public static int app_name = 2131820652;

    public static int app_version = 2131820653;

    public static int battery = 2131820655;

    public static int bl_realtime_hint = 2131820656;

    public static int bl_receiver_hint = 2131820657;

    public static int bl_receiver_tips = 2131820658;

    public static int ble_2m = 2131820659;

    public static int ble_blue_whale_2m = 2131820660;

    public static int ble_err_close = 2131820661;

    public static int ble_loading_temp = 2131820662;

    public static int ble_read_info = 2131820663;

    public static int ble_reset_interval = 2131820664;

    public static int ble_reset_interval_failed = 2131820665;

    public static int ble_reset_interval_success = 2131820666;

    public static int ble_reset_success_rescan = 2131820667;

    public static int ble_scanning = 2131820668;

    public static int blue_whale_content = 2131820669;

    public static int blue_whale_data = 2131820670;

    public static int blue_whale_hum = 2131820671;

    public static int blue_whale_mac = 2131820672;

    public static int blue_whale_order_number_tips = 2131820673;

    public static int blue_whale_probe_temp = 2131820674;

    public static int blue_whale_send_order_number_tips = 2131820675;

    public static int blue_whale_temp = 2131820676;

    public static int bluetooth = 2131820677;

    public static int bluetooth_error = 2131820678;

    public static int cancel = 2131820692;

    public static int chart = 2131820696;

    public static int chart_detail = 2131820697;

    public static int chart_detail_hum = 2131820698;

    public static int company = 2131820700;

    public static int contact_address = 2131820701;

    public static int contact_company = 2131820702;

    public static int contact_info = 2131820703;

    public static int contact_info_tip = 2131820704;

    public static int contact_name = 2131820705;

    public static int contact_phone = 2131820706;

    public static int create_number = 2131820707;

    public static int current_humidity = 2131820708;

    public static int current_mode = 2131820709;

    public static int current_temperature = 2131820710;

    public static int curve = 2131820711;

    public static int data_print = 2131820712;

    public static int data_report = 2131820713;

    public static int day = 2131820714;

    public static int delete = 2131820716;

    public static int delete_clean = 2131820717;

    public static int delete_clean_tip = 2131820718;

    public static int delete_clean_tip_sender = 2131820719;

    public static int delete_tip = 2131820720;

    public static int device_id = 2131820722;

    public static int dialog_content_loading = 2131820723;

    public static int dialog_loading_size = 2131820724;

    public static int dialog_selected_size = 2131820725;

    public static int dialog_title_net = 2131820726;

    public static int dissatisfy = 2131820727;

    public static int email_add = 2131820728;

    public static int email_add_tips = 2131820729;

    public static int email_count_tips = 2131820730;

    public static int email_list = 2131820731;

    public static int email_send = 2131820732;

    public static int email_send_success = 2131820733;

    public static int empty_gateway_order = 2131820734;

    public static int end_now = 2131820735;

    public static int end_time = 2131820736;

    public static int end_time_fail = 2131820737;

    public static int error = 2131820738;

    public static int ex_temperature = 2131820741;

    public static int exit_double_tip = 2131820742;

    public static int gateway = 2131820746;

    public static int gateway_current_name = 2131820747;

    public static int gateway_empty_tips = 2131820748;

    public static int gateway_empty_title = 2131820749;

    public static int gateway_exit = 2131820750;

    public static int gateway_init_error = 2131820751;

    public static int gateway_init_error_content = 2131820752;

    public static int gateway_init_error_mqtt = 2131820753;

    public static int gateway_item_offline = 2131820754;

    public static int gateway_name = 2131820755;

    public static int gateway_name_hint = 2131820756;

    public static int gateway_name_tip = 2131820757;

    public static int gateway_net_error = 2131820758;

    public static int gateway_offline = 2131820759;

    public static int gateway_order = 2131820760;

    public static int gateway_order_type = 2131820761;

    public static int gateway_permission_no = 2131820762;

    public static int gateway_start = 2131820763;

    public static int gateway_temp_range = 2131820764;

    public static int gateway_tip_content = 2131820765;

    public static int gateway_tip_title = 2131820766;

    public static int go_chart = 2131820767;

    public static int go_report = 2131820768;

    public static int goods_not_empty = 2131820769;

    public static int goods_type = 2131820770;

    public static int hello_blank_fragment = 2131820771;

    public static int hour = 2131820779;

    public static int hum_range_error = 2131820780;

    public static int humidity = 2131820781;

    public static int humidity_1 = 2131820782;

    public static int humidity_curve = 2131820783;

    public static int humidity_not_empty = 2131820784;

    public static int humidity_pro3_only = 2131820785;

    public static int humidity_type = 2131820786;

    public static int id = 2131820788;

    public static int input_valid_format = 2131820789;

    public static int interval = 2131820790;

    public static int item_count = 2131820791;

    public static int item_issue_order = 2131820792;

    public static int item_package_customer_count = 2131820793;

    public static int item_package_customer_num = 2131820794;

    public static int item_package_name = 2131820795;

    public static int item_package_order_count = 2131820796;

    public static int item_package_order_num = 2131820797;

    public static int item_package_tag_count = 2131820798;

    public static int item_package_tag_id = 2131820799;

    public static int language_cn = 2131820801;

    public static int language_en = 2131820802;

    public static int language_name = 2131820803;

    public static int language_now = 2131820804;

    public static int language_system = 2131820805;

    public static int local_date_search = 2131820806;

    public static int local_receive = 2131820807;

    public static int local_receive_tip = 2131820808;

    public static int local_sender = 2131820809;

    public static int local_sender_delete = 2131820810;

    public static int local_sender_empty_clear = 2131820811;

    public static int local_sender_empty_tips = 2131820812;

    public static int local_sender_empty_title = 2131820813;

    public static int local_sender_empty_title2 = 2131820814;

    public static int local_sender_tip = 2131820815;

    public static int login_act_title = 2131820816;

    public static int login_et_account = 2131820817;

    public static int login_et_password = 2131820818;

    public static int login_try = 2131820819;

    public static int logout = 2131820820;

    public static int low2_day_change = 2131820821;

    public static int low_battery_40 = 2131820822;

    public static int low_battery_change = 2131820823;

    public static int low_day_change = 2131820824;

    public static int map = 2131820841;

    public static int minute = 2131820864;

    public static int mmc_ble_not_found = 2131820865;

    public static int mmc_ble_scanning = 2131820866;

    public static int mmc_clod_placeholder = 2131820867;

    public static int mmc_copyright = 2131820868;

    public static int mmc_email_placeholder = 2131820869;

    public static int mmc_not_found = 2131820870;

    public static int mmc_not_receive = 2131820871;

    public static int mmc_order_placeholder = 2131820872;

    public static int mmc_received = 2131820873;

    public static int mmc_tag = 2131820874;

    public static int mmc_tag_id = 2131820875;

    public static int mmc_tag_id_placeholder = 2131820876;

    public static int mmc_tag_list = 2131820877;

    public static int mmc_temp_loading = 2131820878;

    public static int mode_act_title = 2131820879;

    public static int mode_blue_whale_real_time_data = 2131820880;

    public static int mode_btn_title = 2131820881;

    public static int mode_gateway = 2131820882;

    public static int mode_receiver = 2131820883;

    public static int mode_receiver_blue = 2131820884;

    public static int mode_sender = 2131820885;

    public static int mode_sender_blue = 2131820886;

    public static int mode_tv_tip = 2131820887;

    public static int mode_tv_title = 2131820888;

    public static int month = 2131820889;

    public static int multiple_options = 2131820952;

    public static int nearby_tag = 2131820953;

    public static int need_reset_interval = 2131820954;

    public static int next = 2131820968;

    public static int no_real_time_data = 2131820970;

    public static int normal_order = 2131820971;

    public static int normal_order_type = 2131820972;

    public static int not_chose = 2131820973;

    public static int not_chose_humidity = 2131820974;

    public static int ok = 2131820975;

    public static int ok_use = 2131820976;

    public static int optional = 2131820977;

    public static int or = 2131820978;

    public static int order = 2131820979;

    public static int order_link = 2131820980;

    public static int order_list = 2131820981;

    public static int order_list_not_empty = 2131820982;

    public static int order_no = 2131820983;

    public static int order_not_empty = 2131820984;

    public static int order_repeat_check = 2131820985;

    public static int order_sub_name = 2131820986;

    public static int order_sub_no = 2131820987;

    public static int order_sub_tips = 2131820988;

    public static int order_tag = 2131820989;

    public static int package_info = 2131820990;

    public static int permission_allow = 2131820996;

    public static int permission_no_allow = 2131820997;

    public static int permission_setting = 2131820998;

    public static int permission_title = 2131820999;

    public static int placeholder_empty = 2131821007;

    public static int please_insert_the_probe = 2131821008;

    public static int print_qr = 2131821009;

    public static int print_qr_hint = 2131821010;

    public static int printer_error = 2131821011;

    public static int printer_loading = 2131821012;

    public static int printer_start = 2131821013;

    public static int pro2_pro3_change = 2131821014;

    public static int probe_data = 2131821015;

    public static int probe_good_type_name = 2131821016;

    public static int qr_code = 2131821017;

    public static int real_time_data = 2131821018;

    public static int real_time_data_not_enough = 2131821019;

    public static int real_time_location = 2131821020;

    public static int receive_detail = 2131821021;

    public static int receive_direct = 2131821022;

    public static int receive_not_same = 2131821023;

    public static int receive_success = 2131821024;

    public static int receive_time = 2131821025;

    public static int receiver = 2131821026;

    public static int receiver_placeholder = 2131821027;

    public static int receiver_tips = 2131821028;

    public static int receiver_tips_real_time = 2131821029;

    public static int receiver_type_bl = 2131821030;

    public static int receiver_type_tag = 2131821031;

    public static int record_ave_hum = 2131821032;

    public static int record_ave_hum_no = 2131821033;

    public static int record_count = 2131821034;

    public static int record_duration = 2131821035;

    public static int record_max_min = 2131821036;

    public static int record_max_min_hum = 2131821037;

    public static int record_max_min_hum_no = 2131821038;

    public static int record_mkt = 2131821039;

    public static int record_some_tag_fail = 2131821040;

    public static int remote_start = 2131821041;

    public static int remote_start_tip = 2131821042;

    public static int report_alarm_hum = 2131821043;

    public static int report_alarm_temp = 2131821044;

    public static int report_alarm_title = 2131821045;

    public static int report_create_time = 2131821046;

    public static int report_device_title = 2131821047;

    public static int report_item_alarm_count = 2131821048;

    public static int report_item_alarm_duration = 2131821049;

    public static int report_item_alarm_first = 2131821050;

    public static int report_item_alarm_hum_range = 2131821051;

    public static int report_item_alarm_no = 2131821052;

    public static int report_item_alarm_ok = 2131821053;

    public static int report_item_alarm_range = 2131821054;

    public static int report_item_alarm_status = 2131821055;

    public static int report_item_alarm_sub = 2131821056;

    public static int report_item_alarm_threshold = 2131821057;

    public static int report_item_alarm_time = 2131821058;

    public static int report_item_alarm_yellow = 2131821059;

    public static int report_item_avg = 2131821060;

    public static int report_item_avg_hum = 2131821061;

    public static int report_item_battery = 2131821062;

    public static int report_item_count = 2131821063;

    public static int report_item_delay = 2131821064;

    public static int report_item_duration = 2131821065;

    public static int report_item_end_temp = 2131821066;

    public static int report_item_end_time = 2131821067;

    public static int report_item_goods = 2131821068;

    public static int report_item_hope_range = 2131821069;

    public static int report_item_humidity = 2131821070;

    public static int report_item_interval = 2131821071;

    public static int report_item_mac = 2131821072;

    public static int report_item_max = 2131821073;

    public static int report_item_max_hum = 2131821074;

    public static int report_item_min = 2131821075;

    public static int report_item_min_hum = 2131821076;

    public static int report_item_mkt = 2131821077;

    public static int report_item_mode = 2131821078;

    public static int report_item_order = 2131821079;

    public static int report_item_record_mode = 2131821080;

    public static int report_item_second_no = 2131821081;

    public static int report_item_start = 2131821082;

    public static int report_item_start_temp = 2131821083;

    public static int report_item_start_time = 2131821084;

    public static int report_item_temp = 2131821085;

    public static int report_item_trayNum = 2131821086;

    public static int report_item_version = 2131821087;

    public static int report_order_title = 2131821088;

    public static int report_preview_title = 2131821089;

    public static int report_warning_title = 2131821090;

    public static int report_warning_title_hum = 2131821091;

    public static int reset_start_time = 2131821093;

    public static int reset_start_time_empty = 2131821094;

    public static int reset_start_time_fail = 2131821095;

    public static int reset_start_time_reset = 2131821096;

    public static int reset_start_time_search = 2131821097;

    public static int reset_start_time_title = 2131821098;

    public static int rssi = 2131821099;

    public static int save = 2131821100;

    public static int scan_again = 2131821101;

    public static int scan_qr_title = 2131821102;

    public static int second = 2131821107;

    public static int second_no = 2131821108;

    public static int second_number_not_empty = 2131821109;

    public static int select_all = 2131821110;

    public static int send = 2131821111;

    public static int send_email = 2131821112;

    public static int send_map_tip = 2131821113;

    public static int send_share = 2131821114;

    public static int send_time = 2131821115;

    public static int sender_add_package = 2131821116;

    public static int sender_blue_whale = 2131821117;

    public static int sender_blue_whale_add = 2131821118;

    public static int sender_blue_whale_hint = 2131821119;

    public static int sender_blue_whale_tips = 2131821120;

    public static int sender_empty_tips = 2131821121;

    public static int sender_empty_title = 2131821122;

    public static int sender_issue = 2131821123;

    public static int sender_not_set = 2131821124;

    public static int sender_result_issue = 2131821125;

    public static int sender_success = 2131821126;

    public static int sender_success_info = 2131821127;

    public static int sender_unbind = 2131821128;

    public static int sender_unbind_success = 2131821129;

    public static int sender_unbind_tip = 2131821130;

    public static int setting = 2131821131;

    public static int start_time = 2131821136;

    public static int start_time_fail = 2131821137;

    public static int start_time_late = 2131821138;

    public static int start_time_to_late = 2131821139;

    public static int tag_list_not_empty = 2131821148;

    public static int temp_check_switch_title = 2131821149;

    public static int temp_range = 2131821150;

    public static int temp_range_error = 2131821151;

    public static int temp_upload_not = 2131821152;

    public static int temp_upload_success = 2131821153;

    public static int temp_uploading = 2131821154;

    public static int temperature = 2131821155;

    public static int temperature_1 = 2131821156;

    public static int temperature_curve = 2131821157;

    public static int temperature_unit = 2131821158;

    public static int tip = 2131821159;

    public static int tip_reset_ble = 2131821160;

    public static int title_sender_not_set = 2131821161;

    public static int track_temperature_normal = 2131821162;

    public static int track_temperature_over = 2131821163;

    public static int transport_mode = 2131821164;

    public static int tray_number = 2131821165;

    public static int tray_number_hint = 2131821166;

    public static int try_content = 2131821167;

    public static int try_info = 2131821168;

    public static int try_max_hum = 2131821169;

    public static int try_max_temp = 2131821170;

    public static int try_min_hum = 2131821171;

    public static int try_min_temp = 2131821172;

    public static int try_qr_tip = 2131821173;

    public static int try_query = 2131821174;

    public static int try_setting = 2131821175;

    public static int use_change = 2131821176;

    public static int voltage = 2131821177;

    public static int wait_or_change = 2131821178;

    public static int year = 2131821213;

    private string() {}
  }

  public static final class style {
    public static int ActionBarStyle = 2131886081;

    public static int AppTheme = 2131886094;

    public static int AppTheme2 = 2131886097;

    public static int AppTheme_Camera = 2131886095;

    public static int Base_Theme_MCColdChain_snf = 2131886179;

    public static int DialogTheme = 2131886410;

    public static int SettingTheme = 2131886508;

    public static int TextView_normal = 2131886717;

    public static int ThemeOverlay_MCColdChain_snf_FullscreenContainer = 2131886832;

    public static int Theme_Launch = 2131886746;

    public static int Theme_MCColdChain_snf = 2131886747;

    public static int TitleBar_Normal = 2131886938;

    public static int Widget_AppTheme_ButtonBar_Fullscreen = 2131887014;

    public static int XPageTitleBar_Custom = 2131887320;

    public static int XVideoNoBarTheme = 2131887350;

    private style() {}
  }

  public static final class styleable {
    public static int[] FullscreenAttrs;

    public static int FullscreenAttrs_fullscreenBackgroundColor;

    public static int FullscreenAttrs_fullscreenTextColor = 1;

    static {
      FullscreenAttrs_fullscreenBackgroundColor = 0;
      FullscreenAttrs = new int[] { 2130969347, 2130969348 };
    }

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 2132017152;

    public static int data_extraction_rules = 2132017153;

    public static int file_paths = 2132017154;

    public static int network_security_config = 2132017155;

    private xml() {}
  }
}
