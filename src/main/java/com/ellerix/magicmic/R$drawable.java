/*
 * Holds static final int resource IDs for drawables, one field each, with no methods and no state.
 * Values increase in the same order as the names sort character by character, where digits and
 * capital letters come before '_' and '_' comes before lowercase letters, so a field's neighbours
 * by name are its neighbours by value. The sequence has gaps, so IDs can be derived from one
 * another by fixed offsets only inside runs that are checked to be consecutive, as noted below.
 */
package com.ellerix.magicmic;

public final class R$drawable {
  /**
   * The bg_ entries run from 2131231013 to 2131231085 with skipped values; for example, no field
   * holds 2131231018, which lies between bg_black_a25_r8_stroke_gradient_primary and
   * bg_black_a85_r12.
   */
  public static final int bg_activity = 2131231013;

  public static final int bg_add_image = 2131231014;

  public static final int bg_black_a25_r22 = 2131231015;

  public static final int bg_black_a25_r8 = 2131231016;

  public static final int bg_black_a25_r8_stroke_gradient_primary = 2131231017;

  public static final int bg_black_a85_r12 = 2131231019;

  public static final int bg_black_mask_gradient = 2131231020;

  public static final int bg_bottom_dialog_purple = 2131231021;

  public static final int bg_bottom_dialog_top_bar = 2131231022;

  public static final int bg_bottom_dialog_white = 2131231023;

  public static final int bg_btn_disable = 2131231025;

  public static final int bg_btn_gradient = 2131231026;

  public static final int bg_btn_pc_banner = 2131231027;

  public static final int bg_btn_primary = 2131231028;

  /**
   * bg_btn_primary4 (2131231030) comes before bg_btn_primary_r12 (2131231031) because the digit 4
   * sorts before '_'; no field here holds 2131231029, which lies between bg_btn_primary and
   * bg_btn_primary4.
   */
  public static final int bg_btn_primary4 = 2131231030;

  public static final int bg_btn_primary_r12 = 2131231031;

  public static final int bg_btn_pro_banner = 2131231032;

  public static final int bg_card_primary = 2131231034;

  public static final int bg_conduction_confirm = 2131231036;

  public static final int bg_conduction_dialog = 2131231037;

  public static final int bg_delete_voice = 2131231039;

  public static final int bg_dialog_btn_cancel = 2131231040;

  public static final int bg_dialog_btn_confirm = 2131231041;

  public static final int bg_download_guide = 2131231042;

  public static final int bg_download_guide_banner = 2131231043;

  public static final int bg_edit_drop_down_menu = 2131231044;

  public static final int bg_edit_text = 2131231045;

  public static final int bg_edt_style1 = 2131231046;

  public static final int bg_error_custom_audio = 2131231047;

  public static final int bg_floating_home = 2131231048;

  public static final int bg_func_item = 2131231049;

  public static final int bg_func_item2 = 2131231050;

  public static final int bg_gray_stroke2_r8 = 2131231051;

  public static final int bg_item_edit_drop_down_menu_pressed = 2131231052;

  public static final int bg_left_custom_voice = 2131231053;

  public static final int bg_light_blue_stroke2_r8 = 2131231054;

  public static final int bg_pay_item_discount = 2131231055;

  public static final int bg_popup_list = 2131231056;

  public static final int bg_primary_edt = 2131231057;

  public static final int bg_primary_gradient_12 = 2131231058;

  public static final int bg_primary_gradient_8 = 2131231059;

  public static final int bg_primary_radius_20 = 2131231060;

  public static final int bg_primary_stroke1_r12 = 2131231061;

  public static final int bg_primary_stroke3_round = 2131231062;

  public static final int bg_privacy_policy_dialog = 2131231063;

  public static final int bg_purchase = 2131231064;

  public static final int bg_record_welt = 2131231065;

  public static final int bg_right_custom_audio = 2131231066;

  public static final int bg_scan_top = 2131231067;

  public static final int bg_search_box = 2131231068;

  public static final int bg_sound_effect_action = 2131231069;

  public static final int bg_sound_effect_edit = 2131231070;

  public static final int bg_splash = 2131231071;

  public static final int bg_stroke_gray_r7 = 2131231072;

  public static final int bg_tab = 2131231074;

  public static final int bg_use_voice = 2131231075;

  public static final int bg_voice_primary_r24 = 2131231076;

  public static final int bg_voice_primary_r8 = 2131231077;

  public static final int bg_voice_primary_round = 2131231078;

