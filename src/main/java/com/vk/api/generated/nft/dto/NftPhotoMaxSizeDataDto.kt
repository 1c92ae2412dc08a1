/*
 * Carries one photo size entry (width, height, url, type) that Gson maps from JSON and that
 * Android passes between components as a Parcelable. The two Int fields each get an int presence
 * marker before their value. The String fields rely on Parcel.writeString, which encodes null
 * itself. createFromParcel must therefore read in exactly the order width, height, url, type.
 */
package com.vk.api.generated.nft.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class NftPhotoMaxSizeDataDto(
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("type")
    val type: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when(width) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // Example: width = 640 and height = null write 1, 640, 0 before the two strings.
                dest.writeInt(width)
            }
        }
        when(height) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(height)
            }
        }
        // No marker is needed here because readString returns null for a string written as null.
        dest.writeString(url)
        dest.writeString(type)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<NftPhotoMaxSizeDataDto> = object :
                Parcelable.Creator<NftPhotoMaxSizeDataDto> {
            override fun createFromParcel(parcel: Parcel): NftPhotoMaxSizeDataDto =
                    NftPhotoMaxSizeDataDto(
                width = when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                height = when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                url = parcel.readString(),
                type = parcel.readString()
            )

            override fun newArray(size: Int): Array<NftPhotoMaxSizeDataDto?> = arrayOfNulls(size)
        }
    }
}
