/*
 * Base for binder-side implementations of ICastSession, which registers its interface descriptor
 * with the superclass.
 */
package cast.framework;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.zzb;

public abstract class ICastSessionStub extends zzb implements ICastSession {
   public static ICastSession asInterface(IBinder iBinder) {
      if (iBinder == null) {
         return null;
      } else {
         // A local implementation in this process is used directly; any other binder is wrapped in
         // ICastSessionProxy. A null binder gives null.
         IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ICastSession");
         return queryLocalInterface instanceof ICastSession ? (ICastSession)queryLocalInterface : new ICastSessionProxy(iBinder);
      }
   }

    protected ICastSessionStub() {
        super("com.google.android.gms.cast.framework.ICastSession");
    }
}
