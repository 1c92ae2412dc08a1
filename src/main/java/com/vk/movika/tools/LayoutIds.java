/*
 * Holds twenty-one public static int values that are not final, so reads are not inlined as
 * constants and any code can reassign them at runtime.
 */
package com.vk.movika.tools;

public final class LayoutIds {
    public static int layoutId1 = 2131427674;

    public static int layoutId10 = 2131428555;

    public static int layoutId11 = 2131428556;

    public static int layoutId12 = 2131428817;

    public static int layoutId13 = 2131429741;

    public static int layoutId14 = 2131430048;

    public static int layoutId15 = 2131430049;

    public static int layoutId16 = 2131430059;

    public static int layoutId17 = 2131430077;

    public static int layoutId18 = 2131430138;

    public static int layoutId19 = 2131430398;

    /**
     * This field sits after layoutId19 because the fields are ordered by name as text, while the
     * values still rise with the numeric suffix, from layoutId1 up to layoutId21.
     */
    public static int layoutId2 = 2131427886;

    public static int layoutId20 = 2131430401;

    public static int layoutId21 = 2131430449;

    public static int layoutId3 = 2131427925;

    public static int layoutId4 = 2131428046;

    public static int layoutId5 = 2131428107;

    public static int layoutId6 = 2131428207;

    public static int layoutId7 = 2131428276;

    public static int layoutId8 = 2131428553;

    public static int layoutId9 = 2131428554;
}
