/*
 * Declares access to the current locales and the parsing of language tag strings.
 */
package app.locale

public interface LocaleProvider {
    val localeList: LocaleSnapshot

    fun forLanguageTag(languageTag: String): LanguageTag
}
