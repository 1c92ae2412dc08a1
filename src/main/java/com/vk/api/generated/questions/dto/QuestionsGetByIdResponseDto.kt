/*
 * Wraps one required question, bound to the Gson name question, and parcels it by handing off to
 * the question's own writeToParcel and CREATOR.
 */
package com.vk.api.generated.questions.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class QuestionsGetByIdResponseDto(
    @SerializedName("question")
    val question: QuestionsQuestionDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // No class name or flag is written here, so only QuestionsQuestionDto.CREATOR can read
        // this back, which is what createFromParcel does.
        question.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionsGetByIdResponseDto> =
            object : Parcelable.Creator<QuestionsGetByIdResponseDto> {
                override fun createFromParcel(source: Parcel): QuestionsGetByIdResponseDto =
                    QuestionsGetByIdResponseDto(
                        question = QuestionsQuestionDto.CREATOR.createFromParcel(source),
                    )

                override fun newArray(size: Int): Array<QuestionsGetByIdResponseDto?> = arrayOfNulls(size)
            }
    }
}
