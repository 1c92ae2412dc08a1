/*
 * Wraps the single id from the server response under the generated_ov_id key and makes it
 * Parcelable: writeToParcel stores the one Long, and Creator rebuilds the object by reading it
 * back.
 */
package com.vk.api.generated.serverEffects.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServerEffectsCutVideoResponseDto(
    @SerializedName("generated_ov_id")
    private val generatedOvId: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(generatedOvId)
    }

    class Creator : Parcelable.Creator<ServerEffectsCutVideoResponseDto> {
        override fun createFromParcel(parcel: Parcel): ServerEffectsCutVideoResponseDto {
            return ServerEffectsCutVideoResponseDto(parcel.readLong())
        }

        override fun newArray(size: Int): Array<ServerEffectsCutVideoResponseDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerEffectsCutVideoResponseDto> = Creator()
    }
}
