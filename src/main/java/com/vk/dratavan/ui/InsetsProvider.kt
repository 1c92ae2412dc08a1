package com.vk.dratavan.ui

import androidx.core.view.WindowInsetsCompat as n_2

internal class InsetsProvider(private val videoView: VideoView) : Function0<n_2> {
    /**
     * Builds fresh insets from the view on each call; nothing is cached.
     */
    override fun invoke(): n_2 {
        return videoView.createInsetsCompat()
    }
}
