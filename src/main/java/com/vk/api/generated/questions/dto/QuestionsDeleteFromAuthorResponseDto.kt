/*
 * Wraps one required integer count, bound to the Gson name count, and parcels it as a bare int
 * with no presence flag because the field cannot be null.
 */
package com.vk.api.generated.questions.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class QuestionsDeleteFromAuthorResponseDto(
    @SerializedName("count")
    val count: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Since the value is never null, one readInt in createFromParcel is enough to restore it.
        writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionsDeleteFromAuthorResponseDto> =
            object : Parcelable.Creator<QuestionsDeleteFromAuthorResponseDto> {
                override fun createFromParcel(source: Parcel): QuestionsDeleteFromAuthorResponseDto =
                    QuestionsDeleteFromAuthorResponseDto(
                        count = source.readInt(),
                    )

                override fun newArray(size: Int): Array<QuestionsDeleteFromAuthorResponseDto?> = arrayOfNulls(size)
            }
    }
}
