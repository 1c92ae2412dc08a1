/*
 * Describes an authorization target and flattens it into a parcel as an enum name, an integer flag
 * and another enum name. createFromParcel reads these back in the same order, so any change to one
 * side must be mirrored in the other.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.sdk.auth.AccountProfileType

/**
 * Authorization target: account profile type, direct login flag and multi account mode
 */
data class AuthTarget(
    val accountProfileType: AccountProfileType = AccountProfileType.NORMAL,
    val isDirectLogin: Boolean = false,
    val multiAccountSwitch: AuthTargetMultiAccountSwitch = AuthTargetMultiAccountSwitch.NONE,
) : Parcelable {
    /**
     * Computed at construction and true for every switch except NONE; it is not parcelled but
     * rebuilt by the constructor on read.
     */
    val multiAccountEnabled = multiAccountSwitch.isNotNone()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountProfileType.name)
        dest.writeInt(if (isDirectLogin) 1 else 0)
        dest.writeString(multiAccountSwitch.name)
    }

    companion object CREATOR : Parcelable.Creator<AuthTarget> {
        /**
         * Wrap data from [Parcel] to [AuthTarget]
         */
        override fun createFromParcel(parcel: Parcel): AuthTarget {
            // valueOf throws if a stored name matches no enum constant.
            return AuthTarget(
                accountProfileType = AccountProfileType.valueOf(parcel.readString()!!),
                isDirectLogin = parcel.readInt() != 0,
                multiAccountSwitch = AuthTargetMultiAccountSwitch.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AuthTarget?> {
            return arrayOfNulls(size)
        }
    }
}
