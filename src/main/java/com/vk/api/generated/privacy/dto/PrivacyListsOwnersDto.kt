/*
 * Holds two optional lists of user ids, allowed and excluded, bound to Gson names and passed
 * between Android components as a Parcelable. Both lists use the same layout: a presence flag, a
 * size, then each id written with writeParcelable. createFromParcel must read allowed before
 * excluded, in the order they were written.
 */
package com.vk.api.generated.privacy.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

data class PrivacyListsOwnersDto(
    @SerializedName("allowed")
    val allowed: List<UserId>? = null,
    @SerializedName("excluded")
    val excluded: List<UserId>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A null list writes a single 0, while an empty list writes 1 then 0, so the reader can
        // tell null apart from empty.
        if (allowed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(allowed.size)
            allowed.forEach {
                writeParcelable(it, flags)
            }
        }
        if (excluded == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(excluded.size)
            excluded.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyListsOwnersDto> =
            object : Parcelable.Creator<PrivacyListsOwnersDto> {
                override fun createFromParcel(source: Parcel): PrivacyListsOwnersDto =
                    with(source) {
                        // When the flag is 0, no size is read, so the next read lands on the
                        // excluded flag.
                        val allowed = if (readInt() == 0) null else {
                            val size = readInt()
                            ArrayList<UserId>(size).apply {
                                repeat(size) {
                                    // This DTO's class loader is passed so readParcelable can
                                    // resolve the UserId class named in the parcel; !! throws if a
                                    // null entry comes back.
                                    add(readParcelable<UserId>(PrivacyListsOwnersDto::class.java.classLoader)!!)
                                }
                            }
                        }
                        val excluded = if (readInt() == 0) null else {
                            val size = readInt()
                            ArrayList<UserId>(size).apply {
                                repeat(size) {
                                    add(readParcelable<UserId>(PrivacyListsOwnersDto::class.java.classLoader)!!)
                                }
                            }
                        }
                        PrivacyListsOwnersDto(
                            allowed = allowed,
                            excluded = excluded
                        )
                    }

                override fun newArray(size: Int): Array<PrivacyListsOwnersDto?> = arrayOfNulls(size)
            }
    }
}
