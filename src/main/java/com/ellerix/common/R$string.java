/*
 * Maps string resource names to integer IDs for button labels, permission prompts, error and
 * empty-state messages and similar text, so code and layouts can look text up by name instead of
 * repeating it.
 */
package com.ellerix.common;

public final class R$string {
    public static final int all = 2131886115;
    public static final int app_name = 2131886122;
    public static final int btn_edit = 2131886139;
    public static final int btn_save = 2131886144;
    public static final int btn_share = 2131886145;
    public static final int camera_permission_cancel = 2131886147;
    /**
     * cancel and text_cancel are separate entries with IDs 2131886150 and 2131886627, so switching
     * one for the other changes which string resource is shown.
     */
    public static final int cancel = 2131886150;
    public static final int default_sound_effect_category = 2131886196;
    public static final int error_retry = 2131886238;
    public static final int file_corrupted = 2131886300;
    public static final int go_to_setup = 2131886315;
    public static final int hint_loading = 2131886325;
    public static final int not_network = 2131886468;
    public static final int permission_denied = 2131886494;
    public static final int record_file_share_name = 2131886541;
    public static final int record_permission_cancel = 2131886542;
    public static final int retry = 2131886554;
    public static final int search_empty = 2131886568;
    public static final int text_cancel = 2131886627;
    public static final int text_confirm = 2131886628;
    public static final int voice_name_none = 2131886713;
    public static final int voice_save_error = 2131886714;

    /**
     * Private constructor; only the static fields are meant to be used.
     */
    private R$string() {
    }
}
