package com.vk.api.generated.audio.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A cover of an audio album: its id, size and the addresses of its square copies, one per side
 * length in pixels (photo34 is 34 pixels wide). Each copy may be missing.
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioPhotoDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("photo_34")
    val photo34: String? = null,
    @SerializedName("photo_68")
    val photo68: String? = null,
    @SerializedName("photo_135")
    val photo135: String? = null,
    @SerializedName("photo_270")
    val photo270: String? = null,
    @SerializedName("photo_300")
    val photo300: String? = null,
    @SerializedName("photo_600")
    val photo600: String? = null,
    @SerializedName("photo_1200")
    val photo1200: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeValue(photo34)
        parcel.writeValue(photo68)
        parcel.writeValue(photo135)
        parcel.writeValue(photo270)
        parcel.writeValue(photo300)
        parcel.writeValue(photo600)
        parcel.writeValue(photo1200)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPhotoDto> = object : Parcelable.Creator<AudioPhotoDto> {
            override fun createFromParcel(parcel: Parcel): AudioPhotoDto {
                val loader = AudioPhotoDto::class.java.classLoader
                return AudioPhotoDto(
                    id = parcel.readValue(loader) as String?,
                    width = parcel.readInt(),
                    height = parcel.readInt(),
                    photo34 = parcel.readValue(loader) as String?,
                    photo68 = parcel.readValue(loader) as String?,
                    photo135 = parcel.readValue(loader) as String?,
                    photo270 = parcel.readValue(loader) as String?,
                    photo300 = parcel.readValue(loader) as String?,
                    photo600 = parcel.readValue(loader) as String?,
                    photo1200 = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<AudioPhotoDto?> = arrayOfNulls(size)
        }
    }
}
