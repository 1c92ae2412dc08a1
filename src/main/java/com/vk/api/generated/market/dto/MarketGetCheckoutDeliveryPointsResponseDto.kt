/*
 * Holds a delivery-point response with each point and its group, the city's coordinates and the
 * available filters, and moves it through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must agree on field order: count, then the items size and each item,
 * then the city position, then the filters size and each filter.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketGetCheckoutDeliveryPointsResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MarketDeliveryPointWithGroupDto>,
    @SerializedName("city_geo_position")
    val cityGeoPosition: MarketDeliveryCityCoordinatesDto,
    @SerializedName("filters")
    val filters: List<MarketDeliveryFiltersDto>
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Nested DTOs write themselves inline without class names, so the reader must call each type's
     * own CREATOR in the same order; for two items the parcel holds count, 2, item one, item two,
     * then the position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(count)
        writeInt(items.size)
        items.forEach{
            it.writeToParcel(parcel, flags)
        }
        cityGeoPosition.writeToParcel(parcel,flags)
        writeInt(filters.size)
        filters.forEach{
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MarketGetCheckoutDeliveryPointsResponseDto> {
        override fun createFromParcel(parcel: Parcel): MarketGetCheckoutDeliveryPointsResponseDto = with(parcel) {
            MarketGetCheckoutDeliveryPointsResponseDto(
                count = parcel.readInt(),
                items = mutableListOf<MarketDeliveryPointWithGroupDto>().apply{
                    // The size prefix written before the items sets how many entries are read; a
                    // size of zero gives an empty list.
                    repeat(times = parcel.readInt()){
                        add(MarketDeliveryPointWithGroupDto.CREATOR.createFromParcel(parcel))
                    }
                },
                cityGeoPosition = MarketDeliveryCityCoordinatesDto.CREATOR.createFromParcel(parcel),
                filters = mutableListOf<MarketDeliveryFiltersDto>().apply{
                    repeat(times = parcel.readInt()){
                        add(MarketDeliveryFiltersDto.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<MarketGetCheckoutDeliveryPointsResponseDto?> = arrayOfNulls(size)
    }
}
