/*
 * Holds two groups of public static int fields, each initialised to the number spelled out by the
 * digits in its name. The fields are not final, so any code may reassign them, and every reader
 * then sees the new value while the name keeps its old digits; because they are not compile-time
 * constants, readers get the current field value rather than a copy fixed at compile time.
 */
package com.vk.core.ui;

public final class UiResourceIds {

    /**
     * Within each group the values ascend, and every value in the second group is smaller than
     * every value in the first.
     */
    public static int res2131429551 = 2131429551;
    public static int res2131429647 = 2131429647;
    public static int res2131429714 = 2131429714;
    public static int res2131429732 = 2131429732;
    public static int res2131429792 = 2131429792;
    public static int res2131429879 = 2131429879;
    public static int res2131430178 = 2131430178;
    public static int res2131430283 = 2131430283;
    public static int res2131430406 = 2131430406;
    public static int res2131430435 = 2131430435;
    public static int res2131430460 = 2131430460;
    public static int res2131430483 = 2131430483;
    public static int res2131430484 = 2131430484;
    public static int res2131430485 = 2131430485;
    public static int res2131430512 = 2131430512;
    public static int res2131430517 = 2131430517;

    public static int res2131427411 = 2131427411;
    public static int res2131427421 = 2131427421;
    public static int res2131427432 = 2131427432;
    public static int res2131427683 = 2131427683;
    public static int res2131427690 = 2131427690;
    public static int res2131427751 = 2131427751;
    public static int res2131427756 = 2131427756;
    public static int res2131427757 = 2131427757;
    public static int res2131427964 = 2131427964;
    public static int res2131428016 = 2131428016;
    public static int res2131428082 = 2131428082;
    public static int res2131428084 = 2131428084;
    public static int res2131428119 = 2131428119;
    public static int res2131428200 = 2131428200;
    public static int res2131428442 = 2131428442;
    public static int res2131428450 = 2131428450;
    public static int res2131428626 = 2131428626;
    public static int res2131428662 = 2131428662;
    public static int res2131428724 = 2131428724;
    public static int res2131428743 = 2131428743;
    public static int res2131428768 = 2131428768;
    public static int res2131428769 = 2131428769;
    public static int res2131429035 = 2131429035;
    public static int res2131429147 = 2131429147;
    public static int res2131429215 = 2131429215;
    public static int res2131429506 = 2131429506;
}
