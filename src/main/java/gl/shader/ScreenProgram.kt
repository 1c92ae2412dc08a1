package gl.shader

import android.opengl.GLES20
import android.util.Size

/**
 * GL program linked from a compiled vertex and fragment shader that samples one texture.
 */
open class ScreenProgram(vertexShaderId: Int, fragmentShaderId: Int) {

    private val programId: Int = GLES20.glCreateProgram().also {
        GLES20.glAttachShader(it, vertexShaderId)
        GLES20.glAttachShader(it, fragmentShaderId)
        GLES20.glLinkProgram(it)
    }

    private val textureLocation: Int = GLES20.glGetUniformLocation(programId, "u_Texture")

    fun getProgramId(): Int = programId

    /**
     * Makes this program current and points its texture sampler at [unit].
     */
    fun setTextureUnit(unit: Int) {
        GLES20.glUseProgram(programId)
        GLES20.glUniform1i(textureLocation, unit)
    }

    /**
     * This program has no size uniform; TextureSizeProgram adds one.
     */
    open fun setTextureSize(size: Size) {}
}
