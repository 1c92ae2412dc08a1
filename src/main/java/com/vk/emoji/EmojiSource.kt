package com.vk.emoji

/**
 * Where the emoji keyboard's emoji come from and where a picked one goes.
 */
interface EmojiSource {
    /** The emoji the keyboard shows, each with its variants. */
    fun getEmojis(): ArrayList<EmojiWithVariants>

    /** Puts [emoji] into the text being edited. */
    fun insert(emoji: String)
}
