/*
 * Forwards Cast session lifecycle callbacks to a ResultListener. Started and resumed sessions go
 * to onAdded, a starting session goes to onRemoved, and an ended session goes to onCleared without
 * the session; the other callbacks do nothing.
 */
package playback.bridge;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;
import callbacks.ResultListener;

public final class SessionEventForwarder implements SessionManagerListener<Session> {
    public final ResultListener target;

    public SessionEventForwarder(ResultListener resultListener) {
        this.target = resultListener;
    }

    @Override
    public void onSessionEnded(Session session, int i) {
        this.target.onCleared();
    }

    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionResumeFailed(Session session, int i) {
    }

    @Override
    public void onSessionResumed(Session session, boolean z) {
        this.target.onAdded(session);
    }

    @Override
    public void onSessionResuming(Session session, String str) {
    }

    @Override
    public void onSessionStartFailed(Session session, int i) {
    }

    @Override
    public void onSessionStarted(Session session, String str) {
        this.target.onAdded(session);
    }

    @Override
    public void onSessionStarting(Session session) {
        // onRemoved fires before a session starts and onAdded after, so a successful start
        // produces both calls in that order, while a failed start leaves only onRemoved.
        this.target.onRemoved(session);
    }

    @Override
    public void onSessionSuspended(Session session, int i) {
    }
}
