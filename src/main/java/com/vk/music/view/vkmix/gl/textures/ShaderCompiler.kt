/*
 * Creates a GL shader object of the given type and compiles it from source text. When the compile
 * status reports failure, it logs the driver's info log.
 */
package com.vk.music.view.vkmix.gl.textures

import android.opengl.GLES20
import android.util.Log
import java.nio.IntBuffer

object ShaderCompiler {

    /**
     * Компиляция шейдера заданного типа из исходного кода
     */
    fun compileShader(type: Int, code: String): Int {
        val result: Int = GLES20.glCreateShader(type)
        GLES20.glShaderSource(result, code)
        GLES20.glCompileShader(result)
        val status = IntBuffer.allocate(1)
        GLES20.glGetShaderiv(result, GLES20.GL_COMPILE_STATUS, status)
        // The handle is returned even on failure, so the log is the only trace of a compile error.
        if (status[0] == 0) {
            val info: String = GLES20.glGetShaderInfoLog(result)
            Log.e("createShader", info)
        }
        return result
    }
}
