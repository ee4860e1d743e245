/*
 * Holds static final int IDs for strings, one field per string, in a class with no instances and
 * no methods. Values increase in the order the names sort character by character, and the sequence
 * has gaps, so closely related names often sit in short consecutive runs; offset arithmetic works
 * only inside such runs. The same field name can also appear in other R$ classes with a different
 * value, so the class in a reference decides which resource it reaches.
 */
package com.ellerix.magicmic;

public final class R$string {
  public static final int account_email = 2131886107;

  public static final int add = 2131886108;

  public static final int add_sound_effect = 2131886109;

  public static final int add_sound_effect_failed = 2131886110;

  public static final int add_sound_effect_success = 2131886111;

  public static final int add_soundboard = 2131886112;

  public static final int add_to_soundboard = 2131886113;

  public static final int agree = 2131886114;

  public static final int allow = 2131886116;

  public static final int apk_install_confirm = 2131886118;

  public static final int apk_install_confirm_btn = 2131886119;

  public static final int apk_upgrade_processing = 2131886120;

  public static final int app_desc = 2131886121;

  public static final int are_you_sure_to_log_out_this_account = 2131886124;

  public static final int audio_length_exceeds_limit = 2131886125;

  public static final int auto_renew = 2131886126;

  public static final int back = 2131886127;

  public static final int benefit_has_expired = 2131886129;

  /**
   * btn_confrim_exit_sound_effect_edit, content_confrim_exit_sound_effect_edit and
   * title_confrim_exit_sound_effect_edit are three separate IDs, 2131886138, 2131886179 and
   * 2131886673, spread apart by their first word.
   */
  public static final int btn_confrim_exit_sound_effect_edit = 2131886138;

  /**
   * btn_play and btn_reset here are distinct from the R$id fields of the same names, whose values
   * are 2131361934 and 2131361938.
   */
  public static final int btn_play = 2131886140;

  public static final int btn_record_tooltips = 2131886141;

  public static final int btn_reset = 2131886142;

  public static final int buy_now = 2131886146;

  public static final int cancel_tip = 2131886151;

  public static final int check_update = 2131886155;

  public static final int choose_soundboard = 2131886156;

  public static final int code_will_send = 2131886158;

  public static final int confirm_password = 2131886177;

  public static final int connected = 2131886178;

  public static final int content_confrim_exit_sound_effect_edit = 2131886179;

  /**
   * content_custom_bad_sample and content_custom_good_sample are adjacent, 2131886180 and
   * 2131886181.
   */
  public static final int content_custom_bad_sample = 2131886180;

  public static final int content_custom_good_sample = 2131886181;

  public static final int content_delete_category = 2131886182;

  public static final int content_delete_sound_effect = 2131886183;

  public static final int content_dialog_rating = 2131886184;

  public static final int content_dialog_scan_guide = 2131886185;

  public static final int content_import_audio_file = 2131886186;

  public static final int content_privacy_policy = 2131886187;

  public static final int content_stop_record = 2131886188;

  public static final int controller_settings = 2131886189;

  public static final int copy_link = 2131886190;

  public static final int copy_success = 2131886191;

  public static final int copyright = 2131886192;

  public static final int create = 2131886193;

  public static final int create_account = 2131886194;

  public static final int create_soundboard = 2131886195;

  public static final int default_sound_effect_name = 2131886197;

  public static final int delete = 2131886198;

  public static final int delete_record_failed = 2131886199;

  public static final int desc_about = 2131886200;

  /**
   * desc_action_effect to desc_action_voice occupy 2131886201 to 2131886208 with no gap, in the
   * same suffix order as name_action_ here and ic_action_ in R$drawable. For loop, at offset 2,
   * the three values are 2131886203, 2131886458 and 2131231211.
   */
  public static final int desc_action_effect = 2131886201;

  public static final int desc_action_hear = 2131886202;

  public static final int desc_action_loop = 2131886203;

  public static final int desc_action_mute = 2131886204;

  public static final int desc_action_overlay = 2131886205;

  public static final int desc_action_random = 2131886206;

  public static final int desc_action_stop = 2131886207;

  public static final int desc_action_voice = 2131886208;

  public static final int desc_import_custom_voice = 2131886209;

  public static final int desc_open_floating_home = 2131886210;

  public static final int device = 2131886211;

  public static final int disagree = 2131886212;

  public static final int disconnect = 2131886213;

  public static final int disconnected = 2131886214;

  public static final int dnoise = 2131886215;

  public static final int double_click_to_exit = 2131886216;

