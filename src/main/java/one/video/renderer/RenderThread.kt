/*
 * Render thread that owns the EGL core, the GlQueue and a map of RenderSessions keyed by owner.
 * Each public session method can be called from any thread: off the looper, it posts through
 * RenderHandler, which calls the same method again on the looper, so sessions are only touched
 * there. getHandler blocks until onLooperPrepared has built the handler. When the looper quits,
 * run returns and release tears down the sessions, the queue and the core.
 */
package one.video.renderer

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import one.video.gl.EglCore
import one.video.gl.GlQueue

internal class RenderThread : HandlerThread("OneVideoRenderThread") {

    interface Listener {
        fun onSurfaceCreated(surface: Surface?)
        fun onSurfaceReleased()
    }

    private val lock = ReentrantLock()
    /**
     * These getters throw if used before onLooperPrepared has run.
     */
    private val glQueue
        get() = mGlQueue!!
    private val eglCore
        get() = mEglCore!!
    private val handlerReady = lock.newCondition()
    private var mEglCore: EglCore? = null
    private var mGlQueue: GlQueue? = null

    private var handler: RenderHandler? = null

    private val sessions = mutableMapOf<Any, RenderSession>()

    override fun onLooperPrepared() {
        super.onLooperPrepared()
        mEglCore = EglCore()
        mGlQueue = GlQueue(eglCore)

        lock.withLock {
            handler = RenderHandler(looper, WeakReference(this))
            handlerReady.signalAll()
        }
    }

    fun getHandler(): RenderHandler {
        lock.withLock {
            // The loop guards against spurious wakeups from await.
            while (handler == null) {
                handlerReady.await()
            }
            return handler!!
        }
    }

    override fun run() {
        super.run()
        // Runs after the looper has quit, on this thread.
        release()
    }

    fun release() {
        // Sessions release their GL objects through the queue; the queue and the core are released
        // after them.
        glQueue.execute {
            sessions.values.forEach(RenderSession::release)
        }
        sessions.clear()
        glQueue.release()
        eglCore.release()
    }

    fun isOnRenderThread(): Boolean {
        // This stays false until the handler exists.
        return handler?.looper != null && Looper.myLooper() == handler?.looper
    }

    fun addSession(owner: Any, listener: Listener, callbackHandler: Handler) {
        if (!isOnRenderThread()) {
            getHandler().postAttach(owner, listener, callbackHandler)
            return
        }
        if (sessions.containsKey(owner)) {
            // Session already exists
            return
        }
        // Set during the RenderSession constructor, because TextureSurface calls onSurface in its
        // init, so it holds the producer Surface by the time the post below runs.
        var inputSurface: Surface? = null
        glQueue.execute {
            sessions[owner] = RenderSession(
                eglCore = eglCore,
                glQueue = glQueue,
                surface = { surface ->
                    inputSurface = surface
                },
                onFirstFrame = {
                    callbackHandler.post {
                        // The first-frame signal reaches the listener as onSurfaceReleased on
                        // callbackHandler's thread.
                        listener.onSurfaceReleased()
                    }
                }
            )
            callbackHandler.post {
                listener.onSurfaceCreated(inputSurface)
            }
        }
    }

    fun removeSession(owner: Any) {
        if (!isOnRenderThread()) {
            getHandler().postRelease(owner)
            return
        }
        val session = sessions[owner] ?: return
        glQueue.execute {
            session.release()
        }
        // The entry is removed only after the session's resources are freed.
        sessions.remove(owner)
    }

    fun setSurface(owner: Any, surface: Surface?) {
        if (!isOnRenderThread()) {
            getHandler().postSurface(owner, surface)
            return
        }
        sessions.forEach {
            // A Surface feeds only one session: if another owner has it attached, that owner is
            // detached first.
            if (it.key != owner && surface != null && it.value.eglSurface?.surface == surface) {
                // Detach the same Surface from other sessions
                it.value.setSurface(null)
            }
        }
        if (surface == null || surface.isValid) {
            // Surfaces that are no longer valid are not attached
            sessions[owner]?.setSurface(surface)
        }
    }

    fun resetSession(owner: Any) {
        if (!isOnRenderThread()) {
            getHandler().postReset(owner)
            return
        }
        // Unknown owners are ignored here and in setOutput.
        sessions[owner]?.reset()
    }

    fun setOutput(owner: Any, output: Renderer) {
        if (!isOnRenderThread()) {
            getHandler().postOutput(owner, output)
            return
        }
        sessions[owner]?.setRenderer(output)
    }
}
