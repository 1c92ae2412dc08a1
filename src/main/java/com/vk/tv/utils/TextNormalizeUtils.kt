/*
 * Passes text through EmojiManager.replaceEmojis, then collapses each whitespace run into one
 * space, without trimming the ends.
 */
package com.vk.tv.utils

import com.vk.emoji.EmojiManager

private val multiSpaceRegex = Regex("(\\s|\\t|\\r?\\n)+")

fun normalizeWhitespace(raw: String): String =
    EmojiManager.getInstance()
        .replaceEmojis(raw)
        .replace(multiSpaceRegex, " ")
