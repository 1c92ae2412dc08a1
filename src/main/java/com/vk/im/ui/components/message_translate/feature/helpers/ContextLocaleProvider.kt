/*
 * Reads the locale on each call from the application context's resource configuration, with no
 * caching, so every call reflects the configuration at that moment.
 */
package com.vk.im.ui.components.message_translate.feature.helpers

import android.content.Context
import com.vk.im.ui.components.message_translate.feature.repository.LocaleProvider
import java.util.Locale

/**
 * Giving locale from the application [Context].
 */
class ContextLocaleProvider(private val context: Context): LocaleProvider {
    override fun getLocale(): Locale {
        return context.applicationContext.resources.configuration.locale
    }
}
