/*
 * Holds three required step strings, read from the JSON keys step_1 to step_3. It can be passed
 * between Android components as a Parcelable and compares by value over all three strings.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GroupsRecommendedTipsListImagesStepsDto(
    @SerializedName("step_1")
    private val step1: String,
    @SerializedName("step_2")
    private val step2: String,
    @SerializedName("step_3")
    private val step3: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupsRecommendedTipsListImagesStepsDto) return false

        if (step1 != other.step1) return false
        if (step2 != other.step2) return false
        if (step3 != other.step3) return false

        return true
    }

    /**
     * All three fields are non-null, so each hash is taken directly and folded with multiplier 31
     * in step order.
     */
    override fun hashCode(): Int {
        var result = step1.hashCode()
        result = 31 * result + (step2.hashCode())
        result = 31 * result + (step3.hashCode())

        return result
    }

    override fun toString(): String =
        "GroupsRecommendedTipsListImagesStepsDto(" +
                "step1=$step1, " +
                "step2=$step2, " +
                "step3=$step3" +
                ")"

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Strings are written in step order, and createFromParcel reads them back in the same
        // order, so the two must change together.
        writeString(step1)
        writeString(step2)
        writeString(step3)

        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsRecommendedTipsListImagesStepsDto> =
            object : Parcelable.Creator<GroupsRecommendedTipsListImagesStepsDto> {
                override fun createFromParcel(parcel: Parcel): GroupsRecommendedTipsListImagesStepsDto =
                    with(parcel) {
                        // Each string is asserted non-null, so a parcel holding a null string for
                        // any step throws here instead of building a partial object.
                        GroupsRecommendedTipsListImagesStepsDto(
                            step1 = readString()!!,
                            step2 = readString()!!,
                            step3 = readString()!!
                        )
                    }

                override fun newArray(size: Int): Array<GroupsRecommendedTipsListImagesStepsDto?> =
                    arrayOfNulls(size)
            }
    }
}
