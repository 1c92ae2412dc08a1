/*
 * Maps the default locale's language to a supported code, using ua and kz for Ukrainian and Kazakh
 * and falling back to en on any failure or miss. getAppLanguageTag turns those two back into the
 * ISO codes uk and kk.
 */
package com.vk.core.util

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import java.util.Locale

object LocaleUtils {

    private val supportedLanguages = arrayOf("ru", "ua", "en", "pt", "kz", "es", "uz", "be", "az", "hy", "vi")

    @JvmStatic
    fun getSupportedLanguage(): String {
        return try {
            var language = Locale.getDefault().language

            if ("uk" == language) {
                language = "ua"
            }

            if ("kk" == language) {
                language = "kz"
            }

            if (language.length < 2) {
                language = "en"
            }

            for (lang in supportedLanguages) {
                // A code matches when it appears anywhere in the language string. Codes are tried
                // in array order, so the first hit wins.
                if (language.contains(lang)) {
                    return lang
                }
            }
            "en"
        } catch (ignored: Exception) {
            "en"
        }
    }

    @JvmStatic
    fun getSystemLanguage(): String? {
        // Reads the device-wide configuration from Resources.getSystem(), not the app's. Returns
        // null when the locale list is empty.
        return ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)?.language
    }

    @JvmStatic
    fun getAppLanguageTag(): String {
        return when (val language = getSupportedLanguage()) {
            "ua" -> "uk"
            "kz" -> "kk"
            else -> language
        }
    }

    @JvmStatic
    fun isRussian() = getSupportedLanguage() == "ru"
}
