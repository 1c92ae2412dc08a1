/*
 * Turns a popup animation's layers into one observable list of animated sticker infos. Fixed
 * layers are converted first and fullscreen layers after them, whatever their order in
 * animation.layers. Each conversion result goes into a single list that is handed to
 * Observable.l1, whose combiner keeps only the AnimatedStickerInfo items it receives.
 */
package com.vk.stickers.popup

import com.vk.dto.stickers.AnimatedStickerInfo
import com.vk.dto.stickers.popup.PopupStickerAnimation
import com.vk.dto.stickers.popup.PopupStickerAnimationLayer
import com.vk.stickers.views.animation.StickerAnimationUtils
import io.reactivex.rxjava3.core.Observable

class PopupStickerMapper {

    fun loadStickerInfos(animation: PopupStickerAnimation): Observable<List<AnimatedStickerInfo>> = buildList {
        val fixed = animation.layers.filterIsInstance<PopupStickerAnimationLayer.PopupStickerFixedAnimationLayer>()
        addAll(fixed.map {
            StickerAnimationUtils.createInfo(it.info)
        })
        val fullscreen = animation.layers.filterIsInstance<PopupStickerAnimationLayer.PopupStickerFullscreenAnimationLayer>()
        addAll(fullscreen.map {
            StickerAnimationUtils.createInfo(it.info)
        })
    }.let { observables ->
        Observable.l1(observables) { array ->
            array.filterIsInstance<AnimatedStickerInfo>().toList()
        }
    }

}
