/*
 * Lists the twelve data kinds a catalog block can carry, matched to JSON by the Gson names on the
 * constants; the Parcel methods let a constant be written into a Parcel and read back.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Kind of data a catalog block holds. Each constant carries its JSON string in value; the parcel
 * carries the constant's name, read back with valueOf.
 */
enum class CatalogBlockDataTypeDto(val value: String) : Parcelable {
    @SerializedName("action")
    ACTION("action"),

    @SerializedName("albums")
    ALBUMS("albums"),

    @SerializedName("catalog_banners")
    CATALOG_BANNERS("catalog_banners"),

    @SerializedName("catalog_videos")
    CATALOG_VIDEOS("catalog_videos"),

    @SerializedName("groups_items")
    GROUPS_ITEMS("groups_items"),

    @SerializedName("links")
    LINKS("links"),

    @SerializedName("placeholder")
    PLACEHOLDER("placeholder"),

    @SerializedName("search_authors")
    SEARCH_AUTHORS("search_authors"),

    @SerializedName("search_filter")
    SEARCH_FILTER("search_filter"),

    @SerializedName("topshelf_items")
    TOPSHELF_ITEMS("topshelf_items"),

    @SerializedName("videos")
    VIDEOS("videos"),

    /**
     * Gson compares the exact string, so "Video_Music_Stream_Mixes" or any kind not listed here
     * reads as null rather than failing.
     */
    @SerializedName("video_music_stream_mixes")
    VIDEO_MUSIC_STREAM_MIXES("video_music_stream_mixes");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogBlockDataTypeDto> = object : Parcelable.Creator<CatalogBlockDataTypeDto> {
            // A null string fails at !!, and a name such as VIDEOS must match a constant exactly
            // or valueOf throws IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): CatalogBlockDataTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogBlockDataTypeDto?> = arrayOfNulls(size)
        }
    }
}
