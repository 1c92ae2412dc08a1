/*
 * Replaces emojis through EmojiManager, then collapses each whitespace run into one space.
 */
package com.vk.tv.utils

import com.vk.emoji.EmojiManager

object WhitespaceNormalizer {

    fun collapseWhitespace(text: String): String {
        return EmojiManager.getInstance()
            .replaceEmojis(text)
            .replace("(\\s|\\t|\\r?\\n)+".toRegex(), " ")
    }
}
