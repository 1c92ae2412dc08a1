/*
 * Fragment shader program that outputs video where the mask is opaque and the background color
 * where it is transparent. The video comes from an external OES texture, and the mask is a regular
 * 2D texture bound to unit 1. Each execute binds the mask, if one is set, and loads the color
 * uniform before running the caller's block. The color is kept as normalized RGBA floats and
 * starts as all zeros.
 */
package one.video.renderer.mask

import android.graphics.Color
import android.opengl.GLES11Ext
import android.opengl.GLES20
import gl.GlProgram
import gl.ShaderProgram
import one.video.gl.GLESUtils

class MaskShaderProgram : GlProgram(fragmentShader) {

    private val textureLocation = getLocation("mTexture")
    private val backgroundColorLocation = getLocation("mBackgroundColor")

    private var maskTextureId: Int? = null
    /**
     * Starts as transparent black, so before setBackgroundColor is called, unmasked areas output
     * zero.
     */
    private val backgroundColor = FloatArray(4).apply { fill(0f) }

    override fun textureTarget(): Int = GLES11Ext.GL_TEXTURE_EXTERNAL_OES

    override fun execute(block: ShaderProgram.() -> Unit) {
        super.execute {
            // With no mask id set, unit 1 is left unbound.
            maskTextureId?.let { textureId ->
                GLESUtils.setUniformInt(textureLocation, 1)
                GLESUtils.activeTexture(GLES20.GL_TEXTURE1)
                GLESUtils.bindTexture(GLES20.GL_TEXTURE_2D, textureId)
            }

            // The uniform is loaded on every execute, so color changes take effect on the next
            // draw.
            GLESUtils.setUniformVec4(backgroundColorLocation, backgroundColor)
            block()
        }
    }

    fun setMaskTextureId(id: Int) {
        this.maskTextureId = id
    }

    fun setBackgroundColor(color: Int) {
        // Converts each 0–255 channel to 0–1, for example Color.argb(128, 255, 0, 0) gives [1, 0,
        // 0, about 0.502].
        backgroundColor[0] = Color.red(color) / 255f
        backgroundColor[1] = Color.green(color) / 255f
        backgroundColor[2] = Color.blue(color) / 255f
        backgroundColor[3] = Color.alpha(color) / 255f
    }

    private companion object {
        // The mask's alpha blends the video frame with the background color.
        val fragmentShader = """
            #extension GL_OES_EGL_image_external : require
            
            precision mediump float;
            
            varying vec2 vTextureCoord;
            
            uniform samplerExternalOES sTexture;
            uniform sampler2D mTexture;
            uniform vec4 mBackgroundColor;
            
            void main() {
                vec4 source = texture2D(sTexture, vTextureCoord);
                vec4 mask = texture2D(mTexture, vTextureCoord);
                gl_FragColor = source * mask.a + mBackgroundColor * (1.0 - mask.a);
            }
        """.trimIndent()
    }
}
