/*
 * Carries a community address that Gson fills from snake_case JSON keys, and lets it cross Android
 * component boundaries as a Parcelable. writeToParcel flattens the fields in constructor order,
 * and AddressCreator reads the same sequence back, so the two must change together: adding,
 * removing or reordering a field on one side shifts every later read. Nullable non-string values
 * get a 0/1 presence flag first. Nested DTOs write themselves and are restored through their own
 * CREATOR.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseCountryDto
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.database.dto.DatabaseCityByIdDto
import com.vk.api.generated.database.dto.DatabaseStationDto
import com.google.gson.annotations.SerializedName

/**
 * @param id - Address ID
 * @param additionalAddress - Additional information about address
 * @param address - Address
 * @param cityId - City ID
 * @param countryId - Country ID
 * @param distance - Distance
 * @param latitude - Latitude
 * @param longitude - Longitude
 * @param metroStationId - Metro station ID
 * @param phone - Phone
 * @param timeOffset - Time offset
 * @param title - Title
 * @param hasVkTaxi - Whether VK Taxi is available
 * @param vkTaxiIcon - VK Taxi icon images
 * @param placeId - Place ID
 */
data class GroupsAddressDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("additional_address")
    private val additionalAddress: String?,
    @SerializedName("address")
    private val address: String?,
    @SerializedName("city_id")
    private val cityId: Int?,
    @SerializedName("country_id")
    private val countryId: Int?,
    @SerializedName("city")
    private val city: DatabaseCityByIdDto?,
    @SerializedName("metro_station")
    private val metroStation: DatabaseStationDto?,
    @SerializedName("country")
    private val country: BaseCountryDto?,
    @SerializedName("distance")
    private val distance: Int?,
    @SerializedName("latitude")
    private val latitude: Float?,
    @SerializedName("longitude")
    private val longitude: Float?,
    @SerializedName("metro_station_id")
    private val metroStationId: Int?,
    @SerializedName("phone")
    private val phone: String?,
    @SerializedName("time_offset")
    private val timeOffset: Int?,
    @SerializedName("timetable")
    private val timetable: GroupsAddressTimetableDto?,
    @SerializedName("open_status")
    private val openStatus: GroupsOpenStatusDto?,
    @SerializedName("title")
    private val title: String?,
    @SerializedName("work_info_status")
    private val workInfoStatus: GroupsAddressWorkInfoStatusDto?,
    @SerializedName("has_vk_taxi")
    private val hasVkTaxi: Boolean?,
    @SerializedName("vk_taxi_icon")
    private val vkTaxiIcon: List<BaseImageDto>?,
    @SerializedName("place_id")
    private val placeId: Int?
) : Parcelable {
    // Returns 0 because no field holds a file descriptor, so no special contents flag is reported.
    override fun describeContents(): Int = 0

    // Inside with(parcel), this is the parcel, which is why nested writeToParcel calls pass this.
    // Strings use writeString with no extra flag, since Parcel.writeString records null itself; id
    // is non-null and written bare.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        parcel.writeInt(id)
        parcel.writeString(additionalAddress)
        parcel.writeString(address)
        // Presence flag pattern: null writes a single 0, a value writes 1 and then the value, e.g.
        // cityId = 5 gives the ints 1, 5. A null field therefore takes up exactly one int.
        if (cityId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cityId)
        }
        if (countryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countryId)
        }
        // A nested DTO appends its own fields after the flag, and its CREATOR must read them back
        // in that same layout.
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            city.writeToParcel(this, flags)
        }
        if (metroStation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            metroStation.writeToParcel(this, flags)
        }
        if (country == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            country.writeToParcel(this, flags)
        }
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(distance)
        }
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(longitude)
        }
        if (metroStationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(metroStationId)
        }
        parcel.writeString(phone)
        if (timeOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(timeOffset)
        }
        if (timetable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            timetable.writeToParcel(this, flags)
        }
        if (openStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            openStatus.writeToParcel(this, flags)
        }
        parcel.writeString(title)
        if (workInfoStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            workInfoStatus.writeToParcel(this, flags)
        }
        // The Boolean is stored as an int after the flag, so null, false and true become 0, then
        // 1,0, then 1,1.
        if (hasVkTaxi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasVkTaxi) 1 else 0)
        }
        // Writes the flag, then the element count, then each element in order. An empty list
        // writes 1, 0 and comes back as an empty list rather than null.
        if (vkTaxiIcon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vkTaxiIcon.size)
            vkTaxiIcon.forEach { item ->
                item.writeToParcel(this, flags)
            }
        }
        if (placeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(placeId)
        }
    }

    class AddressCreator : Parcelable.Creator<GroupsAddressDto> {
        /**
         * Kotlin evaluates constructor arguments left to right, which keeps each read aligned with
         * the field written at that position.
         */
        override fun createFromParcel(parcel: Parcel): GroupsAddressDto = with(parcel) {
            // Each "if (readInt() == 0) null else ..." consumes the presence flag and reads a
            // value only when the flag is non-zero.
            GroupsAddressDto(
                readInt(),
                readString(),
                readString(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else DatabaseCityByIdDto.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else DatabaseStationDto.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else BaseCountryDto.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else readFloat(),
                if (readInt() == 0) null else readFloat(),
                if (readInt() == 0) null else readInt(),
                readString(),
                if (readInt() == 0) null else readInt(),
                if (readInt() == 0) null else GroupsAddressTimetableDto.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else GroupsOpenStatusDto.CREATOR.createFromParcel(this),
                readString(),
                if (readInt() == 0) null else GroupsAddressWorkInfoStatusDto.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else {
                    // The count written before the elements sets the ArrayList capacity and how
                    // many elements are read.
                    val size = readInt()
                    ArrayList<BaseImageDto>(size).apply {
                        repeat(size) {
                            // this@with names the parcel, because inside apply this refers to the
                            // ArrayList being filled.
                            add(BaseImageDto.CREATOR.createFromParcel(this@with))
                        }
                    }
                },
                if (readInt() == 0) null else readInt()
            )
        }

        /**
         * Returns an array of nulls of the requested length, as Parcelable.Creator requires for
         * typed arrays.
         */
        override fun newArray(size: Int): Array<GroupsAddressDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAddressDto> = AddressCreator()
    }
}
