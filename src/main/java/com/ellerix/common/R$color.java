/*
 * Maps colour resource names to integer IDs so callers can refer to a colour by name. The class
 * holds nothing but constants, and the private constructor keeps it from being instantiated.
 */
package com.ellerix.common;

public final class R$color {
    public static final int black = 2131099683;
    /**
     * The suffixes in black20 through white90 belong to the names only; each field is a separate
     * ID, and nothing here lets one colour's ID be derived from another's by arithmetic.
     */
    public static final int black20 = 2131099684;
    public static final int black25 = 2131099685;
    public static final int black60 = 2131099686;
    public static final int black70 = 2131099687;
    public static final int black85 = 2131099688;
    public static final int color_432089 = 2131099716;
    public static final int color_463476 = 2131099717;
    public static final int gray60 = 2131099812;
    public static final int gray_9 = 2131099813;
    public static final int light_blue = 2131099819;
    public static final int main_color = 2131100232;
    public static final int red = 2131100462;
    public static final int white = 2131100496;
    public static final int white10 = 2131100497;
    public static final int white25 = 2131100498;
    public static final int white30 = 2131100499;
    public static final int white40 = 2131100500;
    public static final int white50 = 2131100501;
    public static final int white60 = 2131100502;
    public static final int white70 = 2131100503;
    public static final int white80 = 2131100504;
    public static final int white90 = 2131100505;

    /**
     * Private so that the class stays a constant holder with no instances.
     */
    private R$color() {
    }
}
