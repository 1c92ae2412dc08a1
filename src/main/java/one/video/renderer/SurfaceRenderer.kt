/*
 * Draws the external texture with a DefaultScene through GlDrawer. setInput creates the scene, and
 * draw copies the texture id and transform matrix into it each frame.
 */
package one.video.renderer

import android.opengl.GLES32
import android.util.Size
import gl.DefaultScene
import gl.GlProgram2
import one.video.gl.GLESUtils
import one.video.gl.GlDrawer

internal open class SurfaceRenderer : Renderer {

    var texture: TextureSurface? = null
    private var size: Size? = null
    var scene: GlProgram2? = null

    /**
     * 4x4 matrix buffer reused each frame.
     */
    private val transformMatrix = FloatArray(16)
    private val drawer = GlDrawer()

    override fun setSize(size: Size) {
        this.size = size
    }

    override fun draw() {
        // The clear happens before the null checks, so with no input or scene, only the clear
        // colour shows.
        GLESUtils.clear(GLES32.GL_COLOR_BUFFER_BIT)
        val texture = texture ?: return
        val scene = scene ?: return
        scene.setTextureId(texture.textureId)
        texture.getTransformMatrix(transformMatrix)
        scene.setTexMatrix(transformMatrix)
        drawer.draw(scene)
    }

    override fun setInput(texture: TextureSurface) {
        this.texture = texture
        scene = DefaultScene()
        // Transparent black is used for this renderer's clears.
        GLESUtils.clearColor(0f, 0f, 0f, 0f)
    }

    override fun release() {
        scene?.release()
        scene = null
    }
}
