package com.vk.tv.utils

import com.vk.emoji.EmojiManager
import kotlin.text.Regex

/**
 * Method that replaces runs of whitespace and line breaks in text with a single space
 */
fun String.collapseWhitespace(): String {
    // Emoji preparation runs first, so the regex collapses whitespace in its output.
    val preprocessed = EmojiManager.getInstance().replaceEmojis(this)
    return Regex("(\\s|\\t|\\r?\\n)+").replace(preprocessed, " ")
}
