package com.vk.emoji

import android.view.View

/**
 * Only emoji that have variants produce long taps.
 */
interface EmojiClickListener {
    /**
     * Основной клик по эмоджи
     */
    fun onEmojiClick(emoji: String)

    /**
     * Длиный тап по эмоджи
     */
    fun onEmojiLongClick(view: View?, item: EmojiWithVariants?, viewPosition: Int)
}
