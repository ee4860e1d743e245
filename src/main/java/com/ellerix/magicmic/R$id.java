/*
 * Holds static final int IDs that name views and other elements, in a class with no instances and
 * no behaviour. Values increase in the character order of the names, where capital letters and
 * digits sort before '_' and '_' sorts before lowercase letters, so btnPlay and btnSave come
 * before btn_add. Because the sequence has gaps, ID arithmetic works only across runs that are
 * checked to be consecutive.
 */
package com.ellerix.magicmic;

public final class R$id {
  public static final int appbar = 2131361880;

  public static final int banner = 2131361893;

  public static final int banner_avatar_1 = 2131361894;

  public static final int banner_avatar_2 = 2131361895;

  public static final int banner_container = 2131361896;

  public static final int banner_indicator = 2131361898;

  public static final int banner_touch = 2131361900;

  /**
   * bgmVoice (2131361906) and tv_bgmVoice (2131362658) are separate IDs; a lookup by one never
   * yields the element tagged with the other.
   */
  public static final int bgmVoice = 2131361906;

  public static final int black = 2131361907;

  public static final int bold = 2131361909;

  public static final int border = 2131361910;

  public static final int bottom_bar = 2131361912;

  public static final int bt_send = 2131361917;

  public static final int bt_vip = 2131361918;

  public static final int btn = 2131361919;

  /**
   * btnPlay (2131361920) and btnSave (2131361921) come before btn_add (2131361922) because capital
   * letters sort ahead of '_'.
   */
  public static final int btnPlay = 2131361920;

  public static final int btnSave = 2131361921;

  public static final int btn_add = 2131361922;

  public static final int btn_agree = 2131361923;

  public static final int btn_allow = 2131361924;

  public static final int btn_cancel = 2131361925;

  public static final int btn_confirm = 2131361926;

  public static final int btn_copy = 2131361927;

  public static final int btn_create = 2131361928;

  public static final int btn_disagree = 2131361929;

  public static final int btn_feedback = 2131361930;

  public static final int btn_login = 2131361931;

  public static final int btn_logout = 2131361932;

  public static final int btn_negative = 2131361933;

  /**
   * R$string also declares btn_play, with 2131886140. The value ranges of the R$ classes here do
   * not overlap, so identically named fields never share a value, and the class chosen decides the
   * resource.
   */
  public static final int btn_play = 2131361934;

  public static final int btn_positive = 2131361935;

  public static final int btn_real_record = 2131361936;

  public static final int btn_record = 2131361937;

  /**
   * btn_reset also exists in R$string with 2131886142; the two are unrelated IDs despite the
   * shared name.
   */
  public static final int btn_reset = 2131361938;

  public static final int btn_save = 2131361939;

  /**
   * btn_select_file (2131361940) and btn_selectfile (2131361941) are different IDs whose names
   * differ by one underscore, so a lookup must use exactly the one that was assigned.
   */
  public static final int btn_select_file = 2131361940;

  public static final int btn_selectfile = 2131361941;

  public static final int btn_sub = 2131361943;

  public static final int btn_submit = 2131361944;

  public static final int btn_try = 2131361945;

  public static final int btn_yes = 2131361946;

  public static final int cl_func = 2131361965;

  public static final int cl_negative_sample = 2131361966;

  public static final int cl_positive_sample = 2131361968;

  public static final int cl_rating = 2131361969;

  public static final int cl_top_bar = 2131361970;

  public static final int custom_toolbar = 2131361993;

  public static final int cv = 2131361995;

  public static final int dot_indicator = 2131362019;

  public static final int edt_description = 2131362035;

  public static final int edt_email = 2131362036;

  public static final int edt_input = 2131362037;

  public static final int edt_name = 2131362038;

  public static final int edt_search = 2131362039;

  public static final int end = 2131362042;

  public static final int et_category = 2131362047;

  public static final int et_code = 2131362048;

  public static final int et_email = 2131362049;

  public static final int et_filename = 2131362050;

  public static final int et_name = 2131362051;

  public static final int et_name_first = 2131362052;

  public static final int et_pwd = 2131362053;

  public static final int et_pwd_confirm = 2131362054;

  public static final int et_search = 2131362055;

  public static final int et_thumbnail = 2131362056;

  public static final int file_and_play = 2131362111;

  /**
   * five (2131362125), one (2131362418), three (2131362634) and two (2131362756) are ordered by
   * spelling, so their values do not follow the numbers the names spell.
   */
  public static final int five = 2131362125;

  public static final int fl_scan_container = 2131362129;

  public static final int flow = 2131362135;

  public static final int gl = 2131362144;

  public static final int group_arrange = 2131362150;

  public static final int group_search = 2131362152;

  public static final int group_sign_in = 2131362153;

  public static final int group_sign_up = 2131362154;

