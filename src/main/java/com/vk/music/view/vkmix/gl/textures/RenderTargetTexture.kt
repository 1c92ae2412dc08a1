/*
 * Owns one offscreen render target: a framebuffer with an RGBA color texture and a 16-bit depth
 * renderbuffer, sized to size. Subclasses supply draw and share the lazily compiled vertex shader.
 * getTextureId exposes the color texture so another pass can sample what was rendered here. The GL
 * objects are created in the constructor and replaced wholesale by resize, so both need a current
 * GL context, and any stored texture id goes stale after a resize.
 */
package com.vk.music.view.vkmix.gl.textures

import android.opengl.GLES20
import android.util.Size
import com.vk.music.view.vkmix.gl.GLShaderId
import render.CodeRepository
import render.FramebufferHandle

abstract class RenderTargetTexture(
        size: Size,
        private val shaderProvider: () -> CodeRepository
) {

    var size: Size = size
        private set

    val vertexShaderId: Int by lazy {
        val code = shaderProvider()
                .getShader(GLShaderId.Vertex)
                .value
        ShaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER, code)
    }

    /**
     * Initialized during construction, so creating any subclass already issues GL calls.
     */
    var framebuffer = createFramebuffer(size)
        private set

    fun getTextureId(): Int {
        return framebuffer.textureId
    }

    /**
     * Leaves the new framebuffer, the texture (on unit 0) and the renderbuffer bound when it
     * returns.
     */
    private fun createFramebuffer(size: Size): FramebufferHandle {
        val framebuffer = IntArray(1)
        val texture = IntArray(1)
        val renderbuffer = IntArray(1)

        GLES20.glGenFramebuffers(1, framebuffer, 0)
        GLES20.glGenTextures(1, texture, 0)
        GLES20.glGenRenderbuffers(1, renderbuffer, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0])
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
        // Null data allocates storage without uploading pixels; the content comes from later
        // rendering into the framebuffer.
        GLES20.glTexImage2D(
                /* target = */ GLES20.GL_TEXTURE_2D,
                /* level = */ 0,
                /* internal = */ GLES20.GL_RGBA,
                /* width = */ size.width,
                /* height = */ size.height,
                /* border = */ 0,
                /* format = */ GLES20.GL_RGBA,
                /* type = */ GLES20.GL_UNSIGNED_BYTE,
                /* data = */ null
        )
        // Clamp wrapping and non-mipmap filters keep the texture complete in OpenGL ES 2.0 even
        // for non-power-of-two sizes, such as 1080 by 1920.
        GLES20.glTexParameteri(
                /* target = */ GLES20.GL_TEXTURE_2D,
                /* name = */ GLES20.GL_TEXTURE_WRAP_S,
                /* param = */ GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
                /* target = */ GLES20.GL_TEXTURE_2D,
                /* name = */ GLES20.GL_TEXTURE_WRAP_T,
                /* param = */ GLES20.GL_CLAMP_TO_EDGE
        )
        GLES20.glTexParameteri(
                /* target = */ GLES20.GL_TEXTURE_2D,
                /* name = */ GLES20.GL_TEXTURE_MAG_FILTER,
                /* param = */ GLES20.GL_LINEAR
        )
        GLES20.glTexParameteri(
                /* target = */ GLES20.GL_TEXTURE_2D,
                /* name = */ GLES20.GL_TEXTURE_MIN_FILTER,
                /* param = */ GLES20.GL_LINEAR
        )
        GLES20.glFramebufferTexture2D(
                /* target = */ GLES20.GL_FRAMEBUFFER,
                /* attachment = */ GLES20.GL_COLOR_ATTACHMENT0,
                /* textarget = */ GLES20.GL_TEXTURE_2D,
                /* texture = */ texture[0],
                /* level = */ 0
        )
        // The depth renderbuffer must match the texture size, or the framebuffer would be
        // incomplete.
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffer[0])
        GLES20.glRenderbufferStorage(
                /* target = */ GLES20.GL_RENDERBUFFER,
                /* internalformat = */ GLES20.GL_DEPTH_COMPONENT16,
                /* width = */ size.width,
                /* height = */ size.height
        )
        GLES20.glFramebufferRenderbuffer(
                /* target = */ GLES20.GL_FRAMEBUFFER,
                /* attachment = */ GLES20.GL_DEPTH_ATTACHMENT,
                /* renderbuffertarget = */ GLES20.GL_RENDERBUFFER,
                /* renderbuffer = */ renderbuffer[0]
        )

        return FramebufferHandle(
                framebufferId = framebuffer[0],
                renderbufferId = renderbuffer[0],
                textureId = texture[0]
        )
    }

    private fun deleteFramebuffer(handle: FramebufferHandle) {
        GLES20.glDeleteFramebuffers(
                /* n = */ 1,
                /* framebuffers = */ intArrayOf(handle.framebufferId),
                /* offset = */ 0
        )
        GLES20.glDeleteTextures(
                /* n = */ 1,
                /* textures = */ intArrayOf(handle.textureId),
                /* offset = */ 0
        )
        GLES20.glDeleteRenderbuffers(
                /* n = */ 1,
                /* renderbuffers = */ intArrayOf(handle.renderbufferId),
                /* offset = */ 0
        )
    }

    /**
     * Subclasses bind their own framebuffer and viewport here.
     */
    abstract fun draw(
            isFirstPass: Boolean,
            textureUnit: Int
    ): Boolean

    /**
     * Deletes the old objects before creating new ones at the new size. The id returned by
     * getTextureId changes, while the vertex shader is kept.
     */
    open fun resize(size: Size) {
        this.size = size
        deleteFramebuffer(framebuffer)
        framebuffer = createFramebuffer(size)
    }

    /**
     * Builds a target for a given size; implemented by the nested factories of the shader
     * subclasses.
     */
    interface Factory {

        fun create(size: Size): RenderTargetTexture
    }
}
