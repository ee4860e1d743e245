/*
 * Holds integer IDs for theme and style resources, including the dialog animation styles and the
 * bottom-sheet styles, to use wherever a style resource is applied.
 */
package com.ellerix.common;

public final class R$style {
    public static final int Animation_Center_Lucency = 2131951623;
    public static final int AppBottomSheet = 2131951628;
    public static final int AppBottomSheetStyle = 2131951629;
    public static final int CustomTabTextAppearance2 = 2131951909;
    public static final int dialog_anim_bottom = 2131952780;
    public static final int dialog_anim_top = 2131952781;
    public static final int dialogstyle = 2131952782;

    private R$style() {
    }
}
