package com.vk.stickers.views.sticker

import android.content.Context
import android.util.AttributeSet
import app.di3.AppDependencies
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerListItem
import com.vk.imageloader.view.VKImageView

/**
 * Shows a messenger sticker: the sticker's image at the view's size.
 */
class ImStickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : VKImageView(context, attrs) {

    private var fadeDurationMs = hierarchy.fadeDuration

    fun setFadeDuration(durationMs: Int) {
        fadeDurationMs = durationMs
        hierarchy.fadeDuration = durationMs
    }

    /** Shows [sticker]; [animate] fades it in, else it shows at once. */
    fun display(sticker: StickerListItem, animate: Boolean) {
        hierarchy.fadeDuration = if (animate) fadeDurationMs else 0
        display(sticker)
    }

    fun display(sticker: StickerListItem) {
        val item = sticker as? StickerItem ?: return clear()
        load(AppDependencies.getStickerRepository().keyFor(item, maxOf(width, layoutParams?.width ?: 0), false))
    }
}
