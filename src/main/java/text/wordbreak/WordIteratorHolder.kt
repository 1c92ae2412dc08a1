/*
 * Builds a WordIterator over the whole text, from 0 to its length, for the given locale.
 */
package text.wordbreak

import java.util.Locale

class WordIteratorHolder(locale: Locale, text: CharSequence) {
    val iterator = WordIterator(text, 0, text.length, locale)
}
