/*
 * Adapts a CastSession to the session callback interface. Each incoming callback is passed
 * unchanged to the held session, so the session receives every event and answers every query.
 */
package cast.framework;

import android.os.Bundle;

import dynamic.CameraUpdateDelegate;
import dynamic.ObjectWrapper;

public final class SessionBinder extends SessionStubBase {
   /**
    * Target of all forwarded calls. It is set once in the constructor and is not checked for null,
    * so a null session fails on the first call.
    */
   public final CastSession session;

   public SessionBinder(CastSession session, SessionBinderCallback callback) {
      this.session = session;
   }

   @Override
   public final void onSessionStatus(Bundle bundle) {
      this.session.onSessionStatus(bundle);
   }

   @Override
   public final void onSessionInfo(Bundle bundle) {
      this.session.onSessionInfo(bundle);
   }

   @Override
   public final void onSessionAttached(Bundle bundle) {
      this.session.onSessionAttached(bundle);
   }

   @Override
   public final void onSessionDetached(Bundle bundle) {
      this.session.onSessionDetached(bundle);
   }

   @Override
   public final void onMessageReceived(Bundle bundle) {
      this.session.onMessageReceived(bundle);
   }

   @Override
   public final long getCreationTime() {
      return this.session.getCreationTime();
   }

   @Override
   public final CameraUpdateDelegate getObjectWrapper() {
      // Wraps the session itself, not this binder, so the receiver can unwrap it back to the
      // session.
      return ObjectWrapper.wrap(this.session);
   }

   @Override
   public final void setActive(boolean active) {
      this.session.setActive(active);
   }
}
