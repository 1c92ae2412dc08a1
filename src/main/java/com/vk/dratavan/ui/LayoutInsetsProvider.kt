/*
 * Exposes VideoView.createLayoutInsets as a zero-argument function and calls it on each
 * invocation.
 */
package com.vk.dratavan.ui

import androidx.core.graphics.Insets

class LayoutInsetsProvider(
    private val videoView: VideoView,
) : Function0<Insets> {

    override fun invoke(): Insets {
        return videoView.createLayoutInsets()
    }
}
