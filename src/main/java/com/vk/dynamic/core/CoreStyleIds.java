/*
 * Seven consecutive public static int values, styleA through styleG, read by field name; none is
 * final, so any code may reassign them.
 */
package com.vk.dynamic.core;

public final class CoreStyleIds {
    public static int styleA = 2132017733;
    public static int styleB = 2132017734;
    public static int styleC = 2132017735;
    public static int styleD = 2132017736;
    public static int styleE = 2132017737;
    public static int styleF = 2132017738;
    public static int styleG = 2132017739;

}
