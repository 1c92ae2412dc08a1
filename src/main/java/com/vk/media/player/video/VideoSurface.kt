/*
 * Contract for a texture-backed surface that video is drawn into: it tracks validity, reacts to
 * the surface becoming available or changing size, and takes transform matrices.
 */
package com.vk.media.player.video

import android.graphics.SurfaceTexture
import android.view.TextureView

interface VideoSurface {
    val isValid: Boolean
    val surfaceTextureListener: TextureView.SurfaceTextureListener?
    val surfaceTexture: SurfaceTexture?

    fun updateTransformMatrix(videoDisplayToSurfaceMatrix: FloatArray)
    fun onSurfaceSizeChanged(width: Int, height: Int)
    fun onSurfaceAvailable(surface: SurfaceTexture, width: Int, height: Int)
    fun release()
}
