/*
 * Patches Android's private static typeface cache through reflection. `isArrayIndexBug` matches an
 * `ArrayIndexOutOfBoundsException` on SDK 26 or 27, and `fixTypefaceCache` adds default typefaces
 * when the cache holds fewer than four entries.
 */
package com.vk.core.ui

import android.graphics.Typeface
import android.util.LongSparseArray
import android.util.SparseArray
import com.vk.log.L
import com.vk.core.util.VersionUtils
import java.lang.reflect.Field

/**
 * В этом классе хранится хак, который починит кеш шрифтов на устройствах, где он падает с ошибкой ArrayIndexOutOfBounds
 */

class TypefaceCacheFixer {

    /**
     * Gives false for any other exception type and on every other SDK version.
     */
    fun isArrayIndexBug(e: Throwable): Boolean =
        (VersionUtils.isSdkVersion(26) || VersionUtils.isSdkVersion(27)) &&
            e is ArrayIndexOutOfBoundsException

    fun fixTypefaceCache() {
        try {
            val field: Field = Typeface::class.java.getDeclaredField("sTypefaceCache")
            // The field is private, so access must be opened first; `get(null)` works because the
            // field is static.
            field.isAccessible = true
            // The cast is unchecked, so a wrong runtime element type would not fail here.
            @Suppress("UNCHECKED_CAST")
            val cache = field.get(null) as LongSparseArray<SparseArray<Typeface>>
            // A cache with four or more entries is left untouched.
            if (cache.size() < 4) {
                val array = SparseArray<Typeface>(4).apply {
                    put(Typeface.NORMAL, Typeface.defaultFromStyle(Typeface.NORMAL))
                    put(Typeface.BOLD, Typeface.defaultFromStyle(Typeface.BOLD))
                    put(Typeface.ITALIC, Typeface.defaultFromStyle(Typeface.ITALIC))
                    put(Typeface.BOLD_ITALIC, Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
                }
                // Stores the four default styles under key 3, replacing any entry already there.
                cache.append(3, array)
            }
        } catch (e: Throwable) {
            // Reflection or cast failures are logged and swallowed, so callers never see an
            // exception.
            L.error(e, "Failed to hook typeface cache")
        }
    }
}
