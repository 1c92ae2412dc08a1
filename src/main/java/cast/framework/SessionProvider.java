/*
 * Base for providers that create sessions for one category. It holds the application context and
 * the category, and exposes a binder that passes remote requests on to createSession and
 * isSessionRecoverable.
 */
package cast.framework;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.common.internal.Preconditions;

public abstract class SessionProvider {
   private final Context appContext;
   private final String category;
   private final SessionProviderBinder sessionBinder;

   public SessionProvider(Context context, String category) {

      this.sessionBinder = new SessionProviderBinder(this, null);
      // Throws if the context is null. Keeping the application context avoids holding a
      // shorter-lived one.
      this.appContext = Preconditions.checkNotNull(context).getApplicationContext();
      this.category = Preconditions.checkNotEmpty(category);
   }

   public final String getCategory() {
      return this.category;
   }

   public final Context getContext() {
      return this.appContext;
   }

   public abstract CastSession createSession(String sessionId);

   public final IBinder getBinder() {
      return this.sessionBinder;
   }

   public abstract boolean isSessionRecoverable();
}
