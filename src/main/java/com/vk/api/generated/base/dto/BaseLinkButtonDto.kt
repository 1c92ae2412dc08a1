package com.vk.api.generated.base.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel

/**
 * A button of a link.
 *
 * @param title - Button title
 * @param action - Button action
 * @param blockId - ID of the block the button belongs to
 * @param style - Button style
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseLinkButtonDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("action")
    val action: BaseLinkButtonActionDto? = null,
    @SerializedName("block_id")
    val blockId: String? = null,
    @SerializedName("style")
    val style: BaseLinkButtonStyleDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(title)
        parcel.writeValue(action)
        parcel.writeValue(blockId)
        parcel.writeValue(style)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonDto> = object : Parcelable.Creator<BaseLinkButtonDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonDto {
                val loader = BaseLinkButtonDto::class.java.classLoader
                return BaseLinkButtonDto(
                    title = parcel.readValue(loader) as String?,
                    action = parcel.readValue(loader) as BaseLinkButtonActionDto?,
                    blockId = parcel.readValue(loader) as String?,
                    style = parcel.readValue(loader) as BaseLinkButtonStyleDto?
                )
            }

            override fun newArray(size: Int): Array<BaseLinkButtonDto?> = arrayOfNulls(size)
        }
    }
}
