/*
 * Holds integer identifiers for animation resources as public static final constants, so other
 * code can name each animation instead of writing its number. The final class with a private
 * constructor serves only as a namespace.
 */
package com.ellerix.common;

public final class R$anim {
    public static final int anim_activity_bottom_in = 2130771980;
    public static final int anim_activity_bottom_out = 2130771981;
    public static final int anim_dialog_bottom_in = 2130771982;
    public static final int anim_dialog_bottom_out = 2130771983;
    public static final int anim_dialog_center_in = 2130771984;
    public static final int anim_dialog_center_out = 2130771985;
    public static final int anim_loading = 2130771986;
    /**
     * The IDs jump from 2130771986 to 2130772003 here, so these values are not one contiguous run.
     */
    public static final int dialog_center_in = 2130772003;
    public static final int dialog_center_out = 2130772004;
    public static final int dialog_in_bottom = 2130772005;
    public static final int dialog_in_top = 2130772006;
    public static final int dialog_out_bottom = 2130772007;
    public static final int dialog_out_top = 2130772008;

    private R$anim() {
    }
}
