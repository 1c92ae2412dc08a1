/*
 * Exposes nine static int values named for time labels such as today, yesterday and just now; the
 * fields are not final, so any code can reassign them.
 */
package com.vk.utils.time;

public final class TimeLabelIds {
    public static int todayLabel = 2132017667;
    public static int yesterdayLabel = 2132017668;
    public static int weekLabel = 2132017669;
    public static int monthLabel = 2132017670;
    public static int yearLabel = 2132017671;
    public static int justNowLabel = 2132017672;
    public static int agoLabel = 2132019722;
    public static int futureLabel = 2132019723;
    public static int dateLabel = 2132021612;
}