  /**
   * download_guide_first_cart_title sits here in name order, just before the four
   * download_link_description_ strings at 2131886218 to 2131886221.
   */
  public static final int download_guide_first_cart_title = 2131886217;

  /**
   * The _hl variant, at 2131886219, lies between first (2131886218) and second (2131886220)
   * because it shares the "first" prefix and so sorts directly after it.
   */
  public static final int download_link_description_first = 2131886218;

  public static final int download_link_description_first_hl = 2131886219;

  public static final int download_link_description_second = 2131886220;

  public static final int download_link_description_third = 2131886221;

  public static final int duplicate_purchase = 2131886222;

  public static final int email = 2131886223;

  public static final int email_input_hint = 2131886224;

  public static final int email_send_limit_warning = 2131886225;

  public static final int empty_code = 2131886226;

  public static final int enter_email = 2131886227;

  public static final int enter_name = 2131886228;

  public static final int enter_psw = 2131886229;

  /**
   * The error_ strings run from 2131886231 to 2131886240, with gaps at 2131886236 and 2131886238.
   */
  public static final int error_audio_duration = 2131886231;

  public static final int error_code = 2131886232;

  public static final int error_dumplicate_name = 2131886233;

  public static final int error_dunplicate_sound_effect_name = 2131886234;

  public static final int error_file_upload = 2131886235;

  public static final int error_input_too_long = 2131886237;

  public static final int error_sound_effect_name_too_long = 2131886239;

  public static final int error_sound_effect_not_exist = 2131886240;

  public static final int eula = 2131886241;

  public static final int expired_benefits = 2131886294;

  public static final int expires_title = 2131886295;

  public static final int feedback_success = 2131886299;

  public static final int first_name = 2131886301;

  public static final int floating_the_view = 2131886302;

  public static final int floating_the_view_description = 2131886303;

  public static final int folder = 2131886304;

  /**
   * format_mp3, format_mp4, format_srt and format_wav are consecutive, 2131886305 to 2131886308.
   */
  public static final int format_mp3 = 2131886305;

  public static final int format_mp4 = 2131886306;

  public static final int format_srt = 2131886307;

  public static final int format_wav = 2131886308;

  public static final int func_action = 2131886309;

  public static final int general = 2131886310;

  public static final int get = 2131886311;

  public static final int get_more_benefits = 2131886312;

  public static final int get_more_features_now = 2131886313;

  public static final int go_to_icart = 2131886314;

  public static final int hint_audio_not_supported = 2131886318;

  public static final int hint_edt_feedback_description = 2131886319;

  public static final int hint_edt_feedback_email = 2131886320;

  public static final int hint_edt_soundboard_name = 2131886321;

  public static final int hint_edt_soundboard_prompt = 2131886322;

  public static final int hint_exit_app = 2131886323;

  public static final int hint_import_audio_too_large = 2131886324;

  public static final int hint_name_custom_voice_input = 2131886326;

  public static final int if_you_need_more_voice = 2131886329;

  public static final int if_you_need_real_time_voice_changer = 2131886330;

  public static final int invalid_email_warning = 2131886332;

  public static final int legal = 2131886334;

  public static final int lifetime = 2131886335;

  public static final int link_privacy_policy = 2131886336;

  public static final int link_umsdk = 2131886337;

  /**
   * log_in (2131886338) and login (2131886339) are different IDs; log_in comes first because '_'
   * sorts before 'i'.
   */
  public static final int log_in = 2131886338;

  public static final int login = 2131886339;

  /**
   * The login_ strings run from 2131886340 to 2131886351 with no gap; login_out is among them at
   * 2131886346.
   */
  public static final int login_already_account = 2131886340;

  public static final int login_email_exists = 2131886341;

  public static final int login_email_incorrect = 2131886342;

  public static final int login_email_no_exist = 2131886343;

  public static final int login_email_valid = 2131886344;

  public static final int login_forgot_password = 2131886345;

  public static final int login_out = 2131886346;

  public static final int login_policy_eula = 2131886347;

  public static final int login_psw_length_valid = 2131886348;

  public static final int login_psw_valid = 2131886349;

  public static final int login_pwd_confirm_valid = 2131886350;

  public static final int login_pwd_valid = 2131886351;

  public static final int mine_about = 2131886389;

  public static final int more = 2131886390;

  public static final int my_benefits = 2131886453;

  public static final int my_recordings = 2131886454;

  /**
   * This field is 2131886455; R$id.name is 2131362394, a different ID.
   */
  public static final int name = 2131886455;

