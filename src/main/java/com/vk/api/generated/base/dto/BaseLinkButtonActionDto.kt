package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * What a link button does.
 *
 * @param type - Action type
 * @param url - Action URL
 * @param target - Where the action is carried out
 * @param awayParams - Away params
 * @param call - Phone call
 * @param groupId - Group ID
 * @param clickAction - Action to perform on click
 * @param marketWrite - Message to a market seller
 * @param modalPage - Modal page
 * @param shareOptions - Share options
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class BaseLinkButtonActionDto(
    @SerializedName("type")
    val type: BaseLinkButtonActionTypeDto,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("target")
    val target: BaseOwnerButtonActionTargetDto? = null,
    @SerializedName("away_params")
    val awayParams: Any? = null,
    @SerializedName("call")
    val call: BaseLinkButtonActionCallDto? = null,
    @SerializedName("group_id")
    val groupId: UserId? = null,
    @SerializedName("click_action")
    val clickAction: String? = null,
    @SerializedName("market_write")
    val marketWrite: BaseLinkButtonActionMarketWriteDto? = null,
    @SerializedName("modal_page")
    val modalPage: BaseLinkButtonActionModalPageDto? = null,
    @SerializedName("share_options")
    val shareOptions: BaseLinkButtonActionShareOptionsDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeValue(url)
        parcel.writeValue(target)
        parcel.writeValue(awayParams)
        parcel.writeValue(call)
        parcel.writeValue(groupId)
        parcel.writeValue(clickAction)
        parcel.writeValue(marketWrite)
        parcel.writeValue(modalPage)
        parcel.writeValue(shareOptions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionDto> = object : Parcelable.Creator<BaseLinkButtonActionDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionDto {
                val loader = BaseLinkButtonActionDto::class.java.classLoader
                return BaseLinkButtonActionDto(
                    type = parcel.readValue(loader) as BaseLinkButtonActionTypeDto,
                    url = parcel.readValue(loader) as String?,
                    target = parcel.readValue(loader) as BaseOwnerButtonActionTargetDto?,
                    awayParams = parcel.readValue(loader) as Any?,
                    call = parcel.readValue(loader) as BaseLinkButtonActionCallDto?,
                    groupId = parcel.readValue(loader) as UserId?,
                    clickAction = parcel.readValue(loader) as String?,
                    marketWrite = parcel.readValue(loader) as BaseLinkButtonActionMarketWriteDto?,
                    modalPage = parcel.readValue(loader) as BaseLinkButtonActionModalPageDto?,
                    shareOptions = parcel.readValue(loader) as BaseLinkButtonActionShareOptionsDto?
                )
            }

            override fun newArray(size: Int): Array<BaseLinkButtonActionDto?> = arrayOfNulls(size)
        }
    }
}
