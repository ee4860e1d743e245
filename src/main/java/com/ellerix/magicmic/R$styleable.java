/*
 * Pairs int arrays of attribute IDs with index constants that give each attribute's position in
 * its array. Each array is in ascending numeric order and its index constants follow that order,
 * so reordering or inserting an element means renumbering those constants, or lookups by index
 * read the wrong attribute.
 */
package com.ellerix.magicmic;

public final class R$styleable {
  /**
   * Element 0, 2130969166, equals R$attr.hollowHeight, hence HollowMaskView_hollowHeight is 0;
   * element 2 equals R$attr.maskColor.
   */
  public static final int[] HollowMaskView = new int[] {
    2130969166, 2130969167, 2130969375
  };

  public static final int HollowMaskView_hollowHeight = 0;

  public static final int HollowMaskView_hollowWidth = 1;

  public static final int HollowMaskView_maskColor = 2;

  public static final int[] ImagesScrollView = new int[] {
    2130969210, 2130969218, 2130969237, 2130969331
  };

  public static final int ImagesScrollView_itemHeight = 0;

  public static final int ImagesScrollView_itemPadding = 1;

  public static final int ImagesScrollView_itemWidth = 2;

  public static final int ImagesScrollView_lineSize = 3;

  public static final int[] InterBlackTextView = new int[] {
    2130970001
  };

  public static final int InterBlackTextView_typeface = 0;

  public static final int[] MaxHeightNestedScrollView = new int[] {
    2130969499
  };

  public static final int MaxHeightNestedScrollView_myMaxHeight = 0;

  public static final int[] MaxHeightRecyclerView = new int[] {
    2130969425
  };

  public static final int MaxHeightRecyclerView_maxHeight = 0;

  /**
   * 16842964 is the smallest value and sits at index 0, named VerifyCodeButton_android_background;
   * the other three elements match R$attr.clickedBackground, countdownText and countdownTime.
   */
  public static final int[] VerifyCodeButton = new int[] {
    16842964, 2130968825, 2130968952, 2130968953
  };

  public static final int VerifyCodeButton_android_background = 0;

  public static final int VerifyCodeButton_clickedBackground = 1;

  public static final int VerifyCodeButton_countdownText = 2;

  public static final int VerifyCodeButton_countdownTime = 3;

  private R$styleable() {}
}
