/*
 * Wraps the optional order from the order-by-id response, filled by Gson and passed between
 * Android components as a Parcelable. The parcel holds an int presence flag, followed by the
 * order's own record only when that flag is 1.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Ответ на получение заказа
 */
data class MarketGetOrderByIdResponseDto(
    @SerializedName("order")
    val order: MarketOrderDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            order.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetOrderByIdResponseDto> =
            object : Parcelable.Creator<MarketGetOrderByIdResponseDto> {
                override fun createFromParcel(parcel: Parcel): MarketGetOrderByIdResponseDto {
                    // When the flag reads 0, the order is null and nothing more is read, which
                    // mirrors the single 0 written for a null order.
                    val hasOrder = parcel.readInt() != 0
                    val order = if (hasOrder) MarketOrderDto.CREATOR.createFromParcel(parcel) else null
                    return MarketGetOrderByIdResponseDto(order)
                }

                override fun newArray(size: Int): Array<MarketGetOrderByIdResponseDto?> = arrayOfNulls(size)
            }
    }
}
