/*
 * Composites a video texture over a solid background color, with a mask bitmap's alpha deciding
 * the mix. Setters only record the new color or bitmap and raise needsUpdate, and the next draw
 * pushes them into the current MaskShaderProgram. setInput must run before any update takes
 * effect, because it creates the program. Frames are drawn only after a mask texture has been
 * uploaded.
 */
package one.video.renderer.mask

import android.graphics.Bitmap
import android.graphics.Color
import one.video.gl.GLESUtils
import one.video.renderer.SurfaceRenderer
import one.video.renderer.TextureSurface

class MaskRenderer : SurfaceRenderer() {

    /**
     * Volatile, so a flag raised by a setter is seen by the next draw.
     */
    @Volatile
    private var needsUpdate = false
    private var backgroundColor = Color.BLACK
    /**
     * Pending bitmap; it is cleared once uploaded, so the same bitmap is not uploaded again on
     * later updates.
     */
    private var maskBitmap: Bitmap? = null
    private var maskTexture = 0
    private var textureUploaded = false

    override fun draw() {
        if (needsUpdate) {
            updateProgram()
            needsUpdate = false
        }
        // Until a mask is uploaded, nothing is drawn.
        if (textureUploaded) super.draw()
    }

    override fun setInput(textureSurface: TextureSurface) {
        texture = textureSurface
        // A fresh program is created on every call and is given the stored color at once.
        scene = MaskShaderProgram().apply {
            setBackgroundColor(backgroundColor)
        }
        needsUpdate = true
    }

    fun uploadBitmap(bitmap: Bitmap) {
        // Deletes the previous mask texture, but only if one was marked uploaded.
        releaseTexture()
        maskTexture = GLESUtils.loadTexture(bitmap)
    }

    fun releaseTexture() {
        if (textureUploaded) {
            GLESUtils.deleteTexture(maskTexture)
            textureUploaded = false
        }
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
        needsUpdate = true
    }

    fun setMaskBitmap(bitmap: Bitmap?) {
        maskBitmap = bitmap
        needsUpdate = true
    }

    fun updateProgram() {
        val program = scene as? MaskShaderProgram ?: return
        program.setBackgroundColor(backgroundColor)

        // A null pending bitmap updates the color only and keeps any mask already uploaded.
        val bitmap = maskBitmap ?: return
        uploadBitmap(bitmap)
        maskBitmap = null

        program.setMaskTextureId(maskTexture)
        textureUploaded = true
    }

    override fun release() {
        super.release()
        releaseTexture()
    }
}