  public static final int bg_warn_r10 = 2131231079;

  public static final int bg_white_a25_r22 = 2131231080;

  public static final int bg_white_r10_dashed_stroke = 2131231081;

  public static final int bg_white_r22 = 2131231082;

  public static final int bg_white_r32 = 2131231083;

  public static final int bg_white_r8 = 2131231084;

  public static final int bg_white_stroke_r16 = 2131231085;

  public static final int circle_e6ffffff_stroke2_white = 2131231094;

  public static final int dot_29f63e = 2131231119;

  public static final int dot_red = 2131231120;

  /**
   * empty (2131231121) and ic_empty (2131231270) are separate IDs, and referencing one never
   * yields the other's drawable.
   */
  public static final int empty = 2131231121;

  public static final int fg_go_record = 2131231203;

  public static final int floating_list_bg = 2131231204;

  public static final int home_voice_bg_clicked = 2131231208;

  /**
   * ic_action_effect through ic_action_voice hold the consecutive values 2131231209 to 2131231216.
   * R$string has name_action_ and desc_action_ runs with the same eight suffixes in the same
   * order. For the suffix mute, at offset 3, this gives 2131231212 here, 2131886459 for
   * name_action_mute and 2131886204 for desc_action_mute.
   */
  public static final int ic_action_effect = 2131231209;

  public static final int ic_action_hear = 2131231210;

  public static final int ic_action_loop = 2131231211;

  public static final int ic_action_mute = 2131231212;

  public static final int ic_action_overlay = 2131231213;

  public static final int ic_action_random = 2131231214;

  public static final int ic_action_stop = 2131231215;

  public static final int ic_action_voice = 2131231216;

  /**
   * ic_add here (2131231217) and icon_add further down (2131231398) are distinct drawables despite
   * their similar names.
   */
  public static final int ic_add = 2131231217;

  public static final int ic_add_action = 2131231218;

  public static final int ic_add_custom_voice = 2131231219;

  public static final int ic_add_folder = 2131231220;

  public static final int ic_add_func = 2131231221;

  public static final int ic_add_func2 = 2131231222;

  public static final int ic_add_img = 2131231223;

  public static final int ic_add_sound_effect = 2131231224;

  public static final int ic_add_soundborad = 2131231225;

  public static final int ic_add_thumnail = 2131231226;

  public static final int ic_add_voice = 2131231227;

  public static final int ic_ai_icon = 2131231228;

  public static final int ic_arrow_down = 2131231230;

  public static final int ic_arrow_right_white = 2131231231;

  public static final int ic_back = 2131231232;

  public static final int ic_back_white = 2131231234;

  public static final int ic_baseline_mic_24 = 2131231235;

  /**
   * ic_bg_is_vip, ic_bg_not_vip and ic_bg_vip hold the adjacent values 2131231236 to 2131231238,
   * in an order set by their name text alone.
   */
  public static final int ic_bg_is_vip = 2131231236;

  public static final int ic_bg_not_vip = 2131231237;

  public static final int ic_bg_vip = 2131231238;

  public static final int ic_button_save = 2131231239;

  public static final int ic_cart2 = 2131231242;

  public static final int ic_category = 2131231243;

  /**
   * The checked and unchecked checkbox images are 2131231245 and 2131231246;
   * selector_ic_checkbox_primary has its own ID, 2131231530, which is unaffected by changes to
   * these two.
   */
  public static final int ic_checkbox_primary_checked = 2131231245;

  public static final int ic_checkbox_primary_unchecked = 2131231246;

  /**
   * ic_close2 precedes ic_close_normal because '2' sorts before '_'.
   */
  public static final int ic_close2 = 2131231250;

  public static final int ic_close_normal = 2131231251;

  public static final int ic_close_white = 2131231252;

  public static final int ic_collapse = 2131231253;

  public static final int ic_common_switch_thumb = 2131231254;

  public static final int ic_conduction = 2131231255;

  public static final int ic_controller = 2131231256;

  public static final int ic_decor_white_1 = 2131231257;

  public static final int ic_decor_white_2 = 2131231258;

  public static final int ic_default_sound_effect = 2131231259;

  public static final int ic_default_soundboard = 2131231260;

  public static final int ic_delete = 2131231261;

  public static final int ic_delete_file = 2131231262;

  public static final int ic_detail = 2131231263;

  public static final int ic_dot = 2131231264;

  public static final int ic_doubt = 2131231265;

  public static final int ic_down_arrow = 2131231266;

