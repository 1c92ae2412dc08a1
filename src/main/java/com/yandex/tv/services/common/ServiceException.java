package com.yandex.tv.services.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Exception passed from a remote service to the client. It is parceled as an error code and
 * a message.
 */
public final class ServiceException extends RuntimeException implements Parcelable {

    private final int errorCode;

    public ServiceException(int errorCode, String errorMessage) {
        // Created without a cause. The cause is also never sent across a parcel.
        super(errorMessage, null);
        this.errorCode = errorCode;
    }

    public ServiceException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }

    /**
     * Returns {@code t} itself if it is a {@link ServiceException}, otherwise wraps its string
     * form into a new {@code ServiceException} with error code 0.
     */
    public static ServiceException wrap(Throwable t) {
        // t must not be null. Its cause and stack trace are not kept, only its toString text with
        // error code 0.
        return t instanceof ServiceException ? (ServiceException) t : new ServiceException(0, t.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        // Only the code and the message cross the process boundary. createFromParcel reads them in
        // the same order and rebuilds the exception without a cause.
        dest.writeString(getMessage());
    }

    public static final Creator<ServiceException> CREATOR = new Creator<ServiceException>() {
        @Override
        public ServiceException createFromParcel(Parcel source) {
            return new ServiceException(source.readInt(), source.readString());
        }

        @Override
        public ServiceException[] newArray(int size) {
            return new ServiceException[size];
        }
    };
}
