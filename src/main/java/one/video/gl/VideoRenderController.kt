/*
 * Drives video output to a target surface. A TextureSurface receives frames, and each
 * frame-available callback counts a pending frame, loads it on the GL thread and then redraws. A
 * redraw draws the current render stage once a frame has been loaded and the video size is
 * positive; otherwise it clears the target to black. Changing the surface swaps the TargetInfo on
 * the GL thread, and changes in output size and readiness are reported through the constructor
 * callbacks.
 */
package one.video.gl

import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Size
import android.view.Surface

internal class VideoRenderController(
    private val sender: EventSender,
    private val glThread: GlThread,
    looper: Looper,
    onSurface: (Surface) -> Unit,
    private val onSizeChanged: (Size?) -> Unit,
    private val onReady: () -> Unit,
    private val onFrameTime: ((Long) -> Unit)?,
) {

    /**
     * Runs requestRedraw for redrawMessage. requestRedraw clears any queued message first, so a
     * queued redraw does not repeat a direct one.
     */
    private inner class RedrawHandler(looper: Looper) : Handler(looper) {

        private val redrawMessage = 1

        override fun handleMessage(message: Message) {
            when (message.what) {
                redrawMessage -> requestRedraw()
                else -> Unit
            }
        }

        fun cancelRedraw() {
            removeMessages(redrawMessage)
        }
    }

    private val textureSurface = TextureSurface(onSurface) {
        ++pendingFrames
        processFrames()
    }

    /**
     * A FrameRenderer is attached at construction, so release detaches whichever stage is current.
     */
    var renderStage: RenderStage = FrameRenderer().apply {
        attach(this@VideoRenderController)
    }
        private set

    var target: TargetInfo? = null
        private set

    private var videoSize: Size? = null
    private var outputSize: Size? = null

    private var initialized = false
    private var pendingFrames = 0
    private var surfaceReady = false

    private val redrawHandler = RedrawHandler(looper)

    fun release() {
        renderStage.detach(this)
        textureSurface.release()
        target?.release()
    }

    fun drawEmptyFrame() {
        // An invalid surface skips drawing entirely. A target whose surface is null falls through
        // to the target check.
        target?.surface?.let {
            if (!it.isValid) {
                return
            }
        }

        target?.let {
            it.render { size ->
                updateOutputSize(size)
                GLESUtils.viewport(0, 0, size.width, size.height)
                GLESUtils.clearColor(0f, 0f, 0f, 1f)
                GLESUtils.clear(GLES20.GL_COLOR_BUFFER_BIT)
                it.swapBuffers()
            }
        }
    }

    fun drawFrame(videoSize: Size) {
        target?.surface?.let {
            if (!it.isValid) {
                return
            }
        }

        target?.let {
            it.render { size ->
                updateOutputSize(size)
                GLESUtils.viewport(0, 0, size.width, size.height)
                renderStage.setVideoSize(videoSize)
                renderStage.setOutputSize(size)
                renderStage.draw(textureSurface)

                // The frame time and the one-time onReady fire only after a successful swap.
                // initialized is cleared on a surface change or reset, so onReady fires again
                // after that.
                if (it.swapBuffers()) {
                    onFrameTime?.invoke(textureSurface.timestamp)

                    if (!initialized) {
                        initialized = true
                        onReady()
                    }
                }
            }
        }
    }

    fun setSurface(surface: Surface?) {
        val newSurface = surface
        if (target?.surface != surface) {
            initialized = false
            glThread.execute {
                val oldTarget = target
                oldTarget?.release()
                target = newSurface?.let {
                    TargetInfo(sender, glThread, it)
                }
            }
        }

        when (target) {
            null -> updateOutputSize(null)
            else -> {
                requestRedraw()
                requestRedraw()
            }
        }
    }

    fun setVideoSize(size: Size?) {
        if (videoSize != size) {
            videoSize = size
            // drawFrame returns Unit, so drawn is null exactly when no frame was drawn, for
            // example for a 0x720 size or before any frame has been loaded.
            val drawn = size
                ?.takeIf { surfaceReady && it.width > 0 && it.height > 0 }
                ?.let { drawFrame(it) }

            if (drawn == null) {
                drawEmptyFrame()
            }
        }
    }

    fun setRenderStage(stage: RenderStage) {
        if (renderStage == stage) {
            return
        }

        // Detaches the old stage before attaching the new one, so only one stage is attached to
        // this controller at a time.
        renderStage.detach(this)
        renderStage = stage
        stage.attach(this)
    }

    fun processFrames() {
        glThread.execute {
            // Drains all counted frames; for example, three callbacks load three times.
            // surfaceReady becomes true once any load succeeds and stays true until reset.
            while (pendingFrames > 0) {
                if (textureSurface.updateFrame()) {
                    surfaceReady = true
                }
                --pendingFrames
            }
        }
        requestRedraw()
    }

    fun requestRedraw() {
        redrawHandler.cancelRedraw()

        val drawn = videoSize
            ?.takeIf { surfaceReady && it.width > 0 && it.height > 0 }
            ?.let { drawFrame(it) }

        if (drawn == null) {
            drawEmptyFrame()
        }
    }

    fun reset() {
        initialized = false
        surfaceReady = false
    }

    private fun updateOutputSize(size: Size?) {
        // onSizeChanged fires only on a real change, including a change to null when there is no
        // target.
        if (outputSize != size) {
            outputSize = size
            onSizeChanged(size)
        }
    }
}
