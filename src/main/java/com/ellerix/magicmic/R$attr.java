/*
 * Holds static int IDs for custom attributes in a class with no instances. Each value here appears
 * exactly once inside an int array in R$styleable, and the index constants there give its position
 * in that array.
 */
package com.ellerix.magicmic;

public final class R$attr {
  /**
   * Same value as element 1 of R$styleable.VerifyCodeButton.
   */
  public static final int clickedBackground = 2130968825;

  public static final int countdownText = 2130968952;

  public static final int countdownTime = 2130968953;

  public static final int hollowHeight = 2130969166;

  public static final int hollowWidth = 2130969167;

  public static final int itemHeight = 2130969210;

  public static final int itemPadding = 2130969218;

  public static final int itemWidth = 2130969237;

  public static final int lineSize = 2130969331;

  public static final int maskColor = 2130969375;

  public static final int maxHeight = 2130969425;

  public static final int myMaxHeight = 2130969499;

  public static final int typeface = 2130970001;

  private R$attr() {}
}