  public static final int ic_download = 2131231267;

  public static final int ic_download_error = 2131231268;

  public static final int ic_edit_filename = 2131231269;

  public static final int ic_empty = 2131231270;

  public static final int ic_expand_welt = 2131231271;

  public static final int ic_f_icon = 2131231272;

  public static final int ic_feedback = 2131231273;

  public static final int ic_file_change_sound = 2131231274;

  public static final int ic_func_default2 = 2131231276;

  public static final int ic_func_folder = 2131231277;

  public static final int ic_func_new = 2131231278;

  public static final int ic_func_shade = 2131231279;

  public static final int ic_func_vip = 2131231280;

  public static final int ic_good = 2131231281;

  public static final int ic_header = 2131231282;

  public static final int ic_import_custom_audio = 2131231283;

  public static final int ic_link = 2131231285;

  public static final int ic_loading = 2131231287;

  /**
   * The hidden and shown password icons are adjacent, 2131231289 then 2131231290, because "hide"
   * sorts before "show".
   */
  public static final int ic_login_pwd_hide = 2131231289;

  public static final int ic_login_pwd_show = 2131231290;

  public static final int ic_mic_banner = 2131231296;

  public static final int ic_mic_white = 2131231297;

  public static final int ic_music_file_white = 2131231302;

  public static final int ic_nav_decor1 = 2131231303;

  public static final int ic_nav_decor2 = 2131231304;

  public static final int ic_new = 2131231305;

  public static final int ic_pc = 2131231309;

  public static final int ic_pc_banner = 2131231310;

  public static final int ic_play_bg = 2131231311;

  /**
   * ic_play_pause (2131231312) sorts before ic_play_play (2131231313), so the pause image has the
   * lower ID.
   */
  public static final int ic_play_pause = 2131231312;

  public static final int ic_play_play = 2131231313;

  public static final int ic_play_sample = 2131231314;

  public static final int ic_policy = 2131231315;

  public static final int ic_pro_banner = 2131231316;

  public static final int ic_progress_loading = 2131231317;

  /**
   * The purchase banners are ordered by name text, so ic_purchase_banner_10 (2131231319) directly
   * follows ic_purchase_banner_1 (2131231318). Adding n − 1 to the ID of banner 1 therefore gives
   * banner n only for n = 1; for n = 2 it gives banner 10.
   */
  public static final int ic_purchase_banner_1 = 2131231318;

  public static final int ic_purchase_banner_10 = 2131231319;

  public static final int ic_purchase_banner_11 = 2131231320;

  public static final int ic_purchase_banner_12 = 2131231321;

  public static final int ic_purchase_banner_13 = 2131231322;

  public static final int ic_purchase_banner_14 = 2131231323;

  public static final int ic_purchase_banner_15 = 2131231324;

  public static final int ic_purchase_banner_16 = 2131231325;

  public static final int ic_purchase_banner_17 = 2131231326;

  public static final int ic_purchase_banner_18 = 2131231327;

  public static final int ic_purchase_banner_19 = 2131231328;

  /**
   * ic_purchase_banner_2 is 2131231329, right after ic_purchase_banner_19 at 2131231328, so the
   * single-digit banners 2 to 9 hold the top of the range.
   */
  public static final int ic_purchase_banner_2 = 2131231329;

  public static final int ic_purchase_banner_20 = 2131231330;

  public static final int ic_purchase_banner_3 = 2131231331;

  public static final int ic_purchase_banner_4 = 2131231332;

  public static final int ic_purchase_banner_5 = 2131231333;

  public static final int ic_purchase_banner_6 = 2131231334;

  public static final int ic_purchase_banner_7 = 2131231335;

  public static final int ic_purchase_banner_8 = 2131231336;

  /**
   * The twenty banner IDs fill 2131231318 to 2131231337 without a gap, so a loop over that range
   * reaches each banner once, but in the order their names sort rather than the order of their
   * numbers.
   */
  public static final int ic_purchase_banner_9 = 2131231337;

  /**
   * "after" sorts before "before", so ic_real_time_after gets the lower value, 2131231340, and
   * ic_real_time_before follows at 2131231341.
   */
  public static final int ic_real_time_after = 2131231340;

  public static final int ic_real_time_before = 2131231341;

  public static final int ic_record = 2131231342;

  public static final int ic_recording = 2131231343;

  public static final int ic_recording_stop = 2131231345;

  public static final int ic_refresh = 2131231346;

  public static final int ic_reload = 2131231347;

