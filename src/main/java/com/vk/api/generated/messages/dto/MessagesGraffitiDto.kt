/*
 * Describes a graffiti image by id, owner, URL, size and an optional access key, and parcels these
 * fields in declaration order. ownerId goes through writeParcelable and comes back through
 * readParcelable with this class's class loader. On read, ownerId and url are asserted non-null to
 * match their non-null types. accessKey can round-trip as null because writeString and readString
 * carry null.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

/**
 * @param id - Graffiti ID
 * @param ownerId - Graffiti owner ID
 * @param url - Graffiti URL
 * @param width - Graffiti width
 * @param height - Graffiti height
 * @param accessKey - Access key for the graffiti
 */
data class MessagesGraffitiDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("access_key")
    val accessKey: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        // The flags are passed through unchanged to the UserId's own parcel writing.
        writeParcelable(ownerId, flags)
        writeString(url)
        writeInt(width)
        writeInt(height)
        writeString(accessKey)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGraffitiDto> = object :
            Parcelable.Creator<MessagesGraffitiDto> {
            override fun createFromParcel(parcel: Parcel): MessagesGraffitiDto =
                MessagesGraffitiDto(
                    id = parcel.readInt(),
                    ownerId = parcel.readParcelable(MessagesGraffitiDto::class.java.classLoader)!!,
                    url = parcel.readString()!!,
                    width = parcel.readInt(),
                    height = parcel.readInt(),
                    accessKey = parcel.readString()
                )

            override fun newArray(size: Int): Array<MessagesGraffitiDto?> = arrayOfNulls(size)
        }
    }
}
