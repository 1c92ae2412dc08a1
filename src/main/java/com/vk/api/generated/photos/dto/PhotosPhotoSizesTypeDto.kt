/*
 * Lists the size codes of a photo copy; Gson maps each JSON string to its constant through
 * @SerializedName, while parcels carry the constant's name, not its value.
 */
package com.vk.api.generated.photos.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Size type of a copy of a photo.
 */
enum class PhotosPhotoSizesTypeDto(val value: String) : Parcelable {
    @SerializedName("s")
    S("s"),

    @SerializedName("m")
    M("m"),

    @SerializedName("o")
    O("o"),

    @SerializedName("p")
    P("p"),

    @SerializedName("q")
    Q("q"),

    @SerializedName("r")
    R("r"),

    @SerializedName("x")
    X("x"),

    @SerializedName("y")
    Y("y"),

    @SerializedName("z")
    Z("z"),

    @SerializedName("w")
    W("w");

    override fun describeContents(): Int = 0

    /**
     * Z goes into the parcel as "Z", not as its value "z".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosPhotoSizesTypeDto> = object : Parcelable.Creator<PhotosPhotoSizesTypeDto> {
            // valueOf needs the exact name that writeToParcel wrote; a null string fails at !!.
            override fun createFromParcel(parcel: Parcel): PhotosPhotoSizesTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<PhotosPhotoSizesTypeDto?> = arrayOfNulls(size)
        }
    }
}
