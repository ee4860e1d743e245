/*
 * Groups attribute IDs into one array per custom view and pairs each array with index constants
 * into it. For example, GradientTextView_endColor is 0, which selects GradientTextView[0] =
 * 2130969031, the same value as R$attr.endColor.
 */
package com.ellerix.common;

public final class R$styleable {
    public static final int GradientTextView_endColor = 0;
    public static final int GradientTextView_startColor = 1;
    public static final int ToolBar_isTitleFakeBold = 0;
    public static final int ToolBar_leftSrc = 1;
    public static final int ToolBar_rightSrc = 2;
    public static final int ToolBar_titleText = 3;
    public static final int[] GradientTextView = {2130969031, 2130969778};
    /**
     * Each ToolBar_* index must match its attribute's place in this array, so ToolBar_titleText =
     * 3 selects 2130969960; reordering the array without changing the indices would make them read
     * the wrong attribute.
     */
    public static final int[] ToolBar = {2130969206, 2130969325, 2130969604, 2130969960};

    private R$styleable() {
    }
}
