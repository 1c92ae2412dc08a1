package com.vk.api.generated.store.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * An item of an API answer that the app carries but does not read: no field of it is used, so
 * none is declared and its JSON content is skipped. Parcels as nothing.
 */
class StoreStockItemDiscountDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreStockItemDiscountDto> = object : Parcelable.Creator<StoreStockItemDiscountDto> {
            override fun createFromParcel(parcel: Parcel): StoreStockItemDiscountDto = StoreStockItemDiscountDto()

            override fun newArray(size: Int): Array<StoreStockItemDiscountDto?> = arrayOfNulls(size)
        }
    }
}