  /**
   * name_action_effect to name_action_voice fill 2131886456 to 2131886463, so offset k here
   * matches offset k in desc_action_ and in R$drawable's ic_action_.
   */
  public static final int name_action_effect = 2131886456;

  public static final int name_action_hear = 2131886457;

  public static final int name_action_loop = 2131886458;

  public static final int name_action_mute = 2131886459;

  public static final int name_action_overlay = 2131886460;

  public static final int name_action_random = 2131886461;

  public static final int name_action_stop = 2131886462;

  public static final int name_action_voice = 2131886463;

  public static final int need_browser = 2131886466;

  public static final int new_folder = 2131886467;

  public static final int not_support_media_file = 2131886469;

  public static final int ntework_retry = 2131886470;

  public static final int ok = 2131886471;

  public static final int open_floating_view = 2131886472;

  /**
   * opt_scan_guide_1 and opt_scan_guide_2 are adjacent, 2131886473 and 2131886474.
   */
  public static final int opt_scan_guide_1 = 2131886473;

  public static final int opt_scan_guide_2 = 2131886474;

  public static final int or = 2131886475;

  public static final int password = 2131886476;

  public static final int pc_banner_btn = 2131886482;

  public static final int pc_banner_content = 2131886483;

  public static final int pc_controller = 2131886484;

  /**
   * The pc_download_link_ strings are consecutive, 2131886485 to 2131886489.
   */
  public static final int pc_download_link_description = 2131886485;

  public static final int pc_download_link_email_description = 2131886486;

  public static final int pc_download_link_with_ai_voice_list = 2131886487;

  public static final int pc_download_link_with_banner_source = 2131886488;

  public static final int pc_download_link_with_real_time_source = 2131886489;

  public static final int pc_guide_dialog_btn = 2131886490;

  /**
   * pc_guide_dialog_content1 and content2 are 2131886491 and 2131886492; the btn and title strings
   * of the same prefix bracket them at 2131886490 and 2131886493.
   */
  public static final int pc_guide_dialog_content1 = 2131886491;

  public static final int pc_guide_dialog_content2 = 2131886492;

  public static final int pc_guide_dialog_title = 2131886493;

  public static final int pitch = 2131886495;

  public static final int please_login = 2131886496;

  public static final int please_manager_info = 2131886497;

  public static final int policy = 2131886498;

  public static final int privacy_policy = 2131886499;

  public static final int privacy_policy_and_eula = 2131886500;

  public static final int pro_banner_btn = 2131886501;

  public static final int pro_banner_content = 2131886502;

  public static final int pro_banner_title = 2131886503;

  public static final int psw_contans_special = 2131886504;

  public static final int purchase_btn = 2131886505;

  /**
   * The numbered purchase_desc_ strings alternate with _hl partners: purchase_desc_1 is
   * 2131886507, purchase_desc_1_hl 2131886508, and so on. So for n from 1 to 4, purchase_desc_n is
   * 2131886507 + 2(n − 1) and its _hl form is one higher; for n = 3 that gives 2131886511 and
   * 2131886512.
   */
  public static final int purchase_desc = 2131886506;

  public static final int purchase_desc_1 = 2131886507;

  public static final int purchase_desc_1_hl = 2131886508;

  public static final int purchase_desc_2 = 2131886509;

  public static final int purchase_desc_2_hl = 2131886510;

  public static final int purchase_desc_3 = 2131886511;

  public static final int purchase_desc_3_hl = 2131886512;

  public static final int purchase_desc_4 = 2131886513;

  public static final int purchase_desc_4_hl = 2131886514;

  /**
   * purchase_desc_5 has no _hl partner, so it follows purchase_desc_4_hl directly at 2131886515.
   */
  public static final int purchase_desc_5 = 2131886515;

  public static final int purchase_desc_contact_us_href = 2131886516;

  public static final int purchase_desc_unsubscrie_href = 2131886517;

  /**
   * The purchase_sku_ strings fill 2131886518 to 2131886533 with no gap.
   */
  public static final int purchase_sku_average_price_week_x = 2131886518;

  public static final int purchase_sku_desc_64_purchased = 2131886519;

  public static final int purchase_sku_desc_75_purchased = 2131886520;

  public static final int purchase_sku_free_trial_week = 2131886521;

  /**
   * The sku name strings are lifetime, lifetime_b, month, week and year, at 2131886522 to
   * 2131886526. The peroid strings below follow the name order day, lifetime, month, week, year,
   * at 2131886527 to 2131886531, so the two runs do not line up by offset.
   */
  public static final int purchase_sku_name_lifetime = 2131886522;

