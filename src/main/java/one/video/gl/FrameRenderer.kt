/*
 * Draws one video frame from an external texture. Each draw first clears to opaque black. Then,
 * while the shader program made in onAttach exists, it gives the program the texture id, the
 * texture's transform matrix and projectionMatrix, and hands it to the dispatcher. After detach
 * the program is released, so draw only clears.
 */
package one.video.gl

import android.opengl.GLES20
import android.opengl.Matrix
import shader.ExternalTextureProgram
import shader.ShaderProgram

internal open class FrameRenderer : RenderStage() {

    private val transformMatrix = FloatArray(16)
    /**
     * Starts as identity, so frames are drawn without projection until a caller writes into this
     * array.
     */
    val projectionMatrix = FloatArray(16) { 0f }.apply { Matrix.setIdentityM(this, 0) }

    private var renderer: ShaderProgram? = null
    private var dispatcher = DrawDispatcher()

    override fun onAttach() {
        super.onAttach()
        renderer = ExternalTextureProgram()
    }

    override fun onDetach() {
        super.onDetach()
        renderer?.release()
        renderer = null
    }

    override fun draw(texture: TextureSurface) {
        GLESUtils.clearColor(0f, 0f, 0f, 1f)
        GLESUtils.clear(GLES20.GL_COLOR_BUFFER_BIT)

        renderer?.let {
            it.setTextureId(texture.textureId)
            texture.getTransformMatrix(transformMatrix)
            it.setTextureMatrix(transformMatrix)
            it.setMvpMatrix(projectionMatrix)
            dispatcher.draw(it)
        }
    }
}
