/*
 * Wraps the EGL14 surface and context calls for one display, turning the out-parameter query and a
 * null window surface into plain return values; the caller owns the display and every surface it
 * gets back, and ends them with destroySurface.
 */
package one.video.gl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.view.Surface

/**
 * The EGL14 calls the GL thread makes, with the display, surface and context passed in.
 */
internal object EGL14Utils {

    val noSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    /**
     * A null result becomes EGL_NO_SURFACE, so callers compare against noSurface rather than check
     * for null; the attribute list holds only EGL_NONE, so no surface attributes are set.
     */
    fun createWindowSurface(display: EGLDisplay, config: EGLConfig, surface: Surface): EGLSurface =
        EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)
            ?: noSurface

    fun querySurfaceWidth(display: EGLDisplay, surface: EGLSurface): Int = querySurface(display, surface, EGL14.EGL_WIDTH)

    fun querySurfaceHeight(display: EGLDisplay, surface: EGLSurface): Int = querySurface(display, surface, EGL14.EGL_HEIGHT)

    fun destroySurface(display: EGLDisplay, surface: EGLSurface) {
        EGL14.eglDestroySurface(display, surface)
    }

    fun swapBuffers(display: EGLDisplay, surface: EGLSurface): Boolean = EGL14.eglSwapBuffers(display, surface)

    fun makeCurrent(display: EGLDisplay, surface: EGLSurface, context: EGLContext): Boolean =
        EGL14.eglMakeCurrent(display, surface, surface, context)

    /**
     * Leaves no surface and no context current on this thread.
     */
    fun unmakeCurrent(display: EGLDisplay) {
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
    }

    /**
     * Reads one attribute through a one-element out array; if the query fails the array keeps its
     * initial 0, so the width or height reads as 0.
     */
    private fun querySurface(display: EGLDisplay, surface: EGLSurface, what: Int): Int {
        val value = IntArray(1)
        EGL14.eglQuerySurface(display, surface, what, value, 0)
        return value[0]
    }
}
