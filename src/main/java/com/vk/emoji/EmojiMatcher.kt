/*
 * Forwards match lookups to an optional provider, or yields null without one.
 */
package com.vk.emoji

class EmojiMatcher(private val provider: EmojiMatchProvider?) {
    fun findMatch(text: CharSequence, start: Int, max: Int): EmojiMatch? =
        provider?.match(text, start, max)

    companion object
}
