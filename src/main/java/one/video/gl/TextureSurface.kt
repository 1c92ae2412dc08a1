/*
 * Owns an external GL texture wrapped in a SurfaceTexture, plus a Surface that producers write
 * frames into. The constructor hands the Surface to onSurface and passes frame-available callbacks
 * on. updateFrame loads the newest frame into the texture, and release tears down the Surface, the
 * SurfaceTexture and the texture in that order.
 */
package one.video.gl

import android.graphics.SurfaceTexture
import android.view.Surface
import com.vk.superapp.core.utils.ErrorReporter

internal class TextureSurface(
    onSurface: (Surface) -> Unit,
    onFrameAvailable: () -> Unit,
) {

    var textureId: Int = GLESUtils.createExternalTexture()
        private set

    var surfaceTexture: SurfaceTexture? = null
        private set
    var surface: Surface? = null
        private set

    val timestamp: Long
        get() = surfaceTexture?.timestamp ?: 0L

    init {
        val texture = SurfaceTexture(textureId).also {
            it.setOnFrameAvailableListener { onFrameAvailable() }
        }
        surfaceTexture = texture
        surface = Surface(texture).also { onSurface(it) }
    }

    /**
     * Returns false when the update throws (the error is reported) or after release, when
     * surfaceTexture is null; otherwise it returns true.
     */
    fun updateFrame(): Boolean {
        try {
            surfaceTexture?.updateTexImage()
        } catch (e: RuntimeException) {
            ErrorReporter.report(e)
            return false
        }
        return surfaceTexture != null
    }

    fun getTransformMatrix(fs: FloatArray) {
        surfaceTexture?.getTransformMatrix(fs)
    }

    fun release() {
        surface?.release()
        surface = null
        surfaceTexture?.let {
            it.setOnFrameAvailableListener(null)
            it.release()
        }
        surfaceTexture = null
        GLESUtils.deleteTexture(textureId)
        textureId = -1
    }
}
