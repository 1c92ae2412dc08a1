package videorender

import android.graphics.SurfaceTexture
import android.view.TextureView
import com.vk.media.player.video.ErrorListener
import com.vk.media.player.video.VideoSurface
import videoconfig.VideoRenderConfig

/**
 * The renderer a texture player draws through. It has no texture of its own, so it is never
 * valid and the player draws straight into the view's texture; the view's texture callbacks go
 * to renderListener.
 */
class VideoSurfaceRenderer(
    private var surfaceWidth: Int,
    private var surfaceHeight: Int,
    private val errorListener: ErrorListener,
    private val renderListener: TextureView.SurfaceTextureListener,
    private val renderOptions: VideoRenderConfig
) : VideoSurface {

    private val transformMatrix = FloatArray(16)

    override val isValid: Boolean
        get() = false

    override val surfaceTextureListener: TextureView.SurfaceTextureListener
        get() = renderListener

    override val surfaceTexture: SurfaceTexture?
        get() = null

    override fun updateTransformMatrix(videoDisplayToSurfaceMatrix: FloatArray) {
        videoDisplayToSurfaceMatrix.copyInto(transformMatrix, endIndex = minOf(16, videoDisplayToSurfaceMatrix.size))
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
    }

    override fun onSurfaceAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        onSurfaceSizeChanged(width, height)
    }

    override fun release() {}
}
