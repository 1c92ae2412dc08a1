/*
 * isKnownTypefaceCrash matches an ArrayIndexOutOfBoundsException only on API 26 or 27.
 * fixTypefaceCache then reaches Typeface's private static cache by reflection so the failed call
 * can be retried, as TypefaceSafeToolbar does.
 */
package com.vk.core.ui

import android.graphics.Typeface
import android.os.Build
import android.util.LongSparseArray
import android.util.SparseArray

import com.vk.core.util.AndroidVersion
import com.vk.log.L

/**
 * Works around ArrayIndexOutOfBoundsException thrown by typeface lookups on API 26 and 27
 * by filling the framework's private typeface cache with the default styles.
 */
class TypefaceHacks {

    fun isKnownTypefaceCrash(e: Throwable) =
        (AndroidVersion.isSdkVersion(Build.VERSION_CODES.O) || AndroidVersion.isSdkVersion(Build.VERSION_CODES.O_MR1)) &&
                e is ArrayIndexOutOfBoundsException

    fun fixTypefaceCache() {
        try {
            val field = Typeface::class.java.getDeclaredField("sTypefaceCache")
            field.isAccessible = true
            val typefaceCache = field.get(null) as LongSparseArray<SparseArray<Typeface>>
            // The cache is only patched while it holds fewer than four entries. The four style
            // defaults are then appended under key 3, keyed by style constant. Any reflection or
            // cast failure is logged and otherwise ignored.
            if (typefaceCache.size() < 4) {
                val typefaces = SparseArray<Typeface>(4)
                typefaces.put(Typeface.NORMAL, Typeface.defaultFromStyle(Typeface.NORMAL))
                typefaces.put(Typeface.BOLD, Typeface.defaultFromStyle(Typeface.BOLD))
                typefaces.put(Typeface.ITALIC, Typeface.defaultFromStyle(Typeface.ITALIC))
                typefaces.put(Typeface.BOLD_ITALIC, Typeface.defaultFromStyle(Typeface.BOLD_ITALIC))
                typefaceCache.append(3, typefaces)
            }
        } catch (t: Throwable) {
            L.w(t, "Failed to hook typeface cache")
        }
    }
}
