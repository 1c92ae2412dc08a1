/*
 * Reduces the session lifecycle events to two calls on CastSessionManagerCallback. A started or
 * resumed session reports onConnected with that session, while a failed start, a failed resume or
 * an ended session reports onDisconnected. Starting, ending, resuming and suspension report
 * nothing, so a suspended session counts as connected until it ends or fails to resume.
 */
package ru.ok.android.video.chrome_cast.adapter

import com.google.android.gms.cast.framework.CastSession
import r9.s_2
import ru.ok.android.video.chrome_cast.manager.callback.internal.CastSessionManagerCallback

open class SessionManagerAdapter(private val callback: CastSessionManagerCallback) : s_2<CastSession> {

    override fun onSessionStarting(castSession: CastSession?) {

    }

    override fun onSessionStarted(castSession: CastSession, sessionId: String?) {
        callback.onConnected(castSession)
    }

    /**
     * The error code is dropped; the callback only learns that no session is connected.
     */
    override fun onSessionStartFailed(castSession: CastSession, error: Int) {
        callback.onDisconnected()
    }

    override fun onSessionEnding(castSession: CastSession) {

    }

    override fun onSessionEnded(castSession: CastSession, error: Int) {
        callback.onDisconnected()
    }

    override fun onSessionResuming(castSession: CastSession, sessionId: String?) {

    }

    override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
        callback.onConnected(castSession)
    }

    override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
        callback.onDisconnected()
    }

    override fun onSessionSuspended(castSession: CastSession, reason: Int) {

    }
}
