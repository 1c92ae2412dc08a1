package com.vk.emoji

/**
 * The emoji may be null, because EmojiRecentViewHolder passes its nullable field.
 */
interface OnEmojiSelectedListener {
    /**
     * Коллбек для основного нажатия на Эмоджи из клавиатуры
     *
     * @param emoji эмоджи
     */
    fun onEmojiSelected(emoji: String?)
}
