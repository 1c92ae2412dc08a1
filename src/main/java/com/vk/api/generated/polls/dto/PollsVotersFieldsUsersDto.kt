/*
 * Carries a vote count and a list of full user records, bound to Gson names and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, count then items, each placed behind an int presence flag.
 */
package com.vk.api.generated.polls.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.users.dto.UsersUserFullDto

data class PollsVotersFieldsUsersDto(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("items")
    val items: List<UsersUserFullDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A null value writes only a 0 flag; otherwise a 1 is followed by the value, so count 7
        // writes 1, 7 and a null count writes just 0.
        if (count == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(count)
        }
        if (items == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size comes before the elements so the reader knows how many parcelables to take;
            // a list of two users writes 1, 2, then two parcelables.
            writeInt(items.size)
            items.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollsVotersFieldsUsersDto> =
            object : Parcelable.Creator<PollsVotersFieldsUsersDto> {
                override fun createFromParcel(source: Parcel): PollsVotersFieldsUsersDto =
                    with(source) {
                        val count = if (readInt() == 0) null else readInt()
                        val items = if (readInt() == 0) null else {
                            val size = readInt()
                            ArrayList<UsersUserFullDto>(size).apply {
                                repeat(size) {
                                    // The element type is inferred from the list, and !! throws if
                                    // readParcelable returns null for an entry.
                                    add(readParcelable(PollsVotersFieldsUsersDto::class.java.classLoader)!!)
                                }
                            }
                        }
                        PollsVotersFieldsUsersDto(
                            count = count,
                            items = items
                        )
                    }

                override fun newArray(size: Int): Array<PollsVotersFieldsUsersDto?> = arrayOfNulls(size)
            }
    }
}
