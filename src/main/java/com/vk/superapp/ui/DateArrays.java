package com.vk.superapp.ui;

/** Array resource ids of the kit's date formatting: month names, full and short. */
public final class DateArrays {
    public static final int MONTHS_FULL = com.vk.tv.R.array.mu_member_months;
    public static final int MONTHS_SHORT = com.vk.tv.R.array.superapp_months_short;

    private DateArrays() {
    }
}
