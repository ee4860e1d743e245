/*
 * Holds static final int IDs for styles and themes in a class with no instances. Names sort
 * character by character with capitals before lowercase, so every capitalised name precedes every
 * lowercase one: Theme_NoTitle_Dialog (2131952292) is followed by anim_center_in_out (2131952779).
 */
package com.ellerix.magicmic;

public final class R$style {
  public static final int Activity_TranslucentTheme = 2131951616;

  public static final int Animation_Bottom_Rising = 2131951622;

  public static final int AppSearchView = 2131951630;

  public static final int BottomDialogStyle = 2131951903;

  public static final int CustomBottomSheetStyle = 2131951907;

  public static final int CustomTabTextAppearance = 2131951908;

  public static final int MainSelectedTabTextAppearance = 2131951942;

  public static final int MainTabTextAppearance = 2131951943;

  public static final int MineTextStyle = 2131951964;

  public static final int PrimaryButton = 2131951979;

  public static final int Theme_Light_NoTitle_LoadDialog = 2131952211;

  /**
   * Theme_MagicMic and its five variants below are consecutive, 2131952212 to 2131952217.
   */
  public static final int Theme_MagicMic = 2131952212;

  public static final int Theme_MagicMic_AppBarOverlay = 2131952213;

  public static final int Theme_MagicMic_NoActionBar = 2131952214;

  public static final int Theme_MagicMic_PopupOverlay = 2131952215;

  public static final int Theme_MagicMic_Purchase = 2131952216;

  public static final int Theme_MagicMic_Splash = 2131952217;

  public static final int Theme_NoTitle_Dialog = 2131952292;

  public static final int anim_center_in_out = 2131952779;

  public static final int line = 2131952783;

  public static final int longPrimaryButton = 2131952784;

  public static final int primaryEditText = 2131952785;

  public static final int seekbarstyle_play = 2131952787;

  public static final int tipCancelButton = 2131952788;

  public static final int tipMoveButton = 2131952789;

  public static final int userInfoLine = 2131952790;

  public static final int userInfoTitle = 2131952791;

  public static final int userInfoValue = 2131952792;

  /**
   * Private constructor, which prevents instantiation.
   */
  private R$style() {}
}
