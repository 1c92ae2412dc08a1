/*
 * Contract for finding an EmojiMatch in text from a start index.
 */
package com.vk.emoji

interface EmojiMatchProvider {
    fun match(text: CharSequence, start: Int, max: Int): EmojiMatch?
}
