/*
 * Holds the two ids from the server response, which Gson fills through the SerializedName keys,
 * and passes them between Android components as a Parcelable. writeToParcel writes originalOvId
 * and then generatedOvId, and Creator reads them back in that same order.
 */
package com.vk.api.generated.serverEffects.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServerEffectsCreateForExistingVideoResponseDto(
    @SerializedName("original_ov_id")
    private val originalOvId: Long,
    @SerializedName("generated_ov_id")
    private val generatedOvId: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the parcel layout, so swapping them would swap the two ids on
     * read without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(originalOvId)
        parcel.writeLong(generatedOvId)
    }

    class Creator : Parcelable.Creator<ServerEffectsCreateForExistingVideoResponseDto> {
        override fun createFromParcel(parcel: Parcel): ServerEffectsCreateForExistingVideoResponseDto {
            // Kotlin evaluates arguments left to right, so the first readLong fills originalOvId,
            // matching the write order.
            return ServerEffectsCreateForExistingVideoResponseDto(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<ServerEffectsCreateForExistingVideoResponseDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up a Parcelable
         * class's creator when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ServerEffectsCreateForExistingVideoResponseDto> = Creator()
    }
}
