/*
 * Draws animation frames chosen by elapsed time and renders the next frame into a bitmap through
 * the renderer. drawFrame sets the shared frame index from the host clock, calls renderFrame, then
 * draws the host's current bitmap and marks the host as needing another render. renderFrame stops
 * early on any unmet host condition, and guards itself with an atomic rendering flag.
 */
package com.vk.rlottie.delegates

import android.graphics.Canvas

class LottieFrameDelegate(
    renderer: FrameRenderer,
    host: BaseFrameDelegate.Host
) : BaseFrameDelegate(renderer, host) {

    override fun drawFrame(canvas: Canvas, startX: Float, startY: Float) {
        // Frame index follows elapsed time. For example, 1000 ms at 40 ms per frame with 11 frames
        // gives 25 % 11 = 3.
        val frameIndex = (host.getCurrentTimeMs() / host.getFrameDurationMs()) % host.getFrameCount()
        host.getFrameIndex().set(frameIndex)

        renderFrame()
        drawBitmap(canvas, host.getCurrentBitmap(), startX, startY)
        host.setRenderNeeded(true)
        host.setDirty(true)
    }

    override fun renderOnResume() {
        renderFrame()
    }

    fun renderFrame() {
        if (host.getDurationMs() == 0L) {
            return
        }

        if (host.isPaused().get()) {
            return
        }

        if (host.isDestroyed().get()) {
            return
        }

        if (!host.isReadyToRender()) {
            return
        }

        // getAndSet returns the old value, so a render already in progress makes this call return;
        // both bitmap branches below clear the flag again.
        if (host.getIsRendering().getAndSet(true)) {
            return
        }

        val bitmap = takeBitmap()
        if (bitmap != null) {
            val index = host.getFrameIndex().get()
            renderer.draw(bitmap, index)
            host.setRenderNeeded(false)
            // get next frame index
            if (host.getFrameIndex().incrementAndGet() >= host.getFrameCount()) {
                // Wraps past the last frame, e.g. with 11 frames index 10 becomes 11 and is reset
                // to 0.
                host.getFrameIndex().set(0)
            }
            host.getIsRendering().set(false)
            renderer.start()
            // commit is called only while the animation loops and is not stopped.
            if (!host.isStopped().get() && host.isLoop()) {
                renderer.commit()
            }
        } else {
            host.getIsRendering().set(false)
        }

        // finish runs whether or not a bitmap was taken, but not after the early returns above.
        renderer.finish()
    }
}
