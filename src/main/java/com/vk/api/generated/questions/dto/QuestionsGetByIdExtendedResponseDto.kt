/*
 * Groups one required question with lists of full user and group records, bound to Gson names and
 * parcelled for Android. All three fields are non-null, so no presence flags are written. The
 * layout is the question's own fields, then the profiles size and entries, then the groups size
 * and entries, and createFromParcel reads them back in exactly that order.
 */
package com.vk.api.generated.questions.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class QuestionsGetByIdExtendedResponseDto(
    @SerializedName("question")
    val question: QuestionsQuestionDto,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The question is written inline through its own writeToParcel, without the class name
        // that writeParcelable would record. For that reason the reader must call
        // QuestionsQuestionDto.CREATOR directly rather than readParcelable.
        question.writeToParcel(out, flags)
        writeInt(profiles.size)
        profiles.forEach {
            writeParcelable(it, flags)
        }
        writeInt(groups.size)
        groups.forEach {
            writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionsGetByIdExtendedResponseDto> =
            object : Parcelable.Creator<QuestionsGetByIdExtendedResponseDto> {
                override fun createFromParcel(source: Parcel): QuestionsGetByIdExtendedResponseDto =
                    with(source) {
                        val question = QuestionsQuestionDto.CREATOR.createFromParcel(this)
                        // A size of 0 yields an empty list, and reading moves straight on to the
                        // groups size.
                        val profilesSize = readInt()
                        val profiles = ArrayList<UsersUserFullDto>(profilesSize).apply {
                            repeat(profilesSize) {
                                // !! throws if a null entry is read, because the list holds only
                                // non-null users.
                                add(readParcelable(QuestionsGetByIdExtendedResponseDto::class.java.classLoader)!!)
                            }
                        }
                        val groupsSize = readInt()
                        val groups = ArrayList<GroupsGroupFullDto>(groupsSize).apply {
                            repeat(groupsSize) {
                                add(readParcelable(QuestionsGetByIdExtendedResponseDto::class.java.classLoader)!!)
                            }
                        }
                        QuestionsGetByIdExtendedResponseDto(
                            question = question,
                            profiles = profiles,
                            groups = groups
                        )
                    }

                override fun newArray(size: Int): Array<QuestionsGetByIdExtendedResponseDto?> = arrayOfNulls(size)
            }
    }
}
