package com.vk.core.util;

import content.AppContext;

public final class AppResources {
    public static int getColor(int id) {
        // AppContextHolder.appContext must be set before any of these calls.
        return AppContext.getColor(AppContextHolder.appContext, id);
    }

    public static String getString(int id) {
        return AppContextHolder.appContext.getResources().getString(id);
    }

    public static String getFormattedString(int id, Object... formatArgs) {
        return AppContextHolder.appContext.getResources().getString(id, formatArgs);
    }
}
