/*
 * Declares the remote interface for a cast context: callers fetch cast options, the session
 * manager and extras, and register a state listener.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICastContext extends IInterface {
   CastOptions2 getCastOptions() throws RemoteException;

   SessionManager getSessionManager() throws RemoteException;

   void setCastStateListener(CastStateListener listener) throws RemoteException;

   Bundle getExtras() throws RemoteException;
}
