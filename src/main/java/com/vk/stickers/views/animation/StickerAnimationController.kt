package com.vk.stickers.views.animation

import app.stickers2.DefaultStickerAnimator
import app.stickers2.StickerAnimator
import com.vk.core.concurrent.ThreadPools
import com.vk.dto.stickers.StickerItem

/**
 * Контроллер проигрывания анимации для стикеров.
 */
class StickerAnimationController internal constructor(private val host: AnimationHost) {

    private var sticker = StickerItem.empty()
    private var disposable: pa0.c_2? = null
    private var callback: AnimationCallback? = null

    /**
     * Always DefaultStickerAnimator; it cannot be swapped per instance.
     */
    private val loader: StickerAnimator = DefaultStickerAnimator

    fun getSticker(): StickerItem = sticker

    private fun cancel() {
        disposable?.let {
            it.b()
            disposable = null
            callback?.onCancel()
        }
        // Runs even when nothing was loading, so every call notifies the host.
        host.onAnimationEnd()
    }

    internal fun playWithCallback(
        sticker: StickerItem,
        stickerSlotId: Int,
        requestAutoPlay: Boolean,
        isUserInitiated: Boolean,
        useLargeSize: Boolean?,
        callback: AnimationCallback? = null
    ) {
        this.sticker = sticker
        // Runs before the new callback is stored, so onCancel for a pending load goes to the old
        // callback.
        cancel()
        this.callback = callback
        startLoading(stickerSlotId, requestAutoPlay, isUserInitiated, useLargeSize)
    }

    /**
     * Метод из [StickerAnimator.play]
     * @see [checkAvailable]
     */
    fun playSticker(
        sticker: StickerItem,
        stickerSlotId: Int,
        requestAutoPlay: Boolean,
        isUserInitiated: Boolean,
        useLargeSize: Boolean?
    ) {
        loader.play(sticker, stickerSlotId, requestAutoPlay, isUserInitiated, useLargeSize)
    }

    /**
     * Метод из [StickerAnimator.shouldPlay]
     *
     * @param sticker - стикер, для которого выполняется проверка
     * @param stickerSlotId - идентификатор слота стикера
     * @param requestAutoPlay - параметр, указывающий предпочтительность того, чтоб анимация воспроизводилась автоматически
     * @param isUserInitiated - параметр, указывающий на то, что анимация воспроизводится по действию пользователя
     * @param useLargeSize - определяет стоит ли использовать большие изображения
     */
    fun checkAvailable(sticker: StickerItem, stickerSlotId: Int, requestAutoPlay: Boolean, isUserInitiated: Boolean, useLargeSize: Boolean?): Boolean {
        return loader.shouldPlay(sticker, stickerSlotId, requestAutoPlay, isUserInitiated, useLargeSize)
    }

    /**
     * Метод из [StickerAnimator.isPlayable]
     * @see [checkAvailable]
     */
    fun canPlay(sticker: StickerItem, stickerSlotId: Int, requestAutoPlay: Boolean, isUserInitiated: Boolean, useLargeSize: Boolean?): Boolean {
        return loader.isPlayable(sticker, stickerSlotId, requestAutoPlay, isUserInitiated, useLargeSize)
    }

    /**
     * Метод из [StickerAnimator.loadAnimation]
     * @see [checkAvailable]
     */
    private fun startLoading(stickerSlotId: Int, requestAutoPlay: Boolean, isUserInitiated: Boolean, useLargeSize: Boolean?) {
        // Stickers without animation are not loaded and get no callback. The host has already been
        // notified by cancel().
        if (!sticker.hasAnimation()) {
            return
        }
        disposable = loader.loadAnimation(sticker, stickerSlotId, requestAutoPlay, isUserInitiated, useLargeSize)
            .U0(ThreadPools.ioScheduler)
            .u0(na0.b_2.e())
            .R0(
                {
                    callback?.onSuccess(it)
                    // Cleared on success so that a later cancel() does not also report onCancel.
                    callback = null
                    disposable = null
                },
                {
                    // onFailure fires only while the request is still tracked. The host is always
                    // told the animation ended.
                    disposable?.let {
                        it.b()
                        disposable = null
                        callback?.onFailure()
                    }
                    host.onAnimationEnd()
                }
            )
    }

    internal fun setSticker(sticker: StickerItem) {
        // Only replaces the stored sticker; it does not cancel or start a load.
        if (this.sticker == sticker) return
        this.sticker = sticker
    }
}
