package one.video.gl

import android.opengl.EGL14
import android.opengl.EGLDisplay

/**
 * The default EGL display, initialised on creation and terminated by release().
 */
internal class EglCore {

    val display: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY).also { display ->
        val version = IntArray(2)
        EGL14.eglInitialize(display, version, 0, version, 1)
    }

    fun release() {
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglTerminate(display)
    }
}
