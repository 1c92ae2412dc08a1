/*
 * Keeps only the AnimatedStickerInfo entries from an array of loaded values, in their original
 * order, dropping everything else.
 */
package com.vk.stickers.popup

import com.vk.dto.stickers.AnimatedStickerInfo

object PopupStickerInfoCollector : (Array<Any>) -> List<AnimatedStickerInfo> {
    override fun invoke(original: Array<Any>): List<AnimatedStickerInfo> = buildList {
        for (item in original) {
            if (item is AnimatedStickerInfo) {
                add(item)
            }
        }
    }
}
