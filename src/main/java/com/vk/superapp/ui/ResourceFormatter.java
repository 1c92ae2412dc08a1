package com.vk.superapp.ui;

/** String resource ids of the kit's date formats (day, month name, year). */
public final class ResourceFormatter {
    public static final int DATE_DAY_MONTH = com.vk.tv.R.string.superapp_date_day_month;
    public static final int DATE_DAY_MONTH_YEAR = com.vk.tv.R.string.superapp_date_day_month_year;

    private ResourceFormatter() {
    }
}
