/*
 * Binder interface with a single call that carries an execute request, the calling package name
 * and an IAsyncResult callback. The Proxy writes these three in that order after the interface
 * token and sends them under one transaction code. The Stub reads them back in the same order,
 * calls the abstract onExecuteFunction and sends any thrown exception to the callback.
 * ExecuteAppFunctionServiceRemoteSdk gets its typed service through asInterface and receives
 * results only through the callback.
 */
package com.yandex.tv.features.appfunctions.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yandex.tv.features.appfunctions.sdk.ipc.ExecuteAppFunctionRequestIpc;
import com.yandex.tv.services.common.ServiceException;
import com.yandex.tv.services.common.internal.IAsyncResult;

public interface IExecuteAppFunctionService extends IInterface {

    void onExecuteFunction(ExecuteAppFunctionRequestIpc request, String callingPackage, IAsyncResult callback) throws RemoteException;

    public abstract static class Stub extends Binder implements IExecuteAppFunctionService {

        /**
         * The Stub and the Proxy must share this code, which lies inside the binder user call
         * range of 1 to 16777215.
         */
        static final int TRANSACTION_onExecuteFunction = 5165850;

        private static final String DESCRIPTOR = "com.yandex.tv.features.appfunctions.sdk.IExecuteAppFunctionService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the stub itself within the same process; otherwise it
         * returns a Proxy.
         */
        public static IExecuteAppFunctionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IExecuteAppFunctionService) {
                return (IExecuteAppFunctionService) iin;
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onExecuteFunction: {
                    data.enforceInterface(DESCRIPTOR);
                    // The request is read with the SDK's class loader so its type resolves on the
                    // receiving side, and the read has to match writeParcelable in the Proxy.
                    ExecuteAppFunctionRequestIpc request = data.readParcelable(ExecuteAppFunctionRequestIpc.class.getClassLoader());
                    String callingPackage = data.readString();
                    IAsyncResult callback = IAsyncResult.Stub.asInterface(data.readStrongBinder());
                    try {
                        onExecuteFunction(request, callingPackage, callback);
                    } catch (Exception ex) {
                        callback.onError(ServiceException.wrap(ex));
                    }
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IExecuteAppFunctionService {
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
            public void onExecuteFunction(ExecuteAppFunctionRequestIpc request, String callingPackage, IAsyncResult callback) throws RemoteException {
                // The parcel is recycled in finally whether or not transact succeeds.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeParcelable records the class name with the data, which the Stub's
                    // readParcelable needs to rebuild the request.
                    data.writeParcelable(request, 0);
                    data.writeString(callingPackage);
                    data.writeStrongBinder(callback.asBinder());
                    // A false result from transact means the code was not handled; it is reported
                    // to the callback with code 1 instead of being thrown.
                    if (!mRemote.transact(TRANSACTION_onExecuteFunction, data, null, 0)) {
                        callback.onError(new ServiceException(1, "ExecuteAppFunctionService.onExecuteFunction transaction failed"));
                    }
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
