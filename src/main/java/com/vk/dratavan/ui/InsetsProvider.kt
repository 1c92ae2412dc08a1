package com.vk.dratavan.ui

import androidx.core.view.WindowInsetsCompat

/**
 * Supplies window insets on demand by asking the video view to build them.
 */
internal class InsetsProvider(private val videoView: VideoView) : Function0<WindowInsetsCompat> {
    override fun invoke(): WindowInsetsCompat {
        return videoView.createInsetsCompat()
    }
}