  public static final int ic_renew_bg = 2131231348;

  public static final int ic_return_home = 2131231349;

  public static final int ic_right_arrow = 2131231350;

  public static final int ic_scan_guide = 2131231352;

  public static final int ic_scan_guide_opt1 = 2131231353;

  public static final int ic_search = 2131231354;

  public static final int ic_search_default = 2131231356;

  public static final int ic_search_focus = 2131231357;

  /**
   * This name and ic_selector_file_before below differ in more than the after/before word, so a
   * name formed by swapping only that word matches neither field.
   */
  public static final int ic_select_file_after = 2131231359;

  public static final int ic_selector_file_before = 2131231360;

  public static final int ic_setting = 2131231361;

  public static final int ic_setting_back = 2131231362;

  public static final int ic_share_round = 2131231364;

  public static final int ic_shutdown = 2131231365;

  public static final int ic_splash_icon = 2131231366;

  /**
   * The empty and full stars are adjacent, 2131231367 and 2131231368.
   */
  public static final int ic_star_empty = 2131231367;

  public static final int ic_star_full = 2131231368;

  public static final int ic_stop_play_sample = 2131231369;

  public static final int ic_success = 2131231370;

  /**
   * ic_switch_close and ic_switch_open are adjacent, 2131231371 and 2131231372.
   */
  public static final int ic_switch_close = 2131231371;

  public static final int ic_switch_open = 2131231372;

  /**
   * Each of the four tabs has a pair of adjacent IDs, the plain name first and the _inactivated
   * name next: ai_voice 2131231373 and 2131231374, mine 2131231375 and 2131231376, real_time
   * 2131231377 and 2131231378, soundboard 2131231379 and 2131231380.
   */
  public static final int ic_tab_ai_voice = 2131231373;

  public static final int ic_tab_ai_voice_inactivated = 2131231374;

  public static final int ic_tab_mine = 2131231375;

  public static final int ic_tab_mine_inactivated = 2131231376;

  public static final int ic_tab_real_time = 2131231377;

  public static final int ic_tab_real_time_inactivated = 2131231378;

  public static final int ic_tab_soundboard = 2131231379;

  public static final int ic_tab_soundboard_inactivated = 2131231380;

  public static final int ic_term = 2131231381;

  public static final int ic_turn_back = 2131231382;

  public static final int ic_tutorial = 2131231383;

  public static final int ic_upgrade = 2131231384;

  public static final int ic_version = 2131231385;

  public static final int ic_vip = 2131231386;

  public static final int ic_vip_expired = 2131231387;

  public static final int ic_vip_text = 2131231388;

  public static final int ic_vip_white_ex = 2131231389;

  public static final int ic_voice_chossed = 2131231390;

  public static final int ic_voice_playing = 2131231392;

  public static final int ic_voice_record = 2131231393;

  public static final int ic_wait_download = 2131231395;

  public static final int ic_warn_blink = 2131231396;

  public static final int ic_yes_green = 2131231397;

  public static final int icon_add = 2131231398;

  public static final int icon_back_up = 2131231399;

  public static final int icon_continue = 2131231400;

  public static final int icon_delay = 2131231401;

  public static final int icon_feedback = 2131231402;

  public static final int icon_floating_magicmic = 2131231403;

  public static final int icon_floating_view = 2131231404;

  public static final int icon_magicmic = 2131231405;

  public static final int icon_my_voice = 2131231406;

  public static final int icon_pc_controller = 2131231407;

  public static final int icon_recordings = 2131231408;

  public static final int icon_setting = 2131231409;

  public static final int icon_stop = 2131231410;

  /**
   * img_happy_star and img_sad_star are 2131231415 and 2131231416.
   */
  public static final int img_happy_star = 2131231415;

  public static final int img_sad_star = 2131231416;

  public static final int img_scan_frame = 2131231417;

  public static final int img_scan_guide_opt2 = 2131231418;

  public static final int img_scan_guide_tips = 2131231419;

  public static final int progress_loading = 2131231493;

  public static final int ripple_primary_item = 2131231494;

  /**
   * The selector_ entries fill 2131231514 to 2131231541, except 2131231518, which lies between
   * selector_bg_btn_primary_8 and selector_bg_btn_white_12 and has no field here.
   */
  public static final int selector_action_bg = 2131231514;

  public static final int selector_bg_btn_primary3 = 2131231515;

  public static final int selector_bg_btn_primary_12 = 2131231516;

