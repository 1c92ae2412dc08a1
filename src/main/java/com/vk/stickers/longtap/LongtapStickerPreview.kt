/*
 * Stacks three children in a frame: the sticker image filling it, a play button pinned to the
 * bottom end corner, and a centred progress bar that starts hidden. Callers show or hide the
 * button through setPlayPopupBtnVisible, and setLoadingState switches the progress and the
 * button's enabled state together.
 */
package com.vk.stickers.longtap

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.vk.core.extensions.setVisible
import com.vk.imageloader.view.VKImageView

/**
 * A sticker in the long-tap pager: its image, the button that plays its popup animation and the
 * progress shown while that animation loads.
 */
class LongtapStickerPreview(context: Context) : FrameLayout(context) {
    val stickerImage: VKImageView? = VKImageView(context)
    val playPopupBtn: View? = ImageView(context).apply { setImageResource(android.R.drawable.ic_media_play) }
    private val loading = ProgressBar(context)

    init {
        // Children are added in this order, so the button and the progress draw above the image.
        addView(stickerImage, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(playPopupBtn, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        addView(loading, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        loading.setVisible(false)
    }

    fun setPlayPopupBtnVisible(visible: Boolean) {
        playPopupBtn?.setVisible(visible)
    }

    fun setLoadingState(loading: Boolean) {
        this.loading.setVisible(loading)
        // The button is disabled while the progress shows, and is enabled again once loading is
        // set false.
        playPopupBtn?.isEnabled = !loading
    }
}
