/*
 * Links one producer Surface to one optional output surface. TextureSurface hands its Surface to
 * the producer, and each frame callback adds to pendingFrames. drainFrames latches those frames on
 * glQueue and then draws through the current Renderer onto the EglSurfaceHolder. firstFrameDrawn
 * makes onFirstFrame fire once per attached surface or reset, and frameAvailable decides whether a
 * new surface gets the last frame or a black clear.
 */
package one.video.renderer

import android.opengl.GLES32
import android.view.Surface
import one.video.gl.EglCore
import one.video.gl.EglSurfaceHolder
import one.video.gl.GLESUtils
import one.video.gl.GlQueue

/**
 * One pipeline per owner: a TextureSurface the producer renders into and an optional EglSurfaceHolder it
 * is drawn onto.
 */
internal class RenderSession(
    private val eglCore: EglCore,
    private val glQueue: GlQueue,
    surface: (Surface) -> Unit,
    private val onFirstFrame: () -> Unit
) {
    var eglSurface: EglSurfaceHolder? = null
        private set
    private var firstFrameDrawn = false
    private var pendingFrames = 0
    private var frameAvailable = false

    /**
     * Callbacks only add to a count; drainFrames consumes the whole count in one pass, so three
     * queued callbacks mean three updateTexImage calls.
     */
    private val texture: TextureSurface =
        TextureSurface(surface) {
            pendingFrames += 1
            drainFrames()
        }

    var renderer: Renderer = SurfaceRenderer().apply {
        setInput(this@RenderSession.texture)
    }
        private set

    fun setRenderer(renderer: Renderer) {
        // Passing the current instance again skips the release below.
        if (this.renderer == renderer) {
            // Renderer is already set
            return
        }
        glQueue.execute {
            // The old renderer is released before the new one takes the texture, and both steps
            // run as GL work on glQueue.
            this.renderer.release()
            renderer.setInput(texture)
            this.renderer = renderer
        }
    }

    fun setSurface(surface: Surface?) {
        // Passing null while no surface is attached also returns here.
        if (eglSurface?.surface == surface) {
            // Surface is already attached
            return
        }
        // A new target surface has to report its first frame again.
        firstFrameDrawn = false
        glQueue.execute {
            eglSurface?.releaseSurface()
            eglSurface = if (surface != null) {
                EglSurfaceHolder(eglCore, glQueue, surface)
            } else {
                null
            }
        }
        // If a frame has already been latched, it is redrawn on the new surface at once; otherwise
        // the surface is cleared to opaque black.
        if (frameAvailable) {
            drawFrame()
        } else {
            clearSurface()
        }
    }

    /**
     * After a reset, the next setSurface clears instead of redrawing, and the next swapped frame
     * fires onFirstFrame again.
     */
    fun reset() {
        firstFrameDrawn = false
        frameAvailable = false
    }

    private fun drawFrame() {
        // Only true when a holder exists with an invalid surface; with no holder, the run below
        // does nothing.
        if (eglSurface?.surface?.isValid == false) {
            // Surface not ready
            return
        }
        eglSurface?.run {
            updateSize { size ->
                GLESUtils.viewport(0, 0, size.width, size.height)
                renderer.setSize(size)
                renderer.draw()
                // onFirstFrame fires only after a successful swap, and only once until the flag is
                // cleared.
                if (swapBuffers() && !firstFrameDrawn) {
                    firstFrameDrawn = true
                    onFirstFrame()
                }
            }
        }
    }

    private fun clearSurface() {
        if (eglSurface?.surface?.isValid == false) {
            // Surface not ready
            return
        }
        eglSurface?.run {
            updateSize { size ->
                GLESUtils.viewport(0, 0, size.width, size.height)
                GLESUtils.clearColor(0f, 0f, 0f, 1f)
                GLESUtils.clear(GLES32.GL_COLOR_BUFFER_BIT)
                swapBuffers()
            }
        }
    }

    private fun drainFrames() {
        glQueue.execute {
            while (pendingFrames > 0) {
                // Returns false once the texture has been released, so a drain after release does
                // not set frameAvailable.
                if (texture.updateTexImage()) {
                    frameAvailable = true
                }
                pendingFrames--
            }
        }
        drawFrame()
    }

    fun release() {
        renderer.release()
        texture.release()
        eglSurface?.releaseSurface()
    }
}
