/*
 * Extends OneVideoPlayerView, passing constructor arguments through unchanged, and only pins its
 * render type to SURFACE.
 */
package com.vk.tv.presentation.common.compose.components.media

import android.content.Context
import android.util.AttributeSet
import one.video.ux.view.OneVideoPlayerView

class TvVideoPlayerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : OneVideoPlayerView(context, attrs, defStyle) {

    /**
     * A getter with no backing field, so every read returns SURFACE whatever attrs or defStyle
     * were given.
     */
    override val renderType: OneVideoPlayerView.RenderType
        get() = OneVideoPlayerView.RenderType.SURFACE
}
