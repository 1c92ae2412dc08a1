package com.vk.superapp.verification.account;

/** Drawable resource ids of the account verification screens. */
public final class IconResIds {
    public static final int statusIcon = com.vk.tv.R.drawable.verification_status_icon;
    public static final int successIcon = com.vk.tv.R.drawable.verification_success_icon;
    public static final int connectRequestIcon = com.vk.tv.R.drawable.verification_connect_request_icon;
    public static final int migrationIcon = com.vk.tv.R.drawable.verification_migration_icon;
    /** The theme colour attribute of the toolbar's navigation icon. */
    public static final int NAVIGATION_ICON_COLOR = com.vk.tv.R.attr.iconNormal;

    private IconResIds() {
    }
}
