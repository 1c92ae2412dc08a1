/*
 * Player view whose render type is fixed to texture; everything else comes from
 * OneVideoPlayerView.
 */
package one.android.tv.components.compose

import android.content.Context
import android.util.AttributeSet
import one.video.ux.view.OneVideoPlayerView

class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : OneVideoPlayerView(context, attrs, defStyleAttr) {
    /**
     * Overrides the base render type for every instance.
     */
    override val renderType: RenderType get() = RenderType.TEXTURE
}
