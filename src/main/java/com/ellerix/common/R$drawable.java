/*
 * Gives each drawable resource, such as backgrounds, icons and pictures, a named integer ID, so
 * layouts and code can refer to it without a literal number. The values rise with the names but
 * have gaps, so they identify resources only and carry no order or count.
 */
package com.ellerix.common;

public final class R$drawable {
    public static final int background_rectangle = 2131231012;
    public static final int bg_black_a70_r31 = 2131231018;
    public static final int bg_bottom_sheet_dialog_primary = 2131231024;
    public static final int bg_btn_primary3 = 2131231029;
    public static final int bg_btn_white_a25_r10 = 2131231033;
    public static final int bg_common_dialog_r12 = 2131231035;
    public static final int bg_custom_toast = 2131231038;
    public static final int bg_stroke_white40_r8 = 2131231073;
    public static final int ic_back_arrow = 2131231233;
    public static final int ic_func_default = 2131231275;
    public static final int ic_load_failed = 2131231286;
    public static final int ic_loading2 = 2131231288;
    public static final int ic_no_data = 2131231306;
    public static final int ic_original_sound = 2131231308;
    public static final int ic_recording_changer_bg = 2131231344;
    public static final int ic_save = 2131231351;
    public static final int ic_share = 2131231363;
    public static final int ic_turn_back = 2131231382;
    public static final int ic_voice_default = 2131231391;
    public static final int ic_voice_vip = 2131231394;
    /**
     * img_custom_voice0 to img_custom_voice3 hold the consecutive values 2131231411 to 2131231414,
     * but neighbours such as ic_save and ic_share differ by 12, so no field's value can be assumed
     * from another's position.
     */
    public static final int img_custom_voice0 = 2131231411;
    public static final int img_custom_voice1 = 2131231412;
    public static final int img_custom_voice2 = 2131231413;
    public static final int img_custom_voice3 = 2131231414;
    public static final int pic_bg_recording = 2131231491;
    public static final int pic_voice_change_bg = 2131231492;
    public static final int shape_bg_white_16r = 2131231547;
    public static final int shape_round10_border1_0ed4ef = 2131231559;

    /**
     * Private constructor; the class only exposes static constants.
     */
    private R$drawable() {
    }
}
