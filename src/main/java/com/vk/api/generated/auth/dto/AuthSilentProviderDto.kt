/*
 * Holds one silent-auth provider entry that Gson fills from snake_case JSON keys, and carries it
 * between Android components as a Parcelable. writeToParcel and ParcelCreator.createFromParcel
 * must stay in lockstep. Fields go in declaration order, strings are written directly, and each
 * nullable Int or Boolean is written as a 0/1 presence flag, followed by its value only when
 * present.
 */
package com.vk.api.generated.auth.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AuthSilentProviderDto(
    @SerializedName("pkg")
    val pkg: String? = null,
    @SerializedName("sha256")
    val sha256: String? = null,
    @SerializedName("app_id")
    val appId: Int? = null,
    @SerializedName("weight")
    val weight: Int? = null,
    @SerializedName("universal_link")
    val universalLink: String? = null,
    @SerializedName("is_provider")
    val isProvider: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pkg)
        dest.writeString(sha256)
        // For example, appId 42 writes 1 and then 42, while a null appId writes a single 0.
        if (appId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(appId)
        }
        if (weight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(weight)
        }
        dest.writeString(universalLink)
        if (isProvider == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an Int: 1 for true, 0 for false. It is read back as true
            // for any nonzero value.
            dest.writeInt(if (isProvider) 1 else 0)
        }
    }

    class ParcelCreator : Parcelable.Creator<AuthSilentProviderDto> {
        /**
         * Named arguments are evaluated in source order here, which matches the write order.
         * Reordering them would misread every later field.
         */
        override fun createFromParcel(parcel: Parcel): AuthSilentProviderDto = AuthSilentProviderDto(
            pkg = parcel.readString(),
            sha256 = parcel.readString(),
            appId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            weight = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            universalLink = parcel.readString(),
            isProvider = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
        )

        override fun newArray(size: Int): Array<AuthSilentProviderDto?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable machinery
         * requires when it recreates the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AuthSilentProviderDto> = ParcelCreator()
    }
}
