/*
 * Replaces emoji in text via EmojiManager; null input yields an empty string.
 */
package com.vk.im.ui.formatters

import com.vk.emoji.EmojiManager

class EmojiFormatter {
    fun format(s: CharSequence?): CharSequence {
        if (s != null) {
            return EmojiManager.getInstance().replaceEmojis(s)
        }
        return ""
    }
}
