/*
 * Defines the view IDs that layouts assign and that code uses to find those views, for example
 * tv_title or btn_confirm. Short IDs such as btn, iv and tv are separate entries from their longer
 * tv_* and iv_* relatives.
 */
package com.ellerix.common;

public final class R$id {
    public static final int btn = 2131361919;
    public static final int btn_cancel = 2131361925;
    public static final int btn_confirm = 2131361926;
    public static final int custom_toolbar = 2131361993;
    public static final int cv = 2131361995;
    public static final int iv = 2131362202;
    public static final int iv_big = 2131362215;
    public static final int iv_icon = 2131362241;
    public static final int iv_left_img = 2131362243;
    public static final int iv_right_img = 2131362260;
    public static final int iv_small = 2131362265;
    public static final int pb_progress = 2131362434;
    public static final int tv = 2131362657;
    public static final int tv_content = 2131362669;
    public static final int tv_message = 2131362703;
    public static final int tv_msg = 2131362707;
    public static final int tv_title = 2131362739;
    /**
     * web_View keeps its capital V, and references must spell it exactly because Java names are
     * case-sensitive.
     */
    public static final int web_View = 2131362786;

    private R$id() {
    }
}
