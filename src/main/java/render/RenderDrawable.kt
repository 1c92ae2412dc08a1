/*
 * Wraps an external-texture EGL drawable whose texture is bound to a RenderTexture when it is
 * created. Drawing always goes to the base EglDrawable because isTestMode is fixed to false.
 */
package render

import android.util.Log
import com.vk.media.gles.EglDrawable
import com.vk.media.gles.EglTexture
import com.vk.media.render.RenderTexture
import com.vk.media.rotation.Flip

class RenderDrawable(texture: EglTexture) : EglDrawable(texture) {
    companion object Factory {
        /**
         * Any Throwable during texture creation or binding, including out-of-memory errors, is
         * logged and turned into a null result, so callers must handle null.
         */
        fun create(texture: RenderTexture): RenderDrawable? {
            return try {
                val drawableTexture = EglTexture(EglTexture.ProgramType.TEXTURE_EXT)
                RenderDrawable(drawableTexture).also {
                    texture.bind(it.textureId())
                }
            } catch (oom: Throwable) {
                Log.e("RenderDrawable", "cant't init error=$oom")
                null
            }
        }
    }

    val testDrawer = TestDrawer()
    val isTestMode: Boolean
        get() = false

    override fun draw(unit: Int, projection: FloatArray, iPrivacyTex: FloatArray, flip: Flip) {
        when {
            isTestMode -> testDrawer.draw()
            else -> super.draw(unit, projection, iPrivacyTex, flip)
        }
    }
}
