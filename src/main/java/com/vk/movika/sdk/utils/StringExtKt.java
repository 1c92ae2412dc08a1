/*
 * Two string helpers: upper-case the first character when it is lower-case, and compare strings
 * while ignoring surrounding whitespace and case.
 */
package com.vk.movika.sdk.utils;

import java.util.Locale;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class StringExtKt {
    public static final String capitalize(String str) {
        if (str.length() > 0) {
            StringBuilder sb = new StringBuilder();
            char charAt = str.charAt(0);
            // "hello" gives "Hello"; a first character that is not lower-case, such as a digit or
            // capital, is kept as is.
            str = sb.append(Character.isLowerCase(charAt) ? CharsKt.titlecase(charAt, Locale.ROOT) : String.valueOf(charAt))
                    .append(str.substring(1)).toString();
        }
        return str;
    }

    public static final boolean softEquals(String str, String str2) {
        // Two nulls count as equal and one null never matches, so " Ab " soft-equals "ab" but null
        // does not.
        if (str == null && str2 == null) {
            return true;
        }
        return str != null && str2 != null && StringsKt.equals(StringsKt.trim(str).toString(), StringsKt.trim(str2).toString(), true);
    }
}
