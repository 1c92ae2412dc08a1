/*
 * Holds a count and a list of tag suggestion items, written to a Parcel as the count, the list
 * size, and then each item's fields.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class PhotosGetRecognitionTagsResponseDto(
  @SerializedName("count")
  private val count: Int,
  @SerializedName("items")
  private val items: List<PhotosTagsSuggestionItemDto>,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(count)
    dest.writeInt(items.size)
    items.forEach { it.writeToParcel(dest, flags) }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotosGetRecognitionTagsResponseDto> = object :
        Parcelable.Creator<PhotosGetRecognitionTagsResponseDto> {
      override fun createFromParcel(parcel: Parcel): PhotosGetRecognitionTagsResponseDto =
          PhotosGetRecognitionTagsResponseDto(
        count = parcel.readInt(),
        items = List(parcel.readInt()) { PhotosTagsSuggestionItemDto.CREATOR.createFromParcel(parcel) },
      )

      override fun newArray(size: Int): Array<PhotosGetRecognitionTagsResponseDto?> = arrayOfNulls(size)
    }
  }
}
