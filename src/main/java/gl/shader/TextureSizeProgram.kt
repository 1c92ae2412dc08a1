/*
 * Extends ScreenProgram by looking up the u_TextureSize uniform once at construction and uploading
 * a size's width and height to it as two floats.
 */
package gl.shader

import android.opengl.GLES20
import android.util.Size

class TextureSizeProgram(vertexShaderId: Int, fragmentShaderId: Int) :
        ScreenProgram(vertexShaderId, fragmentShaderId) {
    private val textureSizeLocation: Int =
            GLES20.glGetUniformLocation(getProgramId(), "u_TextureSize")

    override fun setTextureSize(size: Size) {
        // glUniform2f targets the program currently in use, so this program must be bound when the
        // size is set.
        GLES20.glUniform2f(textureSizeLocation, size.width.toFloat(), size.height.toFloat())
    }
}
