/*
 * Holds three channel counts read from the JSON keys total_count, unmuted_count and
 * archived_count, and passes them through Android Parcels. writeToParcel and CounterDtoCreator
 * must keep the same field order.
 */
package com.vk.api.generated.messages.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MessagesChannelsCounterDto(
    @field:SerializedName("total_count")
    private val totalCount: Int,
    @field:SerializedName("unmuted_count")
    private val unmutedCount: Int,
    @field:SerializedName("archived_count")
    private val archivedCount: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes total, unmuted, then archived. A parcel stores no field names, so swapping these
     * writes would swap the values read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val value0: Int = this.totalCount
        dest.writeInt(value0)
        val value1: Int = this.unmutedCount
        dest.writeInt(value1)
        val value2: Int = this.archivedCount
        dest.writeInt(value2)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesChannelsCounterDto> = CounterDtoCreator()
    }

    class CounterDtoCreator : Parcelable.Creator<MessagesChannelsCounterDto> {
        override fun createFromParcel(parcel: Parcel): MessagesChannelsCounterDto {
            return MessagesChannelsCounterDto(
                totalCount = parcel.readInt(),
                unmutedCount = parcel.readInt(),
                archivedCount = parcel.readInt(),
            )
        }

        /**
         * Entries start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<MessagesChannelsCounterDto?> {
            return arrayOfNulls(size)
        }
    }


}
