/*
 * Names the integer IDs of six custom view attributes; R$styleable's arrays repeat these same
 * values, so endColor's 2130969031 is also GradientTextView's first entry.
 */
package com.ellerix.common;

public final class R$attr {
    public static final int endColor = 2130969031;
    public static final int isTitleFakeBold = 2130969206;
    public static final int leftSrc = 2130969325;
    public static final int rightSrc = 2130969604;
    public static final int startColor = 2130969778;
    public static final int titleText = 2130969960;

    private R$attr() {
    }
}
