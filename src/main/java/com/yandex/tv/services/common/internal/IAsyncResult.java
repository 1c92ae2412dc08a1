/*
 * Defines a binder callback that delivers one asynchronous result: a Bundle on success or a
 * ServiceException on error. Stub is the receiving side and turns incoming transactions into calls
 * on its own onSuccess or onError. RemoteProxy is the sending side, which packs the argument and
 * sends a one-way transaction. _Parcel supplies the wire format both sides share, and asInterface
 * chooses between the local object and a proxy.
 */
package com.yandex.tv.services.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.tv.services.common.ServiceException;

public interface IAsyncResult extends android.os.IInterface {
    void onSuccess(Bundle result) throws android.os.RemoteException;

    void onError(ServiceException error) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IAsyncResult {
        /**
         * Interface token that the proxy writes and enforceInterface checks; both sides must use
         * the same string.
         */
        private static final String DESCRIPTOR = "com.yandex.tv.services.common.internal.IAsyncResult";
        /**
         * These codes must match between RemoteProxy and onTransact; the first equals
         * FIRST_CALL_TRANSACTION, so both fall in the range whose token is checked.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            // Registering the descriptor lets asInterface, in the same process, return this object
            // directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAsyncResult asInterface(android.os.IBinder obj) {
            if (obj == null) return null;
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IAsyncResult)
                return (IAsyncResult) iin;
            return new RemoteProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // User transactions must start with the matching token; otherwise enforceInterface
            // throws a SecurityException before dispatch.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION)
                data.enforceInterface(DESCRIPTOR);

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    // No reply is written, which matches the one-way call from the proxy; a null
                    // flag in the parcel delivers a null Bundle.
                    onSuccess(_Parcel.readTypedFromParcel(data, Bundle.CREATOR));
                    return true;

                case TRANSACTION_onError:
                    onError(_Parcel.readTypedFromParcel(data, ServiceException.CREATOR));
                    return true;

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class RemoteProxy implements IAsyncResult {
            public android.os.IBinder remote;

            public RemoteProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess(Bundle result) throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedToParcel(data, result, 0);
                    // With FLAG_ONEWAY and no reply parcel, transact returns without waiting for
                    // the receiver, and errors thrown in the receiver's onSuccess never reach this
                    // caller.
                    remote.transact(Stub.TRANSACTION_onSuccess, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the pooled parcel is returned even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void onError(ServiceException error) throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedToParcel(data, error, 0);
                    remote.transact(Stub.TRANSACTION_onError, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation with no binder behind it.
     */
    class Default implements IAsyncResult {

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void onSuccess(Bundle result) throws android.os.RemoteException {

        }

        @Override
        public void onError(ServiceException error) throws android.os.RemoteException {

        }
    }

    /**
     * Wire format: an int 0 for null, or else an int 1 followed by the object's own fields; for
     * example, ServiceException(5, "bind timeout") becomes 1, 5, "bind timeout".
     */
    class _Parcel {
        public static <T> T readNullableFromParcel(Parcel source, Parcelable.Creator<T> creator) {
            return source.readInt() == 0 ? null : creator.createFromParcel(source);
        }

        public static <T extends Parcelable> void writeNullableToParcel(Parcel dest, T value, int flags) {
            if (value == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                value.writeToParcel(dest, flags);
            }
        }

        public static <T> T readTypedFromParcel(Parcel source, Parcelable.Creator<T> creator) {
            return readNullableFromParcel(source, creator);
        }

        public static <T extends Parcelable> void writeTypedToParcel(Parcel dest, T value, int flags) {
            writeNullableToParcel(dest, value, flags);
        }
    }
}
