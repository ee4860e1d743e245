/*
 * Lists integer IDs for font resources, both single font files and font_*_style entries, for use
 * wherever a font resource ID is expected.
 */
package com.ellerix.common;

public final class R$font {
    public static final int barlow_regular = 2131296256;
    public static final int barlow_semibold = 2131296257;
    public static final int font_barlow_style = 2131296258;
    public static final int font_poppins_style = 2131296259;
    public static final int poppins_regular = 2131296260;
    public static final int poppins_semibold = 2131296261;

    private R$font() {
    }
}