  public static final int help_line = 2131362160;

  public static final int hollow_mask = 2131362162;

  public static final int include_head = 2131362177;

  public static final int include_list = 2131362178;

  public static final int indicator = 2131362181;

  public static final int inter = 2131362183;

  /**
   * item_0 to item_11 follow name order: item_0 is 2131362188, item_1 2131362189, item_10
   * 2131362190, item_11 2131362191, then item_2 2131362192. An ID computed as item_0 + n is right
   * only for n = 0 and n = 1; for n = 2 it lands on item_10.
   */
  public static final int item_0 = 2131362188;

  public static final int item_1 = 2131362189;

  public static final int item_10 = 2131362190;

  public static final int item_11 = 2131362191;

  public static final int item_2 = 2131362192;

  public static final int item_3 = 2131362193;

  public static final int item_4 = 2131362194;

  public static final int item_5 = 2131362195;

  public static final int item_6 = 2131362196;

  public static final int item_7 = 2131362197;

  public static final int item_8 = 2131362198;

  /**
   * item_9 ends the run at 2131362199. The twelve item_ IDs fill 2131362188 to 2131362199 with no
   * gap, so a loop over that range visits each one once, in name order.
   */
  public static final int item_9 = 2131362199;

  public static final int items_container = 2131362201;

  public static final int iv = 2131362202;

  public static final int iv_add = 2131362205;

  public static final int iv_add_thumbnail = 2131362206;

  public static final int iv_ai = 2131362208;

  public static final int iv_avatar = 2131362209;

  public static final int iv_back = 2131362210;

  public static final int iv_back_top = 2131362211;

  public static final int iv_bg = 2131362212;

  public static final int iv_bg1 = 2131362213;

  public static final int iv_bg2 = 2131362214;

  public static final int iv_choose = 2131362218;

  public static final int iv_clean = 2131362219;

  public static final int iv_close = 2131362220;

  public static final int iv_collapse = 2131362221;

  public static final int iv_conduction = 2131362222;

  public static final int iv_cur_voice = 2131362223;

  public static final int iv_decoration = 2131362225;

  public static final int iv_delete = 2131362226;

  public static final int iv_disconnect = 2131362227;

  public static final int iv_doubt = 2131362228;

  public static final int iv_down = 2131362229;

  public static final int iv_download = 2131362230;

  public static final int iv_download_error = 2131362231;

  public static final int iv_drop_down = 2131362232;

  public static final int iv_edit = 2131362233;

  public static final int iv_empty = 2131362234;

  public static final int iv_exit = 2131362235;

  public static final int iv_expand = 2131362236;

  public static final int iv_feedback = 2131362237;

  public static final int iv_floating_view = 2131362238;

  public static final int iv_help = 2131362239;

  public static final int iv_home = 2131362240;

  public static final int iv_icon = 2131362241;

  public static final int iv_img = 2131362242;

  public static final int iv_main = 2131362244;

  public static final int iv_music = 2131362245;

  public static final int iv_new = 2131362246;

  public static final int iv_opt_1 = 2131362247;

  public static final int iv_opt_2 = 2131362248;

  public static final int iv_pc_controller = 2131362249;

  public static final int iv_pic = 2131362250;

  /**
   * iv_play, iv_play1 and iv_play2 are consecutive, 2131362251 to 2131362253.
   */
  public static final int iv_play = 2131362251;

  public static final int iv_play1 = 2131362252;

  public static final int iv_play2 = 2131362253;

  public static final int iv_playing = 2131362254;

  public static final int iv_recommend = 2131362255;

  public static final int iv_record = 2131362256;

  public static final int iv_recording = 2131362257;

  public static final int iv_recordings = 2131362258;

  public static final int iv_refresh = 2131362259;

  public static final int iv_search = 2131362261;

  public static final int iv_setting = 2131362263;

  public static final int iv_share = 2131362264;

  /**
   * iv_star1 and iv_star2 are adjacent, 2131362266 and 2131362267.
   */
  public static final int iv_star1 = 2131362266;

  public static final int iv_star2 = 2131362267;

  public static final int iv_stop = 2131362268;

  public static final int iv_tag = 2131362269;

  public static final int iv_thumbnail = 2131362270;

  public static final int iv_time = 2131362271;

  public static final int iv_tips = 2131362272;

  public static final int iv_update_name = 2131362273;

  public static final int iv_vip = 2131362274;

  public static final int iv_vip_icon = 2131362275;

  public static final int iv_vp = 2131362276;

  public static final int iv_wait_download = 2131362277;

  public static final int lay = 2131362282;

  /**
   * layEmpty, layExpired and layTitle (2131362283 to 2131362285) come before lay_fun (2131362286)
   * because capital letters sort ahead of '_'.
   */
  public static final int layEmpty = 2131362283;

  public static final int layExpired = 2131362284;

