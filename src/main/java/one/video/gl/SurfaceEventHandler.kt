/*
 * Queues render events onto the given looper's thread and forwards each one to a RenderListener
 * that is held only weakly. Each post method wraps the payload and any extra arguments in a small
 * holder and tags it with a message type, and handleMessage unwraps it by that type. Surface posts
 * are merged per payload: a newer surface for an equal payload cancels the queued one.
 * pendingSurfaces tracks which message is still the current one.
 */
package one.video.gl

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Size
import android.view.Surface
import java.lang.ref.WeakReference

internal class SurfaceEventHandler(
    looper: Looper,
    private val listenerRef: WeakReference<RenderListener>,
) : Handler(looper) {

    companion object {
        private const val MSG_CALLBACK = 0
        private const val MSG_FRAME = 1
        private const val MSG_SURFACE = 2
        private const val MSG_RENDERER = 3
        private const val MSG_RELEASE = 4
        private const val MSG_SIZE = 5
    }

    /**
     * Maps each payload's latest queued surface message to itself, so a lookup with an equal key
     * returns the exact instance in the queue. It is locked because postSurface and handleMessage
     * can run on different threads.
     */
    private val pendingSurfaces = HashMap<SurfaceMessage, SurfaceMessage>()

    // Equality by payload only, so a pending surface message for the same payload gets replaced.
    private class SurfaceMessage(
        val payload: Any,
        val surface: Surface,
    ) {

        override fun equals(other: Any?): Boolean {
            return (other as? SurfaceMessage)?.payload == payload
        }

        override fun hashCode(): Int {
            return payload.hashCode()
        }
    }

    private class RendererMessage(
        val payload: Any,
        val renderer: RenderStage,
    )

    private class SizeMessage(
        val payload: Any,
        val size: Size,
    )

    private class CallbackMessage(
        val payload: Any,
        val callback: RenderListener.Callback,
        val handler: Handler,
    )

    override fun handleMessage(message: Message) {
        /**
         * Once the listener has been collected, every event, releases included, is silently
         * dropped.
         */
        val listener = listenerRef.get() ?: return

        when (message.what) {
            MSG_CALLBACK -> (message.obj as CallbackMessage).let {
                listener.handleCallback(it.payload, it.callback, it.handler)
            }
            MSG_FRAME -> {
                listener.handleFrame(message.obj)
            }
            MSG_SURFACE -> (message.obj as SurfaceMessage).let {
                synchronized(pendingSurfaces) {
                    // Removes the entry only if it is this very message. If a newer message for
                    // the same payload has replaced it, that newer entry must stay so a later post
                    // can still cancel it.
                    if (pendingSurfaces[it] === it) pendingSurfaces.remove(it)
                }
                listener.handleSurface(it.payload, it.surface)
            }
            MSG_RENDERER -> (message.obj as RendererMessage).let {
                listener.handleRenderer(it.payload, it.renderer)
            }
            MSG_RELEASE -> {
                listener.handleRelease(message.obj)
            }
            MSG_SIZE -> (message.obj as SizeMessage).let {
                listener.handleSize(it.payload, it.size)
            }
            else -> throw IllegalStateException("unknown message with type ${message.what}")
        }
    }

    fun postCallback(payload: Any, callback: RenderListener.Callback, handler: Handler) {
        sendMessage(obtainMessage(MSG_CALLBACK, CallbackMessage(payload, callback, handler)))
    }

    fun postFrame(payload: Any) {
        sendMessage(obtainMessage(MSG_FRAME, payload))
    }

    fun postSurface(payload: Any, surface: Surface) {
        val message = SurfaceMessage(payload, surface)
        synchronized(pendingSurfaces) {
            // removeMessages matches obj by identity, so the removed map entry, which is the
            // instance actually queued, is what cancels the older message. For example, two posts
            // for payload P before the looper runs deliver only the second surface.
            pendingSurfaces.remove(message)?.let { removeMessages(MSG_SURFACE, it) }
            pendingSurfaces[message] = message
            sendMessage(obtainMessage(MSG_SURFACE, message))
        }
    }

    fun postSize(payload: Any, size: Size) {
        sendMessage(obtainMessage(MSG_SIZE, SizeMessage(payload, size)))
    }

    fun postRenderer(payload: Any, renderer: RenderStage) {
        sendMessage(obtainMessage(MSG_RENDERER, RendererMessage(payload, renderer)))
    }

    fun postRelease(payload: Any) {
        sendMessage(obtainMessage(MSG_RELEASE, payload))
    }
}
