/*
 * Exposes two mutable static int values named for picker and dialog layouts.
 */
package com.vk.utils.time;

public final class TimeLayoutIds {
    public static int pickerLayout = 2130903053;
    public static int dialogLayout = 2130903065;
}