  public static final int layTitle = 2131362285;

  public static final int lay_fun = 2131362286;

  public static final int lay_time = 2131362287;

  public static final int lay_vip = 2131362288;

  public static final int line1 = 2131362295;

  public static final int line2 = 2131362296;

  public static final int line_divider = 2131362298;

  public static final int ll = 2131362302;

  public static final int ll2 = 2131362303;

  public static final int ll_action = 2131362304;

  public static final int ll_add_action = 2131362305;

  public static final int ll_add_folder = 2131362306;

  public static final int ll_add_sound_effect = 2131362307;

  public static final int ll_add_soundboard = 2131362308;

  public static final int ll_add_voice = 2131362309;

  public static final int ll_buy = 2131362310;

  public static final int ll_category = 2131362311;

  public static final int ll_file_change = 2131362312;

  public static final int ll_import_audio = 2131362313;

  public static final int ll_play = 2131362314;

  public static final int ll_record = 2131362315;

  public static final int ll_tool_bar = 2131362316;

  public static final int ly1 = 2131362321;

  public static final int ly_about = 2131362322;

  public static final int ly_feedback = 2131362323;

  public static final int ly_floating_view = 2131362324;

  public static final int ly_pc_controller = 2131362325;

  public static final int ly_policy = 2131362326;

  public static final int ly_recordings = 2131362327;

  public static final int ly_restore_purchase = 2131362328;

  public static final int ly_terms_of_service = 2131362329;

  public static final int ly_top = 2131362330;

  public static final int motion_play = 2131362369;

  /**
   * R$string.name is 2131886455; this field has the same name but is a different ID.
   */
  public static final int name = 2131362394;

  public static final int one = 2131362418;

  public static final int page_empty = 2131362423;

  public static final int page_indicator = 2131362424;

  public static final int pb_download = 2131362433;

  public static final int pb_progress = 2131362434;

  public static final int play = 2131362439;

  public static final int player = 2131362440;

  public static final int playing_shield = 2131362442;

  public static final int rating = 2131362451;

  public static final int rating_title1 = 2131362452;

  public static final int rating_title2 = 2131362453;

  public static final int rb = 2131362455;

  public static final int record = 2131362456;

  /**
   * recycleView and recycleViewExpire are adjacent, 2131362459 and 2131362460.
   */
  public static final int recycleView = 2131362459;

  public static final int recycleViewExpire = 2131362460;

  public static final int rg = 2131362464;

  public static final int rl_b = 2131362469;

  public static final int rl_play = 2131362470;

  public static final int rv = 2131362473;

  public static final int rv_class = 2131362474;

  public static final int rv_custom = 2131362475;

  public static final int rv_forecast = 2131362476;

  /**
   * rv_left is 2131362477 and rv_right is 2131362480, with rv_list and rv_prompt_thumbnail between
   * them in name order.
   */
  public static final int rv_left = 2131362477;

  public static final int rv_list = 2131362478;

  public static final int rv_prompt_thumbnail = 2131362479;

  public static final int rv_right = 2131362480;

  public static final int rv_searched_func_list = 2131362481;

  public static final int rv_sound_effects = 2131362482;

  public static final int rv_voices = 2131362483;

  public static final int scroll = 2131362506;

  public static final int scroll_avatar = 2131362510;

  public static final int scroll_desc = 2131362511;

  public static final int sh = 2131362540;

  public static final int smart_refresh = 2131362556;

  public static final int srv = 2131362581;

  public static final int start = 2131362583;

  public static final int sv_search = 2131362597;

  public static final int sw_bg = 2131362598;

  public static final int sw_float = 2131362599;

  public static final int switch_vibrate = 2131362600;

  public static final int three = 2131362634;

  public static final int to_play = 2131362641;

  /**
   * toolbar is 2131362643 here and 2131886695 in R$string.
   */
  public static final int toolbar = 2131362643;

  public static final int top_bar = 2131362646;

  public static final int transition_use_voice = 2131362655;

  public static final int tv = 2131362657;

  public static final int tv_bgmVoice = 2131362658;

  public static final int tv_btn = 2131362660;

  public static final int tv_buy = 2131362661;

  public static final int tv_cancel = 2131362662;

  public static final int tv_category = 2131362663;

  public static final int tv_category_error = 2131362664;

  public static final int tv_check_update = 2131362665;

  public static final int tv_code_tip = 2131362666;

  public static final int tv_confirm = 2131362667;

  public static final int tv_connect_state = 2131362668;

  public static final int tv_content = 2131362669;

  public static final int tv_copyright = 2131362670;

  public static final int tv_delete = 2131362671;

  public static final int tv_desc = 2131362672;

  /**
   * tv_desc_1 to tv_desc_4 run from 2131362673 to 2131362676. tv_description_first, at 2131362682,
   * is not part of that run, and five unused values lie between them.
   */
  public static final int tv_desc_1 = 2131362673;