  public static final int purchase_sku_name_lifetime_b = 2131886523;

  public static final int purchase_sku_name_month = 2131886524;

  public static final int purchase_sku_name_week = 2131886525;

  public static final int purchase_sku_name_year = 2131886526;

  public static final int purchase_sku_peroid_day = 2131886527;

  public static final int purchase_sku_peroid_lifetime = 2131886528;

  public static final int purchase_sku_peroid_month = 2131886529;

  public static final int purchase_sku_peroid_week = 2131886530;

  public static final int purchase_sku_peroid_year = 2131886531;

  public static final int purchase_sku_title_save_75 = 2131886532;

  public static final int purchase_sku_title_save_85 = 2131886533;

  public static final int purchase_sub_title = 2131886534;

  /**
   * purchase_title and purchase_title_hl are adjacent, 2131886535 and 2131886536, a pair like the
   * purchase_desc_ ones.
   */
  public static final int purchase_title = 2131886535;

  public static final int purchase_title_hl = 2131886536;

  public static final int question_tutorial_1 = 2131886537;

  public static final int quit = 2131886538;

  public static final int re_scan_code = 2131886539;

  public static final int recrod_file_type = 2131886545;

  public static final int recrod_record_type = 2131886546;

  public static final int refresh_failed = 2131886547;

  public static final int refresh_successfully = 2131886548;

  public static final int register_successfully = 2131886549;

  public static final int renew = 2131886550;

  public static final int reset_psw = 2131886551;

  public static final int reset_successful = 2131886552;

  public static final int restore_purchase = 2131886553;

  public static final int search = 2131886567;

  public static final int search_sound_effect_hint = 2131886570;

  public static final int select_voice_dialog_title = 2131886574;

  public static final int sending = 2131886575;

  /**
   * The three service_type_ strings are consecutive, 2131886576 to 2131886578.
   */
  public static final int service_type_google = 2131886576;

  public static final int service_type_oia = 2131886577;

  public static final int service_type_tangdouz = 2131886578;

  /**
   * sign_in, sign_up and signup_note are consecutive; the sign_ names sort before signup_ because
   * '_' comes before 'u'.
   */
  public static final int sign_in = 2131886581;

  public static final int sign_up = 2131886582;

  public static final int signup_note = 2131886583;

  public static final int sku_user_tip = 2131886584;

  public static final int sound_effect = 2131886585;

  public static final int soundboard = 2131886586;

  public static final int soundboard_categories_title = 2131886587;

  public static final int soundboard_edit_title = 2131886588;

  public static final int soundboard_my_categories_title = 2131886589;

  public static final int speech_speed = 2131886590;

  public static final int submit = 2131886609;

  public static final int submit_rating_success = 2131886610;

  public static final int subtitle_audio_request = 2131886611;

  public static final int subtitle_home_controller_entrance = 2131886612;

  public static final int subtitle_scan_page = 2131886613;

  public static final int subtitle_voice_adjust = 2131886614;

  public static final int success = 2131886615;

  /**
   * The tab_ strings lie between 2131886616 and 2131886623 but skip 2131886617 and 2131886622, so
   * they are not one consecutive run.
   */
  public static final int tab_anime = 2131886616;

  public static final int tab_custom = 2131886618;

  public static final int tab_file_change = 2131886619;

  public static final int tab_hot = 2131886620;

  public static final int tab_real_time = 2131886621;

  public static final int tab_voice_record = 2131886623;

  public static final int terms = 2131886624;

  public static final int terms_and_conditions = 2131886625;

  public static final int terms_of_service = 2131886626;

  public static final int text_download_guide_title = 2131886629;

  public static final int text_feedback_pic_title = 2131886630;

  public static final int text_feedback_title = 2131886631;

  public static final int text_myrecord_delete = 2131886632;

  public static final int text_myrecord_title = 2131886633;

  public static final int text_pc_guide_title = 2131886634;

  public static final int text_pp_title = 2131886635;

  public static final int text_privacy_policy = 2131886636;

  public static final int text_save = 2131886637;

  public static final int text_setting_title = 2131886638;

  public static final int text_start_recording = 2131886639;

  public static final int text_ts_title = 2131886640;

  /**
   * text_tutorial_title (2131886641) and its three step forms (2131886642 to 2131886644) are
   * consecutive, so step n is the title ID plus n.
   */
  public static final int text_tutorial_title = 2131886641;

  public static final int text_tutorial_title_step1 = 2131886642;

