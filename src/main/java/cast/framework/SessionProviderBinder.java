/*
 * Binder side of a SessionProvider: session creation, recoverability and category queries are each
 * handed to the provider passed in.
 */
package cast.framework;

import dynamic.CameraUpdateDelegate;

public final class SessionProviderBinder extends SessionProviderBase {
   public final SessionProvider provider;

   public SessionProviderBinder(SessionProvider provider, SessionProviderCallback callback) {

      this.provider = provider;
   }

   @Override
   public final CameraUpdateDelegate createSessionWrapper(String sessionId) {
      CastSession session = this.provider.createSession(sessionId);
      // A null session from the provider is returned as null; otherwise the session's own wrapper
      // is returned.
      return session == null?null:session.getSessionWrapper();
   }

   @Override
   public final boolean isRecoverable() {
      return this.provider.isSessionRecoverable();
   }

   @Override
   public final String getProviderCategory() {
      return this.provider.getCategory();
   }
}
