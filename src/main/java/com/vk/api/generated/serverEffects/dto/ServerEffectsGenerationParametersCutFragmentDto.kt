/*
 * Describes an optional time range in milliseconds, where either end may be absent. Each nullable
 * Int is written as a presence flag, followed by the value only when it is non-null, so a parcel
 * holds two, three or four ints. Creator reads the flags in the same order to restore the nulls.
 */
package com.vk.api.generated.serverEffects.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServerEffectsGenerationParametersCutFragmentDto(
    @SerializedName("start_time_millis")
    private val startTimeMillis: Int? = null,
    @SerializedName("end_time_millis")
    private val endTimeMillis: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: start 1500 with a null end writes 1, 1500, 0.
        if (startTimeMillis != null) {
            parcel.writeInt(1)
            parcel.writeInt(startTimeMillis)
        } else {
            parcel.writeInt(0)
        }
        if (endTimeMillis != null) {
            parcel.writeInt(1)
            parcel.writeInt(endTimeMillis)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ServerEffectsGenerationParametersCutFragmentDto> {
        override fun createFromParcel(parcel: Parcel): ServerEffectsGenerationParametersCutFragmentDto {
            // Each value is preceded by a presence flag (0 = null)
            return ServerEffectsGenerationParametersCutFragmentDto(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<ServerEffectsGenerationParametersCutFragmentDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerEffectsGenerationParametersCutFragmentDto> = Creator()
    }
}
