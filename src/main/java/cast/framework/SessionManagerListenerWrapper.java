/*
 * Passes remote session-manager notifications on to a typed SessionManagerListener. Each notify
 * method unwraps the session from the wrapper. It then checks that the session is an instance of
 * sessionClass and that a listener is set. If both hold, it calls the matching listener method,
 * with the session cast to that class and any extra argument passed through. Events for sessions
 * of other classes are dropped silently, with no error.
 */
package cast.framework;

import android.os.RemoteException;

import dynamic.CameraUpdateDelegate;
import dynamic.ObjectWrapper;

public final class SessionManagerListenerWrapper extends SessionManagerListenerStub {

    /**
     * Every notify method checks this for null before calling it.
     */
    public final SessionManagerListener listener;
    /**
     * Filter for incoming sessions. For example, if this is a subclass X, a session of another
     * CastSession subclass fails isInstance and the listener is not called.
     */
    public final Class sessionClass;

    public SessionManagerListenerWrapper(SessionManagerListener sessionManagerListener, Class sessionClass) {

        this.listener = sessionManagerListener;
        this.sessionClass = sessionClass;
    }

   @Override
   public final CameraUpdateDelegate getWrapper() {
      // Wraps the listener itself, not this wrapper.
      return ObjectWrapper.wrap(this.listener);
   }

   @Override
   public final void notifySessionStarting(CameraUpdateDelegate wrapper) throws RemoteException {
      // The cast to CastSession happens before the class check. A wrapped object that is not a
      // CastSession therefore throws ClassCastException here instead of being skipped.
      CastSession session = (CastSession)ObjectWrapper.unwrap(wrapper);
      // isInstance returns false for null, so a null unwrap result is skipped along with sessions
      // of other classes.
      if(this.sessionClass.isInstance(session) && this.listener != null) {
         // sessionClass.cast cannot fail once isInstance has passed. The outer cast narrows the
         // result for the raw listener type.
         this.listener.onSessionStarting((CastSession)this.sessionClass.cast(session));
      }

   }

   @Override
   public final void notifySessionStarted(CameraUpdateDelegate wrapper, String sessionId) throws RemoteException {
      CastSession session = (CastSession)ObjectWrapper.unwrap(wrapper);
      if(this.sessionClass.isInstance(session) && this.listener != null) {
         this.listener.onSessionStarted((CastSession)this.sessionClass.cast(session), sessionId);
      }

   }

   @Override
   public final void notifySessionStartFailed(CameraUpdateDelegate wrapper, int error) throws RemoteException {
      CastSession session = (CastSession)ObjectWrapper.unwrap(wrapper);
      if(this.sessionClass.isInstance(session) && this.listener != null) {
         this.listener.onSessionStartFailed((CastSession)this.sessionClass.cast(session), error);
      }

   }

   @Override
   public final void notifySessionEnding(CameraUpdateDelegate wrapper) throws RemoteException {
      CastSession session = (CastSession)ObjectWrapper.unwrap(wrapper);
      if(this.sessionClass.isInstance(session) && this.listener != null) {
         this.listener.onSessionEnding((CastSession)this.sessionClass.cast(session));
      }

   }

   @Override
   public final void notifySessionEnded(CameraUpdateDelegate wrapper, int error) throws RemoteException {
      CastSession session = (CastSession)ObjectWrapper.unwrap(wrapper);
      if(this.sessionClass.isInstance(session) && this.listener != null) {
         // The error code is passed through unchanged; this wrapper does not interpret it.
         this.listener.onSessionEnded((CastSession)this.sessionClass.cast(session), error);
      }

   }

   @Override
   public final void notifySessionResuming(CameraUpdateDelegate wrapper, String sessionId) throws RemoteException {
      CastSession session = (CastSession)ObjectWrapper.unwrap(wrapper);
      if(this.sessionClass.isInstance(session) && this.listener != null) {
         this.listener.onSessionResuming((CastSession)this.sessionClass.cast(session), sessionId);
      }

   }

   @Override
   public final void notifySessionResumed(CameraUpdateDelegate wrapper, boolean wasSuspended) throws RemoteException {
      CastSession session = (CastSession)ObjectWrapper.unwrap(wrapper);
      if(this.sessionClass.isInstance(session) && this.listener != null) {
         // wasSuspended is passed on exactly as received.
         this.listener.onSessionResumed((CastSession)this.sessionClass.cast(session), wasSuspended);
      }

   }

   @Override
   public final void notifySessionResumeFailed(CameraUpdateDelegate wrapper, int error) throws RemoteException {
      CastSession session = (CastSession)ObjectWrapper.unwrap(wrapper);
      if(this.sessionClass.isInstance(session) && this.listener != null) {
         this.listener.onSessionResumeFailed((CastSession)this.sessionClass.cast(session), error);
      }

   }

   @Override
   public final void notifySessionSuspended(CameraUpdateDelegate wrapper, int reason) throws RemoteException {
      CastSession session = (CastSession)ObjectWrapper.unwrap(wrapper);
      if(this.sessionClass.isInstance(session) && this.listener != null) {
         this.listener.onSessionSuspended((CastSession)this.sessionClass.cast(session), reason);
      }

   }

}