  public static final int tv_desc_2 = 2131362674;

  public static final int tv_desc_3 = 2131362675;

  public static final int tv_desc_4 = 2131362676;

  public static final int tv_description_first = 2131362682;

  public static final int tv_devices = 2131362683;

  public static final int tv_discount = 2131362684;

  public static final int tv_download_link = 2131362686;

  public static final int tv_dur = 2131362687;

  public static final int tv_edit = 2131362688;

  public static final int tv_email = 2131362689;

  public static final int tv_email_tip = 2131362690;

  public static final int tv_error = 2131362691;

  public static final int tv_expires_status = 2131362692;

  public static final int tv_expires_title = 2131362693;

  public static final int tv_feedback = 2131362694;

  public static final int tv_firstname_tip = 2131362695;

  public static final int tv_floating_view = 2131362696;

  public static final int tv_forgot_pwd = 2131362697;

  public static final int tv_free_trial = 2131362698;

  public static final int tv_general = 2131362699;

  public static final int tv_hint = 2131362700;

  public static final int tv_legal = 2131362701;

  public static final int tv_ly_about = 2131362702;

  public static final int tv_message = 2131362703;

  public static final int tv_modify = 2131362704;

  public static final int tv_more_1 = 2131362705;

  public static final int tv_more_2 = 2131362706;

  public static final int tv_name = 2131362708;

  public static final int tv_name_error = 2131362709;

  /**
   * tv_opt_1 and tv_opt_2 are adjacent at 2131362710 and 2131362711, as are iv_opt_1 and iv_opt_2
   * at 2131362247 and 2131362248.
   */
  public static final int tv_opt_1 = 2131362710;

  public static final int tv_opt_2 = 2131362711;

  public static final int tv_page_name = 2131362712;

  public static final int tv_path = 2131362713;

  public static final int tv_pay_real = 2131362714;

  public static final int tv_pc_controller = 2131362715;

  public static final int tv_pic_title = 2131362716;

  public static final int tv_policy = 2131362718;

  public static final int tv_policy_tip = 2131362719;

  public static final int tv_privacy = 2131362720;

  public static final int tv_pwd_confirm_tip = 2131362721;

  public static final int tv_pwd_tip = 2131362722;

  public static final int tv_recordings = 2131362723;

  public static final int tv_restore_purchase = 2131362724;

  public static final int tv_save = 2131362725;

  public static final int tv_share = 2131362726;

  public static final int tv_sku_desc = 2131362727;

  public static final int tv_subtitle = 2131362729;

  public static final int tv_subtitle_vibrate = 2131362731;

  public static final int tv_terms_of_service = 2131362732;

  public static final int tv_thumbnail = 2131362733;

  public static final int tv_tile = 2131362734;

  /**
   * tv_tip, tv_tip1, tv_tip2 and tv_tips are four separate consecutive IDs, 2131362735 to
   * 2131362738.
   */
  public static final int tv_tip = 2131362735;

  public static final int tv_tip1 = 2131362736;

  public static final int tv_tip2 = 2131362737;

  public static final int tv_tips = 2131362738;

  public static final int tv_title = 2131362739;

  public static final int tv_title_audio_request = 2131362740;

  public static final int tv_title_controller_setting = 2131362741;

  public static final int tv_title_description = 2131362742;

  public static final int tv_title_email = 2131362743;

  public static final int tv_title_first_name = 2131362744;

  public static final int tv_title_my = 2131362745;

  public static final int tv_to_login = 2131362746;

  public static final int tv_to_sign_in = 2131362747;

  public static final int tv_to_sign_up = 2131362748;

  public static final int tv_type = 2131362749;

  public static final int tv_value = 2131362750;

  public static final int tv_version = 2131362751;

  public static final int tv_vip = 2131362752;

  public static final int tv_voice = 2131362753;

  public static final int tv_welcome = 2131362755;

  public static final int two = 2131362756;

  public static final int v_icon_shade = 2131362762;

  public static final int v_line2 = 2131362763;

  public static final int v_line3 = 2131362764;

  public static final int view_mask = 2131362768;

  public static final int view_search_icon = 2131362770;

  public static final int view_selected = 2131362771;

  public static final int viewpager = 2131362778;

  /**
   * voice here (2131362781) and R$string.voice (2131886710) are unrelated values.
   */
  public static final int voice = 2131362781;

  public static final int vp_func_area = 2131362783;

  public static final int vp_sound = 2131362784;

  public static final int vp_voice = 2131362785;

  /**
   * web_View holds the highest value in the class, 2131362786.
   */
  public static final int web_View = 2131362786;

  /**
   * Private constructor; nothing outside the class can create an instance.
   */
  private R$id() {}
}
