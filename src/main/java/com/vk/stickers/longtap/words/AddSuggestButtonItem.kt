/*
 * Data for the add-word row: a sticker id and every known word.
 */
package com.vk.stickers.longtap.words

import com.vk.dto.stickers.StickerSuggestion

data class AddSuggestButtonItem(
    val stickerId: Int,
    val words: List<StickerSuggestion>
) : BaseItem()