  public static final int text_tutorial_title_step2 = 2131886643;

  public static final int text_tutorial_title_step3 = 2131886644;

  public static final int text_voice_changer = 2131886645;

  /**
   * The tip_ strings occupy 2131886647 to 2131886666 without a gap.
   */
  public static final int tip_confirm_delete_func = 2131886647;

  public static final int tip_confirm_delete_func_page = 2131886648;

  public static final int tip_confirm_disconnect = 2131886649;

  /**
   * The three tip_connect_diff_ strings are 2131886650 to 2131886652.
   */
  public static final int tip_connect_diff_account = 2131886650;

  public static final int tip_connect_diff_member_state = 2131886651;

  public static final int tip_connect_diff_wifi = 2131886652;

  public static final int tip_connect_server_error = 2131886653;

  public static final int tip_connect_unable_wifi = 2131886654;

  public static final int tip_download_ai_on_pc = 2131886655;

  public static final int tip_feedback_content_empty = 2131886656;

  public static final int tip_feedback_incorrect_email = 2131886657;

  public static final int tip_func_not_find = 2131886658;

  public static final int tip_go_icart = 2131886659;

  public static final int tip_quit_app = 2131886660;

  public static final int tip_scan_guide_page = 2131886661;

  public static final int tip_scan_page_no_pc = 2131886662;

  public static final int tip_update_failed = 2131886663;

  public static final int tip_update_latest = 2131886664;

  public static final int tip_user_info_apple = 2131886665;

  public static final int tip_user_info_google = 2131886666;

  /**
   * The title_ strings begin at 2131886667; no field holds 2131886671, which lies between
   * title_ai_voice and title_category.
   */
  public static final int title_activity_reset_psw = 2131886667;

  public static final int title_add_action = 2131886668;

  public static final int title_add_voice = 2131886669;

  public static final int title_ai_voice = 2131886670;

  public static final int title_category = 2131886672;

  public static final int title_confrim_exit_sound_effect_edit = 2131886673;

  public static final int title_create_folder = 2131886674;

  public static final int title_create_sound_effect_category = 2131886675;

  public static final int title_delete = 2131886676;

  public static final int title_dialog_rating = 2131886677;

  public static final int title_edit_sound_effect_category = 2131886678;

  public static final int title_feedback_description = 2131886679;

  public static final int title_feedback_email = 2131886680;

  public static final int title_file_change = 2131886681;

  public static final int title_home_controller_entrance = 2131886682;

  public static final int title_mine = 2131886683;

  public static final int title_modify_foler = 2131886684;

  public static final int title_name_custom_voice = 2131886685;

  public static final int title_prompt_thumbnail = 2131886686;

  public static final int title_real_time = 2131886687;

  public static final int title_record = 2131886688;

  public static final int title_scan_guide = 2131886689;

  public static final int title_scan_page = 2131886690;

  public static final int title_soundboard = 2131886691;

  public static final int title_stop_record = 2131886692;

  public static final int title_thumbnail = 2131886693;

  public static final int toast_copy_success = 2131886694;

  /**
   * toolbar here is 2131886695; R$id.toolbar is 2131362643.
   */
  public static final int toolbar = 2131886695;

  public static final int total = 2131886696;

  public static final int try_again = 2131886697;

  /**
   * tv_more_voice and tv_more_voice_hl are adjacent, 2131886698 and 2131886699.
   */
  public static final int tv_more_voice = 2131886698;

  public static final int tv_more_voice_hl = 2131886699;

  public static final int update_record_name_failed = 2131886700;

  public static final int upgrade = 2131886701;

  public static final int url = 2131886702;

  public static final int user_feedback = 2131886703;

  public static final int validity_period = 2131886704;

  public static final int verfication_code = 2131886705;

  /**
   * version (2131886706) and version_v (2131886707) are different strings.
   */
  public static final int version = 2131886706;

  public static final int version_v = 2131886707;

  public static final int vibration_switch = 2131886708;

  public static final int view_more_benefits = 2131886709;

  /**
   * R$id.voice has the same name and the unrelated value 2131362781.
   */
  public static final int voice = 2131886710;

  public static final int voice_changer = 2131886712;

  public static final int voice_save_same_file = 2131886715;

  public static final int volume = 2131886717;

  public static final int welcome = 2131886718;

  public static final int welcome_from_soundboard = 2131886719;

  /**
   * yes holds the highest value in the class, 2131886720.
   */
  public static final int yes = 2131886720;

  /**
   * Private constructor; the class only carries static fields.
   */
  private R$string() {}
}
