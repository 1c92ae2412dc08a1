/*
 * Exposes three mutable static int values named for seconds, minutes and hours.
 */
package com.vk.utils.time;

public final class TimeStringIds {
    public static int secondsLabel = 2131886103;
    public static int minutesLabel = 2131886124;
    public static int hoursLabel = 2131886143;
}
