package com.vk.emoji

import com.vk.emoji.EmojiManager
import android.widget.TextView

/**
 * Null or empty input clears the view without calling EmojiManager.
 */
object EmojiTextUtils {
    @JvmStatic
    fun setEmojiText(view: TextView, charSequence: CharSequence?, emojiSize: Float? = null) {
        if (charSequence == null || charSequence.length == 0) {
            view.text = ""
        } else {
            view.text = EmojiManager.instance.toEmojiText(charSequence, emojiSize)
        }
    }
}
