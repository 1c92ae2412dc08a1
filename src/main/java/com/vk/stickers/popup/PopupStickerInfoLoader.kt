/*
 * Builds one stream of animated sticker info for a popup sticker animation. It asks the shared
 * StickerAnimationCache to load the sticker of every fixed and every fullscreen layer, then
 * combines those loads through PopupStickerInfoCollector.
 */
package com.vk.stickers.popup

import com.vk.dto.stickers.AnimatedStickerInfo
import com.vk.dto.stickers.popup.PopupStickerAnimation
import com.vk.dto.stickers.popup.PopupStickerAnimationLayer
import com.vk.stickers.views.animation.StickerAnimationCache
import reactive.RxObservable

class PopupStickerInfoLoader {
    fun loadAnimatedStickers(popupSticker: PopupStickerAnimation): RxObservable<List<AnimatedStickerInfo>> {
        // Fixed layers come first, then fullscreen layers, so the combined list follows that order
        // whatever the original layer order.
        val observables =
            popupSticker.layers.filterIsInstance<PopupStickerAnimationLayer.PopupStickerFixedAnimationLayer>()
                .map { StickerAnimationCache.instance.loadSticker(it.sticker) } +
                    popupSticker.layers.filterIsInstance<PopupStickerAnimationLayer.PopupStickerFullscreenAnimationLayer>()
                        .map { StickerAnimationCache.instance.loadSticker(it.sticker) }

        return RxObservable.combine(observables.toList(), PopupStickerInfoCollector)
    }
}
