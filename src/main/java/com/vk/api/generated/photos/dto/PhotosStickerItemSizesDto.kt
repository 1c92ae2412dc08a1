/*
 * Maps a sticker's size variants and thumb, each an optional string, from JSON keys to
 * underscore-prefixed properties. Parcelable support writes and reads all nine strings
 * positionally with no flags, because writeString and readString carry null themselves. The write
 * order and read order must stay identical.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Kotlin identifiers cannot start with a digit, so properties carry a leading underscore. Each
 * SerializedName keeps the unprefixed key.
 */
data class PhotosStickerItemSizesDto(
    @SerializedName("64")
    val _64: String? = null,
    @SerializedName("64b")
    val _64b: String? = null,
    @SerializedName("128")
    val _128: String? = null,
    @SerializedName("128b")
    val _128b: String? = null,
    @SerializedName("256")
    val _256: String? = null,
    @SerializedName("256b")
    val _256b: String? = null,
    @SerializedName("512")
    val _512: String? = null,
    @SerializedName("512b")
    val _512b: String? = null,
    @SerializedName("thumb")
    val thumb: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Prints the keys without the underscore, so the output matches the JSON names rather than the
     * property names.
     */
    override fun toString(): String {
        return "PhotosStickerItemSizesDto(64=$_64, 64b=$_64b, 128=$_128, 128b=$_128b, 256=" +
            "$_256, 256b=$_256b, 512=$_512, 512b=$_512b, thumb=$thumb)"
    }

    /**
     * Nine strings are written in fixed order with no names stored. Each may be null, and that
     * null is read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_64)
        dest.writeString(_64b)
        dest.writeString(_128)
        dest.writeString(_128b)
        dest.writeString(_256)
        dest.writeString(_256b)
        dest.writeString(_512)
        dest.writeString(_512b)
        dest.writeString(thumb)
    }

    class StickerItemSizesCreator : Parcelable.Creator<PhotosStickerItemSizesDto> {
        override fun createFromParcel(source: Parcel): PhotosStickerItemSizesDto {
            // Reads the strings in the exact order they were written. Swapping two lines, such as
            // _64 and _64b, would not fail. It would silently exchange their values after a round
            // trip.
            return PhotosStickerItemSizesDto(
                _64 = source.readString(),
                _64b = source.readString(),
                _128 = source.readString(),
                _128b = source.readString(),
                _256 = source.readString(),
                _256b = source.readString(),
                _512 = source.readString(),
                _512b = source.readString(),
                thumb = source.readString(),
            )
        }

        /**
         * The array elements start as null and are filled later by the Parcel code that requested
         * the array.
         */
        override fun newArray(size: Int): Array<out PhotosStickerItemSizesDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosStickerItemSizesDto> = StickerItemSizesCreator()
    }
}
