/*
 * Inflates a sticker loader layout into this frame and switches between a static icon and a
 * progress bar. The icon drawable is chosen once, at construction, from the POPUP_PLAY_BEHAVIOUR
 * feature toggle. Later toggle changes do not affect an existing view.
 */
package com.vk.stickers.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.vk.toggle.features.VasFeatures
import app.ui.view.setVisible
import q01.LayoutResIds
import q01.ResourceIds
import qz.DrawableResIds

class VKStickerLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val image: ImageView
    val progress: ProgressBar

    init {
        LayoutInflater.from(context).inflate(LayoutResIds.vk_sticker_loader, this, true)
        image = findViewById(ResourceIds.image)
        progress = findViewById(ResourceIds.progress)
        // The toggle is read only here, so the chosen icon stays the same for this view's
        // lifetime.
        if (VasFeatures.POPUP_PLAY_BEHAVIOUR.isEnabled()) {
            image.setImageResource(DrawableResIds.ic_sticker_loader_popup_play)
        } else {
            image.setImageResource(DrawableResIds.ic_sticker_loader)
        }
    }

    /**
     * The two calls stay in sync, so only one of icon and spinner is visible at a time.
     */
    fun startRunningAnimation() {
        image.setVisible(false)
        progress.setVisible(true)
    }

    fun stopRunningAnimation() {
        image.setVisible(true)
        progress.setVisible(false)
    }
}