  public static final int selector_bg_btn_primary_8 = 2131231517;

  public static final int selector_bg_btn_white_12 = 2131231519;

  public static final int selector_bg_pay_item = 2131231520;

  public static final int selector_bg_submit = 2131231521;

  public static final int selector_bg_white_r22 = 2131231522;

  public static final int selector_c4c4c4 = 2131231523;

  public static final int selector_category_bg = 2131231524;

  public static final int selector_common_switch_track = 2131231525;

  public static final int selector_connect_indicator_light = 2131231526;

  public static final int selector_edt_style = 2131231527;

  public static final int selector_file = 2131231528;

  public static final int selector_floating_delay_item = 2131231529;

  public static final int selector_ic_checkbox_primary = 2131231530;

  /**
   * The four selector_ic_tab_ IDs, 2131231531 to 2131231534, follow the same tab order as the
   * ic_tab_ pairs above: ai_voice, mine, real_time, soundboard.
   */
  public static final int selector_ic_tab_ai_voice = 2131231531;

  public static final int selector_ic_tab_mine = 2131231532;

  public static final int selector_ic_tab_real_time = 2131231533;

  public static final int selector_ic_tab_soundboard = 2131231534;

  public static final int selector_main_btn = 2131231535;

  /**
   * R$color has a field with this same name and a different value, 2131100477, so a reference
   * resolves by class as well as by name.
   */
  public static final int selector_on_primary = 2131231536;

  public static final int selector_primary_btn = 2131231537;

  public static final int selector_real_time = 2131231538;

  public static final int selector_search_icon = 2131231539;

  public static final int selector_switch_home = 2131231540;

  public static final int selector_text_on_press = 2131231541;

  /**
   * shap_play_bg precedes every shape_ entry because '_' sorts before 'e'.
   */
  public static final int shap_play_bg = 2131231542;

  public static final int shape_8_orange_60 = 2131231543;

  public static final int shape_background_btn = 2131231544;

  public static final int shape_benefits_background = 2131231545;

  public static final int shape_bg_upgrade = 2131231546;

  public static final int shape_border_round8 = 2131231548;

  public static final int shape_et_bg = 2131231549;

  public static final int shape_floating_bg = 2131231550;

  public static final int shape_floating_list_bg = 2131231551;

  public static final int shape_list_bg = 2131231552;

  public static final int shape_main_color_btn = 2131231553;

  public static final int shape_myrecord_bg_play = 2131231554;

  public static final int shape_pay_item_selected = 2131231555;

  public static final int shape_pay_item_unselected = 2131231556;

  public static final int shape_right_8_orange = 2131231557;

  /**
   * shape_round14_f2f2f2 at 2131231560 follows shape_ring_main_color at 2131231558, and no field
   * holds 2131231559.
   */
  public static final int shape_ring_main_color = 2131231558;

  public static final int shape_round14_f2f2f2 = 2131231560;

  public static final int shape_round20_011161 = 2131231561;

  public static final int shape_round24_0d000000_stroke1 = 2131231562;

  public static final int shape_round24_dashed_stroke = 2131231563;

  public static final int shape_round8_4e31a2 = 2131231564;

  public static final int shape_round8_ebe5ff = 2131231565;

  public static final int shape_round8_f5f1ff = 2131231566;

  public static final int shape_round_b3000000 = 2131231567;

  public static final int shape_top_corners_white_rectangle = 2131231568;

  /**
   * shape_white_rectangle_corners20 is 2131231571 while shape_top_corners_white_rectangle is
   * 2131231568; no field holds either of the two values between them.
   */
  public static final int shape_white_rectangle_corners20 = 2131231571;

  public static final int switch_ios_thumb = 2131231572;

  public static final int switch_ios_track_selector = 2131231573;

  public static final int top_bg = 2131231577;

  /**
   * The three tutorial steps are consecutive, 2131231578 to 2131231580, so step n equals
   * tutorial_step1 + n − 1 for n from 1 to 3; step 3 is 2131231578 + 2 = 2131231580. R$string's
   * text_tutorial_title_step1 to step3 form a matching run, 2131886642 to 2131886644.
   */
  public static final int tutorial_step1 = 2131231578;

  public static final int tutorial_step2 = 2131231579;

  public static final int tutorial_step3 = 2131231580;

  public static final int voice_edit_play_seekbar_style = 2131231581;

  /**
   * Private constructor, which blocks instantiation from outside the class; only the static fields
   * are read.
   */
  private R$drawable() {}
}
