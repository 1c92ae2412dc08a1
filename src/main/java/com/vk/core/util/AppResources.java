/*
 * Resolves colors and strings by resource id through the context returned by AppContextHolder, so
 * callers need no Context of their own.
 */
package com.vk.core.util;

import androidx.core.content.ContextCompat;

public final class AppResources {
    public static int getColor(int id) {
        return ContextCompat.getColor(AppContextHolder.getContext(), id);
    }

    public static String getString(int id) {
        return AppContextHolder.getContext().getResources().getString(id);
    }

    /**
     * The format arguments are substituted into the string resource as String.format would do.
     */
    public static String getFormattedString(int id, Object... formatArgs) {
        return AppContextHolder.getContext().getResources().getString(id, formatArgs);
    }
}
