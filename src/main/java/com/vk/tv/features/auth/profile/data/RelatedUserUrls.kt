/*
 * Holds the URLs for creating a profile, recovering a pin code and editing each child profile. It
 * writes them to a Parcel by hand and rebuilds them from one.
 */
package com.vk.tv.features.auth.profile.data

import android.os.Parcel
import android.os.Parcelable

data class RelatedUserUrls(
    val createProfileUrl: String,
    val forgotPincode: String,
    val recoverPincode: String,
    val editChildProfileUrls: Map<Int, String>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createProfileUrl)
        parcel.writeString(forgotPincode)
        parcel.writeString(recoverPincode)
        // The count goes first so createFromParcel knows how many key/value pairs follow. The read
        // order must mirror this write order exactly.
        parcel.writeInt(editChildProfileUrls.size)
        for (entry in editChildProfileUrls) {
            parcel.writeInt(entry.key)
            parcel.writeString(entry.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<RelatedUserUrls> {
        override fun createFromParcel(parcel: Parcel): RelatedUserUrls {
            // A null string read from the parcel becomes an empty string, so a missing URL comes
            // back as an empty string, not null.
            return RelatedUserUrls(
                createProfileUrl = parcel.readString() ?: "",
                forgotPincode = parcel.readString() ?: "",
                recoverPincode = parcel.readString() ?: "",
                editChildProfileUrls = buildMap {
                    // The map {1 to "a", 2 to "b"} is written as 2, 1, "a", 2, "b", so this loop
                    // runs twice. Each pass reads the key before the value.
                    repeat(parcel.readInt()) {
                        put(
                            key = parcel.readInt(),
                            value = parcel.readString() ?: ""
                        )
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<RelatedUserUrls?> {
            return arrayOfNulls(size)
        }
    }
}
