/*
 * Holds an onboarding response: a required A/B test group name and an optional list of slides,
 * parceled with testGroup first and then the slide list.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoGetActionButtonsOnboardingResponseDto(
    /**
     * A/B test group name
     */
    @SerializedName("test_group")
    val testGroup: String,
    @SerializedName("slides")
    val slides: List<VideoActionButtonsOnboardingSlideDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(testGroup)
        // Null slides write a single 0. Otherwise it writes 1, then the count, then each slide
        // through its own writeToParcel, with no per-element null marker or class name.
        slides?.let {
            writeInt(1)
            writeInt(it.size)
            for (tmpSlides in it) {
                tmpSlides.writeToParcel(dest, flags)
            }
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoGetActionButtonsOnboardingResponseDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetActionButtonsOnboardingResponseDto = VideoGetActionButtonsOnboardingResponseDto(
                testGroup = parcel.readString()!!,
                slides = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                    buildList<VideoActionButtonsOnboardingSlideDto>(size) {
                        repeat(size) {
                            add(VideoActionButtonsOnboardingSlideDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
            )

            override fun newArray(size: Int): Array<VideoGetActionButtonsOnboardingResponseDto?> = arrayOfNulls(size)
        }
    }
}
