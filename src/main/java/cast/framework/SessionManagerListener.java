/*
 * Listener for the session lifecycle: starting, started or start failed; resuming, resumed or
 * resume failed; ending, ended and suspended. The listener is typed to a CastSession subclass T.
 */
package cast.framework;

import com.google.android.gms.cast.framework.CastSession;

public interface SessionManagerListener<T extends CastSession> {
   void onSessionEnded(T session, int error);

   void onSessionEnding(T session);

   void onSessionResumeFailed(T session, int error);

   void onSessionResumed(T session, boolean wasSuspended);

   void onSessionResuming(T session, String sessionId);

   void onSessionStartFailed(T session, int error);

   void onSessionStarted(T session, String sessionId);

   void onSessionStarting(T session);

   void onSessionSuspended(T session, int reason);
}
