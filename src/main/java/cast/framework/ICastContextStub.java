/*
 * Base for binder-side implementations of ICastContext, which passes its interface descriptor to
 * the superclass.
 */
package cast.framework;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.zzb;

public abstract class ICastContextStub extends zzb implements ICastContext {
   public static ICastContext asInterface(IBinder iBinder) {
      if (iBinder == null) {
         return null;
      } else {
         // A binder in the same process returns its local object, which is used directly; any
         // other binder is wrapped in a new proxy. A null binder gives null.
         IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ICastContext");
         return queryLocalInterface instanceof ICastContext ? (ICastContext)queryLocalInterface : new ICastContextProxy(iBinder);
      }
   }

    protected ICastContextStub() {
        super("com.google.android.gms.cast.framework.ICastContext");
    }
}
