/*
 * Carries the calling component's package name between processes: writeToParcel stores that single
 * string, and the Parcel constructor, reached through CREATOR, reads it back, so both ways of
 * creating an instance reject null.
 */
package com.yandex.tv.services.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Context of an API call, passed between processes as a {@link Parcelable}.
 */
public final class ApiCallContext implements Parcelable {
    /**
     * The package name of the calling component.
     */
    public final String callerPackageName;

    public ApiCallContext(String callerPackageName) {
        // Null is rejected with a NullPointerException, so the field is never null after
        // construction.
        this.callerPackageName = Objects.requireNonNull(callerPackageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callerPackageName);
    }

    public ApiCallContext(Parcel source) {
        // Reads the one string that writeToParcel wrote; a parcel that holds a null string fails
        // here with a NullPointerException.
        callerPackageName = Objects.requireNonNull(source.readString());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ApiCallContext that = (ApiCallContext) obj;
        // Two contexts are equal exactly when their package names match, which is consistent with
        // hashCode.
        return Objects.equals(callerPackageName, that.callerPackageName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(callerPackageName);
    }

    @Override
    public String toString() {
        return "ApiCallContext{" +
                "callerPackageName='" + callerPackageName + '\'' +
                '}';
    }

    /**
     * Parcel readers look up this static field by name to rebuild instances.
     */
    public static final Creator<ApiCallContext> CREATOR = new Creator<ApiCallContext>() {
        @Override
        public ApiCallContext createFromParcel(Parcel source) {
            return new ApiCallContext(source);
        }

        @Override
        public ApiCallContext[] newArray(int size) {
            return new ApiCallContext[size];
        }
    };
}
