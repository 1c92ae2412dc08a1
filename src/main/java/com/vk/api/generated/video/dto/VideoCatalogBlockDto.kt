package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A block of the video catalog.
 *
 * @param dataType - Kind of data the block holds
 * @param videos - Videos of the block
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoCatalogBlockDto(
    @SerializedName("data_type")
    val dataType: DataTypeDto,
    @SerializedName("videos")
    val videos: List<VideoVideoFullDto>? = null
) : Parcelable {
    /**
     * Kind of data a block holds.
     */
    enum class DataTypeDto(val value: String) : Parcelable {
        @SerializedName("videos")
        VIDEOS("videos");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DataTypeDto> = object : Parcelable.Creator<DataTypeDto> {
                override fun createFromParcel(parcel: Parcel): DataTypeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<DataTypeDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(dataType)
        parcel.writeValue(videos)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCatalogBlockDto> = object : Parcelable.Creator<VideoCatalogBlockDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoCatalogBlockDto {
                val loader = VideoCatalogBlockDto::class.java.classLoader
                return VideoCatalogBlockDto(
                    dataType = parcel.readValue(loader) as DataTypeDto,
                    videos = parcel.readValue(loader) as List<VideoVideoFullDto>?
                )
            }

            override fun newArray(size: Int): Array<VideoCatalogBlockDto?> = arrayOfNulls(size)
        }
    }
}
