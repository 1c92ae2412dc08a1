package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * The button of a media restriction.
 *
 * @param action - Button action
 * @param title - Button title
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoRestrictionButtonDto(
    @SerializedName("action")
    val action: ActionDto? = null,
    @SerializedName("title")
    val title: String? = null
) : Parcelable {
    /**
     * Button action. The tree names none of the API's actions, so an action parses as null.
     */
    enum class ActionDto(val value: String) : Parcelable {
        ;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionDto> = object : Parcelable.Creator<ActionDto> {
                override fun createFromParcel(parcel: Parcel): ActionDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<ActionDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(action)
        parcel.writeValue(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoRestrictionButtonDto> = object : Parcelable.Creator<VideoRestrictionButtonDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoRestrictionButtonDto {
                val loader = VideoRestrictionButtonDto::class.java.classLoader
                return VideoRestrictionButtonDto(
                    action = parcel.readValue(loader) as ActionDto?,
                    title = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<VideoRestrictionButtonDto?> = arrayOfNulls(size)
        }
    }
}
