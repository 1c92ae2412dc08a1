package one.video.gl

import android.opengl.GLES11Ext
import android.opengl.GLES20

/**
 * Thin wrappers over the GLES calls the renderers make; each runs on the calling GL thread.
 */
object GLESUtils {

    /**
     * Generates one texture bound as GL_TEXTURE_EXTERNAL_OES, with linear filtering and edge
     * clamping, ready to back a SurfaceTexture.
     */
    fun createExternalTexture(): Int {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        val id = ids[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        return id
    }

    /**
     * Ids below 0 mark an already deleted texture and are skipped.
     */
    fun deleteTexture(textureId: Int) {
        if (textureId < 0) return
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
    }

    fun clear(mask: Int) {
        GLES20.glClear(mask)
    }

    fun clearColor(red: Float, green: Float, blue: Float, alpha: Float) {
        GLES20.glClearColor(red, green, blue, alpha)
    }

    fun viewport(x: Int, y: Int, width: Int, height: Int) {
        GLES20.glViewport(x, y, width, height)
    }
}
