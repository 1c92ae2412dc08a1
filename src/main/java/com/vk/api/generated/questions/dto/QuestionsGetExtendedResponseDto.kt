/*
 * Holds a page of questions with a count, lists of full user and group records, and an optional
 * nextFrom string, all bound to Gson names and parcelled for Android. writeToParcel writes count,
 * then each list as a size followed by its elements, then nextFrom, and createFromParcel must read
 * the same sequence. Questions are written inline and rebuilt through their CREATOR, while users
 * and groups go through writeParcelable and readParcelable.
 */
package com.vk.api.generated.questions.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class QuestionsGetExtendedResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<QuestionsQuestionDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>,
    @SerializedName("next_from")
    val nextFrom: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // count is written as given and is not checked against items.size; each list carries its
        // own size.
        writeInt(count)
        writeInt(items.size)
        items.forEach {
            // Writing inline records no class name, which is why the reader calls
            // QuestionsQuestionDto.CREATOR for each of the itemsSize entries.
            it.writeToParcel(out, flags)
        }
        writeInt(profiles.size)
        profiles.forEach {
            writeParcelable(it, flags)
        }
        writeInt(groups.size)
        groups.forEach {
            writeParcelable(it, flags)
        }
        writeString(nextFrom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionsGetExtendedResponseDto> =
            object : Parcelable.Creator<QuestionsGetExtendedResponseDto> {
                override fun createFromParcel(source: Parcel): QuestionsGetExtendedResponseDto =
                    with(source) {
                        val count = readInt()
                        val itemsSize = readInt()
                        val items = ArrayList<QuestionsQuestionDto>(itemsSize).apply {
                            repeat(itemsSize) {
                                // this@with passes the source Parcel, because inside apply a plain
                                // this would refer to the ArrayList.
                                add(QuestionsQuestionDto.CREATOR.createFromParcel(this@with))
                            }
                        }
                        val profilesSize = readInt()
                        val profiles = ArrayList<UsersUserFullDto>(profilesSize).apply {
                            repeat(profilesSize) {
                                add(readParcelable(QuestionsGetExtendedResponseDto::class.java.classLoader)!!)
                            }
                        }
                        val groupsSize = readInt()
                        val groups = ArrayList<GroupsGroupFullDto>(groupsSize).apply {
                            repeat(groupsSize) {
                                add(readParcelable(QuestionsGetExtendedResponseDto::class.java.classLoader)!!)
                            }
                        }
                        // Parcel can write and read null strings, so a missing nextFrom comes back
                        // as null.
                        val nextFrom = readString()
                        QuestionsGetExtendedResponseDto(
                            count = count,
                            items = items,
                            profiles = profiles,
                            groups = groups,
                            nextFrom = nextFrom
                        )
                    }

                override fun newArray(size: Int): Array<QuestionsGetExtendedResponseDto?> = arrayOfNulls(size)
            }
    }
}
