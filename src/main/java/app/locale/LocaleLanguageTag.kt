/*
 * Adapts a java.util.Locale to LanguageTag through its BCP 47 tag.
 */
package app.locale

import java.util.Locale

class LocaleLanguageTag(val locale: Locale) : LanguageTag {

    override val languageTag: String
        get() = locale.toLanguageTag()
}
