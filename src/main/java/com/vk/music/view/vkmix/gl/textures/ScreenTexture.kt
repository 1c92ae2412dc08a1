/*
 * Acts as the final on-screen step: binds the default framebuffer, sets the viewport to the canvas
 * size, and configures a ScreenProgram built from the vertex and GLShaderId.Main shaders. Unlike
 * the render targets, it owns no framebuffer or texture. It compiles both shaders itself from a
 * repository passed in directly.
 */
package com.vk.music.view.vkmix.gl.textures

import android.opengl.GLES20
import android.util.Size
import com.vk.music.view.vkmix.gl.GLShaderId
import gl.shader.ScreenProgram
import render.CodeRepository

class ScreenTexture(
        private val repository: CodeRepository
) : Texture {

    class TextureChangeListener(
            private val repository: CodeRepository
    ) : Texture.Factory {

        override fun create(): ScreenTexture {
            return ScreenTexture(repository)
        }
    }

    private val program by lazy {
        val vertexShaderId = ShaderCompiler.compileShader(
                type = GLES20.GL_VERTEX_SHADER,
                code = repository
                        .getShader(GLShaderId.Vertex)
                        .value
        )
        val fragmentShaderId = ShaderCompiler.compileShader(
                type = GLES20.GL_FRAGMENT_SHADER,
                code = repository
                        .getShader(GLShaderId.Main)
                        .value
        )
        ScreenProgram(
                vertexShaderId = vertexShaderId,
                fragmentShaderId = fragmentShaderId
        )
    }

    override fun draw(
            textureUnit: Int,
            canvasSize: Size
    ) {
        // Framebuffer 0 is the window surface, so output goes to the screen rather than to an
        // offscreen texture; uniforms are set on every call.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, canvasSize.width, canvasSize.height)
        program.setTextureUnit(textureUnit)
        program.setTextureSize(canvasSize)
    }
}
