/*
 * Abstracts a value that yields a language tag string.
 */
package app.locale

interface LanguageTag {
    val languageTag: String
}
