/*
 * Renders into an offscreen framebuffer owned by RenderTargetTexture, using a fragment shader
 * fetched as GLShaderId.Aberration paired with the shared vertex shader. The nested ShapeTexture
 * factory builds instances for a given size. On every call, draw binds the target and sets the
 * viewport. Only on the first pass does it also push the texture unit and size into the program.
 */
package com.vk.music.view.vkmix.gl.textures

import android.opengl.GLES20
import android.util.Size
import com.vk.music.view.vkmix.gl.GLShaderId
import gl.shader.TextureSizeProgram
import render.CodeRepository

/**
 * Текстура с шейдером аберрации для отрисовки холстов vk-mix
 */
class AberrationTexture(
    size: Size,
    shaderProvider: () -> CodeRepository
) : RenderTargetTexture(size, shaderProvider) {

    /**
     * Built on first access, so the first draw must run with a GL context current; resize does not
     * rebuild it.
     */
    private val program by lazy {
        val code = shaderProvider()
            .getShader(GLShaderId.Aberration)
            .value

        val shader = ShaderCompiler.compileShader(
            type = GLES20.GL_FRAGMENT_SHADER,
            code = code
        )
        TextureSizeProgram(
            vertexShaderId = vertexShaderId,
            fragmentShaderId = shader
        )
    }

    class ShapeTexture(
        private val shaderProvider: () -> CodeRepository
    ) : RenderTargetTexture.Factory {

        override fun create(size: Size): AberrationTexture {
            return AberrationTexture(size, shaderProvider)
        }
    }

    override fun draw(
        isFirstPass: Boolean,
        textureUnit: Int
    ): Boolean {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.framebufferId)
        GLES20.glViewport(0, 0, size.width, size.height)

        if (isFirstPass) {
            program.setTextureUnit(textureUnit)
            program.setTextureSize(size)
        }

        return isFirstPass
    }
}
