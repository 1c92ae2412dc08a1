package render

import com.vk.music.view.vkmix.gl.GLShaderId

/**
 * Gives the source code of each shader; the code is read when first asked for.
 */
interface CodeRepository {
    fun getShader(id: GLShaderId): Lazy<String>
}
