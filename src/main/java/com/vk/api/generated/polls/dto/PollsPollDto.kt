/*
 * Carries a poll as Gson reads it from JSON and passes it between Android components through a
 * Parcel. The nested answers, friends and backgrounds travel inside it as Parcelables of their
 * own. writeToParcel and createFromParcel form one pair: the read side takes back as many values
 * as the write side put in, in the same order.
 */
package com.vk.api.generated.polls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A poll as the API returns it, with the fields the poll mapper reads.
 *
 * Parcels each field with writeValue (lists with writeValue too), in the order declared;
 * createFromParcel reads them back in the same order, nulls included.
 */
data class PollsPollDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: Long? = null,
    @SerializedName("question")
    val question: String,
    @SerializedName("answers")
    val answers: List<PollsAnswerDto>,
    @SerializedName("answer_ids")
    val answerIds: List<Long>? = null,
    @SerializedName("votes")
    val rate: Int,
    @SerializedName("users_count")
    val usersCount: Int? = null,
    @SerializedName("anonymous")
    val anonymous: Boolean? = null,
    @SerializedName("show_anonymous")
    val showAnonymous: Boolean? = null,
    @SerializedName("show_all_results")
    val showAllResults: Boolean? = null,
    @SerializedName("canide_vote")
    val canideVote: Boolean? = null,
    @SerializedName("canide_make_edit")
    val canideMakeEdit: Boolean? = null,
    @SerializedName("ref")
    val ref: String? = null,
    @SerializedName("poll_app_id")
    val pollAppId: Int? = null,
    @SerializedName("poll_module_id")
    val pollModuleId: String? = null,
    @SerializedName("poll_data")
    val pollData: String? = null,
    @SerializedName("closed")
    val closed: Boolean? = null,
    @SerializedName("end_date")
    val endDate: Long? = null,
    @SerializedName("friends")
    val friends: List<PollsFriendDto>? = null,
    @SerializedName("photo")
    val photo_background: PollsBackgroundDto? = null,
    @SerializedName("background")
    val background: PollsBackgroundDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each writeValue puts a type tag before the value; a null goes in as a tag alone and reads
     * back as null, so ownerId = null survives the cast to Long?.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(ownerId)
        parcel.writeValue(question)
        // A list goes in as its size followed by each element through writeValue, so each
        // PollsAnswerDto passes through its own writeToParcel.
        parcel.writeValue(answers)
        parcel.writeValue(answerIds)
        parcel.writeValue(rate)
        parcel.writeValue(usersCount)
        parcel.writeValue(anonymous)
        parcel.writeValue(showAnonymous)
        parcel.writeValue(showAllResults)
        parcel.writeValue(canideVote)
        parcel.writeValue(canideMakeEdit)
        parcel.writeValue(ref)
        parcel.writeValue(pollAppId)
        parcel.writeValue(pollModuleId)
        parcel.writeValue(pollData)
        parcel.writeValue(closed)
        parcel.writeValue(endDate)
        parcel.writeValue(friends)
        // These two fields share a type, so swapping them here but not in the reads would go
        // unnoticed.
        parcel.writeValue(photo_background)
        parcel.writeValue(background)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollsPollDto> = object : Parcelable.Creator<PollsPollDto> {
            // The list casts cannot check element types at run time because generics are erased,
            // so the unchecked warning is suppressed.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PollsPollDto {
                // readValue needs this loader to find the CREATOR of nested types such as
                // PollsAnswerDto.
                val loader = PollsPollDto::class.java.classLoader
                // The reads run in the order of the writes; moving one read shifts all the rest,
                // so ownerId's Long would land on question and fail the String cast. Casts to
                // non-null types, such as id as Int, throw if a null tag comes back.
                return PollsPollDto(
                    id = parcel.readValue(loader) as Int,
                    ownerId = parcel.readValue(loader) as Long?,
                    question = parcel.readValue(loader) as String,
                    answers = parcel.readValue(loader) as List<PollsAnswerDto>,
                    answerIds = parcel.readValue(loader) as List<Long>?,
                    rate = parcel.readValue(loader) as Int,
                    usersCount = parcel.readValue(loader) as Int?,
                    anonymous = parcel.readValue(loader) as Boolean?,
                    showAnonymous = parcel.readValue(loader) as Boolean?,
                    showAllResults = parcel.readValue(loader) as Boolean?,
                    canideVote = parcel.readValue(loader) as Boolean?,
                    canideMakeEdit = parcel.readValue(loader) as Boolean?,
                    ref = parcel.readValue(loader) as String?,
                    pollAppId = parcel.readValue(loader) as Int?,
                    pollModuleId = parcel.readValue(loader) as String?,
                    pollData = parcel.readValue(loader) as String?,
                    closed = parcel.readValue(loader) as Boolean?,
                    endDate = parcel.readValue(loader) as Long?,
                    friends = parcel.readValue(loader) as List<PollsFriendDto>?,
                    photo_background = parcel.readValue(loader) as PollsBackgroundDto?,
                    background = parcel.readValue(loader) as PollsBackgroundDto?
                )
            }

            // Returns an array whose slots all start as null.
            override fun newArray(size: Int): Array<PollsPollDto?> = arrayOfNulls(size)
        }
    }
}
