/*
 * Holds a page of questions with a count and an optional nextFrom string, bound to Gson names and
 * parcelled for Android. The layout is count, item count, each question's fields written inline,
 * then nextFrom, and it is read back in the same order.
 */
package com.vk.api.generated.questions.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class QuestionsGetResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<QuestionsQuestionDto>,
    @SerializedName("next_from")
    val nextFrom: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(count)
        // Each question takes a variable number of parcel slots, so this size tells the reader how
        // many times to run QuestionsQuestionDto.CREATOR; with 3 items it writes 3, then three
        // inline questions.
        writeInt(items.size)
        items.forEach {
            it.writeToParcel(out, flags)
        }
        writeString(nextFrom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionsGetResponseDto> =
            object : Parcelable.Creator<QuestionsGetResponseDto> {
                override fun createFromParcel(source: Parcel): QuestionsGetResponseDto =
                    with(source) {
                        val count = readInt()
                        val itemsSize = readInt()
                        val items = ArrayList<QuestionsQuestionDto>(itemsSize).apply {
                            repeat(itemsSize) {
                                add(QuestionsQuestionDto.CREATOR.createFromParcel(this@with))
                            }
                        }
                        // nextFrom is read last because it was written last.
                        val nextFrom = readString()
                        QuestionsGetResponseDto(
                            count = count,
                            items = items,
                            nextFrom = nextFrom
                        )
                    }

                override fun newArray(size: Int): Array<QuestionsGetResponseDto?> = arrayOfNulls(size)
            }
    }
}
