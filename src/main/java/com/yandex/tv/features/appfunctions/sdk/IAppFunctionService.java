/*
 * Binder interface for a remote app-function service, with a Stub for the receiving side and a
 * Proxy for the calling side. The Proxy writes the interface token, then any string argument, then
 * the callback binder into a parcel. It sends the parcel under a per-method transaction code and
 * recycles it. The Stub's onTransact checks the token, reads the same fields in the same order and
 * dispatches to the abstract method. No method returns data through the reply parcel: results,
 * failed transactions and exceptions thrown by the implementation all reach the caller through the
 * IAsyncResult callback.
 */
package com.yandex.tv.features.appfunctions.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yandex.tv.services.common.ServiceException;
import com.yandex.tv.services.common.internal.IAsyncResult;

public interface IAppFunctionService extends IInterface {

    /**
     * Carries nothing but the callback, so the outcome is reported only through it.
     */
    void applicationOpened(IAsyncResult callback) throws RemoteException;

    void applicationClosed(IAsyncResult callback) throws RemoteException;

    /**
     * Each of the four string-argument methods sends exactly one string ahead of the callback
     * binder, and Stub reads them back in that order.
     */
    void disableAppFunction(String functionId, IAsyncResult callback) throws RemoteException;

    void enableAppFunction(String functionId, IAsyncResult callback) throws RemoteException;

    void disableAppFunctionsBySchemaCategory(String schemaCategory, IAsyncResult callback) throws RemoteException;

    void enableAppFunctionsBySchemaCategory(String schemaCategory, IAsyncResult callback) throws RemoteException;

    public abstract static class Stub extends Binder implements IAppFunctionService {

        /**
         * The Stub and the Proxy must use the same code for each method, and the six codes differ
         * from each other. All of them fall inside the binder user call range of 1 to 16777215.
         */
        static final int TRANSACTION_applicationOpened = 6061531;
        static final int TRANSACTION_applicationClosed = 10925865;
        static final int TRANSACTION_disableAppFunction = 7870405;
        static final int TRANSACTION_enableAppFunction = 12210020;
        static final int TRANSACTION_disableAppFunctionsBySchemaCategory = 2899947;
        static final int TRANSACTION_enableAppFunctionsBySchemaCategory = 5242528;

        /**
         * Proxy writes this descriptor as the interface token and Stub enforces it, so a change on
         * only one side makes every call fail the token check.
         */
        private static final String DESCRIPTOR = "com.yandex.tv.features.appfunctions.sdk.IAppFunctionService";

