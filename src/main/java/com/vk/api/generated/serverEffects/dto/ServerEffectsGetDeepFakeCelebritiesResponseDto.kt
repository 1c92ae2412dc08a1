/*
 * Carries the list of celebrity entries from the server response and parcels it as a count
 * followed by each entry. writeToParcel hands each element to that element's own writeToParcel.
 * Creator reads the count and then calls the element CREATOR that many times, so both sides depend
 * on each element reading exactly what it wrote.
 */
package com.vk.api.generated.serverEffects.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServerEffectsGetDeepFakeCelebritiesResponseDto(
    @SerializedName("celebrities")
    private val celebrities: List<ServerEffectsDeepFakeCelebrityDto>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(celebrities.size)
        for (celebrity in celebrities) {
            celebrity.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<ServerEffectsGetDeepFakeCelebritiesResponseDto> {
        override fun createFromParcel(parcel: Parcel): ServerEffectsGetDeepFakeCelebritiesResponseDto {
            val size = parcel.readInt()
            // The count presizes the list; for an empty list the count is 0 and the loop body
            // never runs.
            val list = ArrayList<ServerEffectsDeepFakeCelebrityDto>(size)
            var i = 0
            while (i != size) {
                list.add(ServerEffectsDeepFakeCelebrityDto.CREATOR.createFromParcel(parcel))
                i++
            }
            return ServerEffectsGetDeepFakeCelebritiesResponseDto(list)
        }

        override fun newArray(size: Int): Array<ServerEffectsGetDeepFakeCelebritiesResponseDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerEffectsGetDeepFakeCelebritiesResponseDto> = Creator()
    }
}
