/*
 * Wraps an EGL window surface created for an Android Surface. It reports the surface's size, swaps
 * its buffers and makes it current on the queue's context. Once the surface is released, every
 * operation becomes a no-op that returns zero or false.
 */
package one.video.gl

import android.util.Size
import android.view.Surface

internal class EglSurfaceHolder(eglCore: EglCore, glQueue: GlQueue, val surface: Surface) {
    private val display = eglCore.display
    private val context = glQueue.context
    private var eglSurface = EGL14Utils.createWindowSurface(display, glQueue.config, surface)

    var size: Size = Size(0, 0)
        private set

    fun getWidth(): Int {
        if (eglSurface == EGL14Utils.noSurface) return 0
        return EGL14Utils.querySurfaceWidth(display, eglSurface)
    }

    fun getHeight(): Int {
        if (eglSurface == EGL14Utils.noSurface) return 0
        return EGL14Utils.querySurfaceHeight(display, eglSurface)
    }

    fun releaseSurface() {
        if (eglSurface == EGL14Utils.noSurface) return
        EGL14Utils.destroySurface(display, eglSurface)
        eglSurface = EGL14Utils.noSurface
    }

    fun swapBuffers(): Boolean {
        if (eglSurface == EGL14Utils.noSurface) return false
        return EGL14Utils.swapBuffers(display, eglSurface)
    }

    /**
     * Makes the surface current and replaces size only when width or height changed. It then
     * passes size to block while the surface is still current, and unbinds afterward. If
     * makeCurrent fails, block is never called.
     */
    fun updateSize(block: (Size) -> Unit) {
        if (eglSurface == EGL14Utils.noSurface) return
        val success = EGL14Utils.makeCurrent(display, eglSurface, context)
        if (success) {

            val width = getWidth()
            val height = getHeight()
            if (width != size.width || height != size.height) {
                size = Size(width, height)
            }
            block(size)

            EGL14Utils.unmakeCurrent(display)
        }
    }
}
