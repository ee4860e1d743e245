/*
 * Holds the integer IDs of the launcher icon variants and the logo image resources.
 */
package com.ellerix.common;

public final class R$mipmap {
    public static final int ic_launcher = 2131689472;
    public static final int ic_launcher_foreground = 2131689473;
    public static final int ic_launcher_round = 2131689474;
    public static final int logo = 2131689475;

    private R$mipmap() {
    }
}
