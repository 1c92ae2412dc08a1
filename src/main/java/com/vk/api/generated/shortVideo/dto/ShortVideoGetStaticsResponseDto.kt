/*
 * Wraps the list of static sections for short videos and makes it Parcelable by writing the
 * section count followed by each section's own fields, which createFromParcel reads back in the
 * same order.
 */
package com.vk.api.generated.shortVideo.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ShortVideoGetStaticsResponseDto(
    @SerializedName("sections") val sections: List<ShortVideoStaticSectionDto>) : Parcelable
    {
  override fun writeToParcel(dest: Parcel, flags: Int)
  {
    // No null flag precedes the count because sections is non-null; an empty list writes only 0.
    dest.writeInt(sections.size)
    sections.forEach { it.writeToParcel(dest, flags) }
  }

  override fun describeContents(): Int = 0

  companion object
  {
    @JvmField
    val CREATOR: Parcelable.Creator<ShortVideoGetStaticsResponseDto> = object : Parcelable.Creator<ShortVideoGetStaticsResponseDto>
    {
      // Reads the count, then calls the section CREATOR that many times, since the sections were
      // written without class headers.
      override fun createFromParcel(source: Parcel): ShortVideoGetStaticsResponseDto =
  ShortVideoGetStaticsResponseDto(
        (0 until source.readInt()).map { ShortVideoStaticSectionDto.CREATOR.createFromParcel(source) }
)

      override fun newArray(size: Int): Array<ShortVideoGetStaticsResponseDto?> = arrayOfNulls(size)
    }
  }
}