        public Stub() {
            // Registering the stub under the descriptor lets asInterface find it in the same
            // process and skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppFunctionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the stub itself only for a binder in this process. A
            // remote binder yields null here and is wrapped in a Proxy, and a null binder returns
            // null earlier.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IAppFunctionService) {
                return (IAppFunctionService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string that is used as
                // the token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_applicationOpened: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback is the only field after the token, matching what
                    // Proxy.applicationOpened writes.
                    IAsyncResult callback = IAsyncResult.Stub.asInterface(data.readStrongBinder());
                    try {
                        applicationOpened(callback);
                    } catch (Exception ex) {
                        callback.onError(ServiceException.wrap(ex));
                    }
                    return true;
                }
                case TRANSACTION_applicationClosed: {
                    data.enforceInterface(DESCRIPTOR);
                    IAsyncResult callback = IAsyncResult.Stub.asInterface(data.readStrongBinder());
                    try {
                        applicationClosed(callback);
                    } catch (Exception ex) {
                        callback.onError(ServiceException.wrap(ex));
                    }
                    return true;
                }
                case TRANSACTION_disableAppFunction: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order mirrors Proxy.disableAppFunction: first the string, then the
                    // callback binder.
                    String functionId = data.readString();
                    IAsyncResult callback = IAsyncResult.Stub.asInterface(data.readStrongBinder());
                    try {
                        disableAppFunction(functionId, callback);
                    } catch (Exception ex) {
                        callback.onError(ServiceException.wrap(ex));
                    }
                    return true;
                }
                case TRANSACTION_enableAppFunction: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order mirrors Proxy.enableAppFunction: first the string, then the
                    // callback binder.
                    String functionId = data.readString();
                    IAsyncResult callback = IAsyncResult.Stub.asInterface(data.readStrongBinder());
                    try {
                        enableAppFunction(functionId, callback);
                    } catch (Exception ex) {
                        callback.onError(ServiceException.wrap(ex));
                    }
                    return true;
                }
                case TRANSACTION_disableAppFunctionsBySchemaCategory: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order mirrors Proxy.disableAppFunctionsBySchemaCategory: first the
                    // category string, then the callback binder.
                    String schemaCategory = data.readString();
                    IAsyncResult callback = IAsyncResult.Stub.asInterface(data.readStrongBinder());
                    try {
                        disableAppFunctionsBySchemaCategory(schemaCategory, callback);
                    } catch (Exception ex) {
                        callback.onError(ServiceException.wrap(ex));
                    }
                    return true;
                }
                case TRANSACTION_enableAppFunctionsBySchemaCategory: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order mirrors Proxy.enableAppFunctionsBySchemaCategory: first the
                    // category string, then the callback binder.
                    String schemaCategory = data.readString();
                    IAsyncResult callback = IAsyncResult.Stub.asInterface(data.readStrongBinder());
                    try {
                        enableAppFunctionsBySchemaCategory(schemaCategory, callback);
                    } catch (Exception ex) {
                        callback.onError(ServiceException.wrap(ex));
                    }
                    return true;
                }
            }
            // Codes not matched above fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IAppFunctionService {
            /**
             * Binder of the remote stub; every call goes through its transact.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void applicationOpened(IAsyncResult callback) throws RemoteException {
                // The parcel comes from the pool and is recycled in finally, even when a write or
                // transact throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback.asBinder());
                    // No reply parcel is passed, so nothing is read back. If transact returns
                    // false because the other side did not handle the code, the error goes to the
                    // callback with code 1. A RemoteException propagates to the caller.
                    if (!mRemote.transact(TRANSACTION_applicationOpened, data, null, 0)) {
                        callback.onError(new ServiceException(1, "AppFunctionService.applicationOpened transaction failed"));
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void applicationClosed(IAsyncResult callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback.asBinder());
                    // Failure handling is the same as in applicationOpened; only the code and the
                    // message differ.
                    if (!mRemote.transact(TRANSACTION_applicationClosed, data, null, 0)) {
                        callback.onError(new ServiceException(1, "AppFunctionService.applicationClosed transaction failed"));
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void disableAppFunction(String functionId, IAsyncResult callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The string goes before the callback binder, the order in which Stub reads
                    // them.
                    data.writeString(functionId);
                    data.writeStrongBinder(callback.asBinder());
                    if (!mRemote.transact(TRANSACTION_disableAppFunction, data, null, 0)) {
                        callback.onError(new ServiceException(1, "AppFunctionService.disableAppFunction transaction failed"));
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void enableAppFunction(String functionId, IAsyncResult callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The string goes before the callback binder, the order in which Stub reads
                    // them.
                    data.writeString(functionId);
                    data.writeStrongBinder(callback.asBinder());
                    if (!mRemote.transact(TRANSACTION_enableAppFunction, data, null, 0)) {
                        callback.onError(new ServiceException(1, "AppFunctionService.enableAppFunction transaction failed"));
                    }
                } finally {
                    data.recycle();
                }
            }


            @Override
            public void disableAppFunctionsBySchemaCategory(String schemaCategory, IAsyncResult callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The category string goes before the callback binder, the order in which Stub
                    // reads them.
                    data.writeString(schemaCategory);
                    data.writeStrongBinder(callback.asBinder());
                    if (!mRemote.transact(TRANSACTION_disableAppFunctionsBySchemaCategory, data, null, 0)) {
                        callback.onError(new ServiceException(1, "AppFunctionService.disableAppFunctionsBySchemaCategory transaction failed"));
                    }
                } finally {
                    data.recycle();
                }
            }


            @Override
            public void enableAppFunctionsBySchemaCategory(String schemaCategory, IAsyncResult callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The category string goes before the callback binder, the order in which Stub
                    // reads them.
                    data.writeString(schemaCategory);
                    data.writeStrongBinder(callback.asBinder());
                    if (!mRemote.transact(TRANSACTION_enableAppFunctionsBySchemaCategory, data, null, 0)) {
                        callback.onError(new ServiceException(1, "AppFunctionService.enableAppFunctionsBySchemaCategory transaction failed"));
                    }
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
