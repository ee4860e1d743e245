/*
 * Holds static final int IDs for layouts in a class that cannot be instantiated. The values rise
 * in name order but skip numbers in several places, so neighbouring names are not always one
 * apart. As compile-time constants, the values are copied into the classes that read them at
 * compile time.
 */
package com.ellerix.magicmic;

public final class R$layout {
  /**
   * The activity_ IDs run from 2131558428 to 2131558451 with one missing value, 2131558443, which
   * lies between activity_record and activity_reset_psw.
   */
  public static final int activity_about = 2131558428;

  public static final int activity_benefits = 2131558429;

  public static final int activity_connect = 2131558430;

  public static final int activity_controller = 2131558431;

  public static final int activity_download_guide = 2131558432;

  public static final int activity_feedback = 2131558433;

  public static final int activity_float_item = 2131558434;

  /**
   * activity_floatview_tutorial2 (2131558436) directly follows activity_floatview_tutorial
   * (2131558435) because the shorter name sorts first.
   */
  public static final int activity_floatview_tutorial = 2131558435;

  public static final int activity_floatview_tutorial2 = 2131558436;

  public static final int activity_login = 2131558437;

  public static final int activity_main = 2131558438;

  public static final int activity_my_record = 2131558439;

  public static final int activity_pc_guide = 2131558440;

  public static final int activity_purchase = 2131558441;

  public static final int activity_record = 2131558442;

  public static final int activity_reset_psw = 2131558444;

  public static final int activity_setting = 2131558445;

  public static final int activity_sound_effect_search = 2131558446;

  public static final int activity_sound_fmod = 2131558447;

  public static final int activity_soundboard_edit = 2131558448;

  public static final int activity_splash = 2131558449;

  public static final int activity_test = 2131558450;

  public static final int activity_user_info = 2131558451;

  /**
   * The dialog_ IDs start at 2131558471, so no field holds the values from 2131558452 to
   * 2131558470 after activity_user_info.
   */
  public static final int dialog_add_action = 2131558471;

  public static final int dialog_add_folder = 2131558472;

  public static final int dialog_add_voice = 2131558473;

  public static final int dialog_choose_custom_soundboard = 2131558475;

  public static final int dialog_common2 = 2131558477;

  public static final int dialog_conduction = 2131558478;

  public static final int dialog_custom_voice_name = 2131558479;

  public static final int dialog_delete_func = 2131558480;

  public static final int dialog_file_name = 2131558481;

  public static final int dialog_folder_children = 2131558482;

  public static final int dialog_fragment_select_voice = 2131558483;

  public static final int dialog_func_add = 2131558484;

  public static final int dialog_hint_loading = 2131558485;

  public static final int dialog_log_out = 2131558487;

  public static final int dialog_normal = 2131558488;

  public static final int dialog_pc_guide = 2131558490;

  public static final int dialog_privacy = 2131558491;

  public static final int dialog_rating = 2131558492;

  public static final int dialog_scan_guide = 2131558493;

  public static final int dialog_scan_permission_req = 2131558494;

  public static final int dialog_sound_effect_category = 2131558495;

  public static final int dialog_sound_effect_edit = 2131558496;

  /**
   * footer_more_voice at 2131558507 is followed directly by fragment_ai_voice at 2131558508.
   */
  public static final int footer_more_voice = 2131558507;

  public static final int fragment_ai_voice = 2131558508;

  public static final int fragment_custom_voice = 2131558510;

  public static final int fragment_edit_category_name = 2131558511;

  public static final int fragment_mine = 2131558513;

  public static final int fragment_normal_voice = 2131558514;

  public static final int fragment_scan = 2131558515;

  public static final int fragment_sound_effect_edit = 2131558517;

  public static final int fragment_sound_effect_list = 2131558518;

  public static final int fragment_soundboard = 2131558519;

  /**
   * The item_ IDs start at 2131558520. item_sku_a and item_sku_b, at 2131558539 and 2131558540,
   * follow item_record at 2131558536, and no field holds the two values between them.
   */
  public static final int item_action_func = 2131558520;

  public static final int item_add_custom_voicec = 2131558521;

  public static final int item_audio = 2131558522;

  public static final int item_benefits = 2131558523;

  public static final int item_bgm = 2131558524;

  public static final int item_changer = 2131558525;

  public static final int item_custom_soundboard_category = 2131558526;

  public static final int item_edit_drop_down_menu = 2131558527;

  public static final int item_expired_benefits = 2131558528;

  public static final int item_func = 2131558529;

  public static final int item_func2 = 2131558530;

  public static final int item_func_category = 2131558531;

  public static final int item_func_page = 2131558532;

  public static final int item_mail_box_name = 2131558533;

  public static final int item_main_tab = 2131558534;

  public static final int item_purchase_banner = 2131558535;

  public static final int item_record = 2131558536;

  public static final int item_sku_a = 2131558539;

  public static final int item_sku_b = 2131558540;

  public static final int item_sound_effect = 2131558542;

  public static final int item_sound_effect_category = 2131558543;

  public static final int item_soundboard = 2131558544;

  public static final int item_soundboard_child = 2131558545;

  public static final int item_thumbnail = 2131558546;

  public static final int item_voice_category = 2131558547;

  public static final int item_voice_class = 2131558548;

  public static final int item_voice_custom = 2131558549;

  public static final int item_voice_normal = 2131558550;

  public static final int layout_edit_drop_down_menu = 2131558551;

  public static final int layout_pc_banner = 2131558552;

  public static final int layout_pop_tips = 2131558553;

  public static final int layout_pro_banner = 2131558554;

  /**
   * popup_delete_voice, at 2131558621, follows layout_pro_banner at 2131558554 after a wide gap;
   * the last three fields, search_layout, toast_success and topbar_bottom_dialog, are also spaced
   * apart.
   */
  public static final int popup_delete_voice = 2131558621;

  public static final int search_layout = 2131558628;

  public static final int toast_success = 2131558635;

  public static final int topbar_bottom_dialog = 2131558636;

  /**
   * Private constructor, which blocks instantiation.
   */
  private R$layout() {}
}
