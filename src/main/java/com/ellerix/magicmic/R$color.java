/*
 * Holds static final int resource IDs for colors; nothing is computed and no instances exist.
 * These are compile-time constants, so Java copies each value into every class that reads it when
 * that class is compiled, and a changed value only reaches callers that are recompiled.
 */
package com.ellerix.magicmic;

public final class R$color {
  /**
   * The two banner indicator IDs are adjacent, 2131099681 and 2131099682, but values elsewhere in
   * this class skip numbers, so a color ID cannot be reached from another by adding 1.
   */
  public static final int banner_indicator_normal = 2131099681;

  public static final int banner_indicator_select = 2131099682;

  public static final int black_2b = 2131099689;

  public static final int black_2e = 2131099690;

  public static final int black_3 = 2131099691;

  public static final int blue_58 = 2131099692;

  public static final int colorButtonPrimaryDisabled = 2131099705;

  public static final int colorButtonPrimaryPressed = 2131099706;

  public static final int colorLinePrimary = 2131099707;

  public static final int colorPrimary = 2131099708;

  public static final int colorTextAccent = 2131099709;

  public static final int colorTextPrimary = 2131099710;

  public static final int colorTextPrimaryVariant = 2131099711;

  public static final int colorViewBackground = 2131099712;

  /**
   * Values rise in the order the names sort character by character, not by any meaning of the text
   * after color_: color_1FCA58FF is 2131099713 and color_2F0C6Fa70 follows at 2131099714.
   */
  public static final int color_1FCA58FF = 2131099713;

  public static final int color_2F0C6Fa70 = 2131099714;

  /**
   * The sequence jumps here: color_3b2672 is 2131099715 and color_472F6F below is 2131099718,
   * leaving two values that no field in this class holds.
   */
  public static final int color_3b2672 = 2131099715;

  public static final int color_472F6F = 2131099718;

  public static final int color_5939dd = 2131099719;

  public static final int color_5e3ce0 = 2131099720;

  public static final int color_6f8efc = 2131099721;

  public static final int color_7262ff = 2131099722;

  public static final int color_7656fc = 2131099723;

  public static final int color_804603 = 2131099724;

  public static final int color_804D466C = 2131099725;

  public static final int color_8D89A8 = 2131099726;

  public static final int color_8b7db7 = 2131099727;

  public static final int color_9254f6 = 2131099728;

  public static final int color_9254f6a80 = 2131099729;

  public static final int color_9255F7 = 2131099730;

  public static final int color_999999 = 2131099731;

  public static final int color_F22D0A6C = 2131099732;

  public static final int color_F3E45A = 2131099733;

  public static final int color_F44548 = 2131099734;

  public static final int color_FFD952 = 2131099735;

  public static final int color_a55eff = 2131099736;

  public static final int color_d6cdfe = 2131099737;

  public static final int color_ddcdfe = 2131099738;

  public static final int color_df6c3b = 2131099739;

  public static final int color_eff0ff = 2131099740;

  public static final int color_f1f1f2 = 2131099741;

  public static final int color_f6f5ff = 2131099742;

  public static final int color_fcc04c = 2131099743;

  public static final int color_fefaff = 2131099744;

  public static final int color_ff4a75 = 2131099745;

  public static final int color_ff891b = 2131099746;

  /**
   * effdff sorts after every color_ name because 'e' follows 'c', which is why its value
   * 2131099800 lies well past color_ff891b at 2131099746.
   */
  public static final int effdff = 2131099800;

  public static final int gray_c4 = 2131099814;

  public static final int gray_d = 2131099815;

  public static final int ic_launcher_background = 2131099818;

  public static final int main_color_tr = 2131100233;

  public static final int press_bg = 2131100448;

  public static final int primary_text_color = 2131100453;

  public static final int purple_200 = 2131100458;

  public static final int purple_500 = 2131100459;

  public static final int purple_700 = 2131100460;

  public static final int purple_bg_29 = 2131100461;

  /**
   * R$drawable also declares selector_on_primary, with 2131231536 instead of 2131100477, so the
   * class named in a reference, not the field name alone, decides which resource is meant.
   */
  public static final int selector_on_primary = 2131100477;

  public static final int selector_switch_thumb = 2131100478;

  public static final int selector_switch_track = 2131100479;

  public static final int teal_200 = 2131100486;

  public static final int teal_700 = 2131100487;

  public static final int text_black = 2131100488;

  public static final int text_floating_delay = 2131100489;

  public static final int text_href = 2131100490;

  public static final int text_main_btn = 2131100491;

  public static final int text_on_press = 2131100492;

  public static final int warn = 2131100495;

  /**
   * Private, so no instance can be created from outside and only the static fields are used.
   */
  private R$color() {}
}
