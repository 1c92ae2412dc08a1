package com.vk.stickers.keyboard.page

/**
 * A section title row of the sticker keyboard; [note] is the text shown.
 */
data class KeyboardNoteViewItem(val note: String)
