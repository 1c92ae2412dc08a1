/*
 * Wraps an external GL texture in a SurfaceTexture and a Surface. The producer receives the
 * Surface through onSurface during construction, each new frame calls onFrameAvailable, and
 * updateTexImage latches it into textureId. After release, updateTexImage returns false and
 * getTimestamp returns 0.
 */
package one.video.renderer

import android.graphics.SurfaceTexture
import android.view.Surface
import one.video.gl.GLESUtils

class TextureSurface(
    onSurface: (Surface) -> Unit,
    onFrameAvailable: () -> Unit
) {
    var textureId = GLESUtils.createExternalTexture()
    var surfaceTexture: SurfaceTexture? = SurfaceTexture(textureId).apply {
        setOnFrameAvailableListener { onFrameAvailable() }
    }
    var surface: Surface? = null

    /**
     * onSurface is called synchronously, inside the constructor.
     */
    init {
        surface = Surface(surfaceTexture)
        onSurface(surface!!)
    }

    fun getTransformMatrix(mtx: FloatArray) {
        surfaceTexture?.getTransformMatrix(mtx)
    }

    fun getTimestamp(): Long {
        return surfaceTexture?.timestamp ?: 0L
    }

    fun updateTexImage(): Boolean {
        surfaceTexture?.updateTexImage()
        return surfaceTexture != null
    }

    fun release() {
        surface?.release()
        surface = null

        surfaceTexture?.setOnFrameAvailableListener(null)
        surfaceTexture?.release()
        surfaceTexture = null

        GLESUtils.deleteTexture(textureId)
        // -1 marks the texture as deleted.
        textureId = -1
    }
}
