/*
 * Holds the optional kind of album a playlist stands for and moves it through a Parcel. The outer
 * writeToParcel hands type to writeValue, which passes the Parcelable TypeDto to TypeDto's own
 * writeToParcel, so the enum crosses the parcel as its constant name. TypeDto's CREATOR turns that
 * name back into a constant with valueOf.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * The album a playlist stands for, with its kind.
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioPlaylistAlbumItemDto(
    @SerializedName("type")
    val type: TypeDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null type is written as a bare null tag and reads back as null, so an item with no
        // kind survives a round trip unchanged.
        parcel.writeValue(type)
    }

    /**
     * Kind of album; sent by value.
     */
    enum class TypeDto(val value: String) : Parcelable {
        @SerializedName("ep")
        EP("ep"),

        @SerializedName("collection")
        COLLECTION("collection"),

        @SerializedName("single")
        SINGLE("single");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes the constant's name, e.g. "SINGLE", not its value "single", so renaming a
            // constant changes how parcels are read, while editing value does not.
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                // readString()!! throws if the parcel holds no string here, and valueOf throws
                // IllegalArgumentException for a name that no constant has.
                override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPlaylistAlbumItemDto> = object : Parcelable.Creator<AudioPlaylistAlbumItemDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioPlaylistAlbumItemDto {
                // readValue finds TypeDto's CREATOR by the class name stored in the parcel, and it
                // needs this class loader to resolve that name.
                val loader = AudioPlaylistAlbumItemDto::class.java.classLoader
                return AudioPlaylistAlbumItemDto(
                    type = parcel.readValue(loader) as TypeDto?
                )
            }

            override fun newArray(size: Int): Array<AudioPlaylistAlbumItemDto?> = arrayOfNulls(size)
        }
    }
}
