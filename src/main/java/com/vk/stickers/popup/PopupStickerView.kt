package com.vk.stickers.popup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.vk.dto.stickers.popup.PopupStickerAnimation

/**
 * The layer over a sticker preview that plays the sticker's popup animation.
 */
class PopupStickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var animation: PopupStickerAnimation? = null
        private set
    var isPlaying = false
        private set

    /** Plays [animation]; with [autoplay] false it plays only when the animation itself autoplays. */
    fun setPopupStickerAnimation(animation: PopupStickerAnimation, autoplay: Boolean) {
        this.animation = animation
        isPlaying = autoplay || animation.isAutoplay
    }

    fun stop() {
        isPlaying = false
    }
}
