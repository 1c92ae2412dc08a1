/*
 * Returns the fallback when the first value is null, otherwise the first.
 */
package com.vk.movika.sdk.utils;

public final class UtilsKt {
    public static final <T> T ifNull(T obj, T obj2) {
        return obj == null ? obj2 : obj;
    }
}
