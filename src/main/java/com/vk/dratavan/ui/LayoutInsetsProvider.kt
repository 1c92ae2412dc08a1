package com.vk.dratavan.ui

import androidx.core.graphics.Insets as s_2

class LayoutInsetsProvider(
    private val videoView: VideoView,
) : Function0<s_2> {

    override fun invoke(): s_2 {
        // Delegates every call to videoView.createLayoutInsets; this class keeps no cache.
        return videoView.createLayoutInsets()
    }
}
