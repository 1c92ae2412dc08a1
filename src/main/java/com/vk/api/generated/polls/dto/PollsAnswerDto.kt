package com.vk.api.generated.polls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An answer option of a poll.
 *
 * @param id - Answer ID
 * @param text - Answer text
 * @param votes - Votes number
 * @param rate - Answer rate in percents
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order.
 */
data class PollsAnswerDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("text")
    val text: String,
    @SerializedName("votes")
    val votes: Int,
    @SerializedName("rate")
    val rate: Float
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(text)
        parcel.writeValue(votes)
        parcel.writeValue(rate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollsAnswerDto> = object : Parcelable.Creator<PollsAnswerDto> {
            override fun createFromParcel(parcel: Parcel): PollsAnswerDto {
                val loader = PollsAnswerDto::class.java.classLoader
                return PollsAnswerDto(
                    id = parcel.readValue(loader) as Long,
                    text = parcel.readValue(loader) as String,
                    votes = parcel.readValue(loader) as Int,
                    rate = parcel.readValue(loader) as Float
                )
            }

            override fun newArray(size: Int): Array<PollsAnswerDto?> = arrayOfNulls(size)
        }
    }
}
