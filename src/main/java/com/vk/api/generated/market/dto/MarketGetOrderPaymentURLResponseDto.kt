/*
 * Holds the optional payment parameters returned when requesting an order's payment link, parsed
 * by Gson and passed as a Parcelable. The parcel holds an int flag: 1 followed by the parameters'
 * record, or 0 alone for null. CREATOR reads the flag first to decide whether a record follows.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Ответ на получение ссылки на оплату заказа
 */
data class MarketGetOrderPaymentURLResponseDto(
    @SerializedName("payment_parameters")
    val paymentParameters: MarketPaymentParametersDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (paymentParameters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentParameters.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MarketGetOrderPaymentURLResponseDto> =
            object : Parcelable.Creator<MarketGetOrderPaymentURLResponseDto> {
                override fun createFromParcel(parcel: Parcel): MarketGetOrderPaymentURLResponseDto {
                    // Any nonzero flag counts as present, which matches the 1 written by
                    // writeToParcel, and a 0 makes the result null without reading further.
                    val hasPaymentParameters = parcel.readInt() != 0
                    val paymentParameters = if (hasPaymentParameters) MarketPaymentParametersDto.CREATOR.createFromParcel(parcel) else null
                    return MarketGetOrderPaymentURLResponseDto(paymentParameters)
                }

                override fun newArray(size: Int): Array<MarketGetOrderPaymentURLResponseDto?> = arrayOfNulls(size)
            }
    }
}
