/*
 * Declares the callbacks a session receives across a binder: five events that carry bundles, a
 * creation-time query, a wrapper for the session object and a setter for the active flag.
 * SessionBinder forwards methods with these same names to a CastSession.
 */
package cast.framework;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import dynamic.CameraUpdateDelegate;

public interface ICastSessionProxyCallbacks extends IInterface {
   void onMessageReceived(Bundle bundle) throws RemoteException;

   void onSessionStatus(Bundle bundle) throws RemoteException;

   void onSessionAttached(Bundle bundle) throws RemoteException;

   void onSessionDetached(Bundle bundle) throws RemoteException;

   void onSessionInfo(Bundle bundle) throws RemoteException;

   long getCreationTime() throws RemoteException;

   CameraUpdateDelegate getObjectWrapper() throws RemoteException;

   void setActive(boolean active) throws RemoteException;
}
