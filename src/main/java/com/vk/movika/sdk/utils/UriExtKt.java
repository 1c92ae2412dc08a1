/*
 * Builds URLs from a possibly relative path and a base: absolute paths return unchanged, others
 * are joined to the trimmed base with one slash. extractBaseUrl drops the last path segment;
 * formatBaseUrl only delegates to it.
 */
package com.vk.movika.sdk.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class UriExtKt {
    public static final String extractBaseUrl(String str) {
        // Trimmed text up to the last slash: "x/y/z.json" gives "x/y". With no slash, the
        // untrimmed input comes back.
        return StringsKt.substringBeforeLast(StringsKt.trim(str).toString(), '/', str);
    }

    public static final String formatBaseUrl(String str) {
        return extractBaseUrl(str);
    }

    public static final String formatUrl(String str, String str2) {
        if (str == null) {
            return null;
        }
        if (isAbsolutePath(str)) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str2 != null ? StringsKt.trim(str2).toString() : null);
        sb.append('/');
        // Example: base " a " and path "b.mp4" give "a/b.mp4"; a base already ending in a slash
        // keeps it, giving a doubled slash.
        sb.append(StringsKt.trim(str).toString());
        return sb.toString();
    }

    public static final boolean isAbsolutePath(String str) {
        String trimmed = StringsKt.trim(str).toString();
        List prefixes = CollectionsKt.listOf(new String[]{"http://", "https://", "file://", "/"});
        if (!(prefixes instanceof Collection) || !prefixes.isEmpty()) {
            Iterator it = prefixes.iterator();
            while (it.hasNext()) {
                if (StringsKt.startsWith(trimmed, (String) it.next(), true)) {
                    return true;
                }
            }
        }
        return false;
    }
}
