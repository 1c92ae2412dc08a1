/*
 * Carries render requests from any thread onto the render looper. Each post method wraps its
 * arguments in a Message, and handleMessage unpacks it and calls the matching RenderThread method,
 * which then runs on the looper. Surface changes are coalesced per owner: pendingSurfaces keeps
 * the newest SurfaceMessage for each owner, and a newer post removes the one still queued, so only
 * the latest surface for an owner reaches setSurface.
 */
package one.video.renderer

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Surface
import java.lang.ref.WeakReference

internal class RenderHandler(
    looper: Looper,
    private val rendererRef: WeakReference<RenderThread>
) : Handler(looper) {

    companion object {
        private const val MSG_ADD_SESSION = 0
        private const val MSG_REMOVE_SESSION = 1
        private const val MSG_SET_SURFACE = 2
        private const val MSG_SET_OUTPUT = 3
        private const val MSG_RESET_SESSION = 4
    }

    class AttachMessage(
        val owner: Any,
        val listener: RenderThread.Listener,
        val handler: Handler
    )

    /**
     * Equality and hash go by owner alone, ignoring the surface, so any two messages for the same
     * owner compare equal.
     */
    class SurfaceMessage(val owner: Any, val surface: Surface?) {
        override fun equals(other: Any?): Boolean {
            return owner == (other as? SurfaceMessage)?.owner
        }

        override fun hashCode(): Int {
            return owner.hashCode()
        }
    }

    class OutputMessage(
        val owner: Any,
        val output: Renderer
    )

    fun postAttach(owner: Any, listener: RenderThread.Listener, handler: Handler) {
        sendMessage(obtainMessage(MSG_ADD_SESSION, AttachMessage(owner, listener, handler)))
    }

    fun postRelease(owner: Any) {
        sendMessage(obtainMessage(MSG_REMOVE_SESSION, owner))
    }

    fun postReset(owner: Any) {
        sendMessage(obtainMessage(MSG_RESET_SESSION, owner))
    }

    fun postOutput(owner: Any, output: Renderer) {
        sendMessage(obtainMessage(MSG_SET_OUTPUT, OutputMessage(owner, output)))
    }

    private val pendingSurfaces = HashMap<Any, SurfaceMessage>()

    fun postSurface(owner: Any, surface: Surface?) {
        val message = SurfaceMessage(owner, surface)
        synchronized(pendingSurfaces) {
            // put returns the previous message for this owner; if that one is still queued it is
            // removed. For example, postSurface(A, s1) then postSurface(A, s2) before the looper
            // runs delivers only s2. The lock keeps the map and the queue in step with
            // handleMessage.
            pendingSurfaces.put(owner, message)?.let { removeMessages(MSG_SET_SURFACE, it) }
            sendMessage(obtainMessage(MSG_SET_SURFACE, message))
        }
    }

    override fun handleMessage(msg: Message) {
        // Once the RenderThread has been collected, every message is dropped.
        val renderer = rendererRef.get() ?: return
        when (msg.what) {
            MSG_ADD_SESSION -> {
                val message = msg.obj as AttachMessage
                renderer.addSession(message.owner, message.listener, message.handler)
            }
            MSG_REMOVE_SESSION -> renderer.removeSession(msg.obj)
            MSG_RESET_SESSION -> renderer.resetSession(msg.obj)
            MSG_SET_OUTPUT -> {
                val message = msg.obj as OutputMessage
                renderer.setOutput(message.owner, message.output)
            }
            MSG_SET_SURFACE -> {
                val message = msg.obj as SurfaceMessage
                synchronized(pendingSurfaces) {
                    // The entry is removed only if it is still this message; a newer entry is kept
                    // so a later post can still cancel it.
                    if (pendingSurfaces[message.owner] === message) {
                        pendingSurfaces.remove(message.owner)
                    }
                }
                renderer.setSurface(message.owner, message.surface)
            }
            else -> {
                throw IllegalStateException("unknown message with type ${msg.what}")
            }
        }
    }
}
