package com.vk.im.ui.components.message_translate.feature.repository

import java.util.Locale

/**
 * Gives the locale that language names are shown in.
 */
interface LocaleProvider {
    fun getLocale(): Locale
}
