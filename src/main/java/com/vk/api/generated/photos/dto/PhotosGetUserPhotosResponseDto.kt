/*
 * Holds a count, a list of photos and an optional next_from string. They are parcelled as the
 * count, the list size, each photo through writeParcelable, and then the string.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class PhotosGetUserPhotosResponseDto(
  @SerializedName("count")
  private val count: Int,
  @SerializedName("items")
  private val items: List<PhotosPhotoDto>,
  @SerializedName("next_from")
  private val nextFrom: String? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(count)
    dest.writeInt(items.size)
    items.forEach { dest.writeParcelable(it, flags) }
    dest.writeString(nextFrom)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotosGetUserPhotosResponseDto> = object : Parcelable.Creator<PhotosGetUserPhotosResponseDto> {
      override fun createFromParcel(parcel: Parcel): PhotosGetUserPhotosResponseDto = PhotosGetUserPhotosResponseDto(
        count = parcel.readInt(),
        items = List(parcel.readInt()) { parcel.readParcelable(PhotosGetUserPhotosResponseDto::class.java.classLoader)!! },
        nextFrom = parcel.readString(),
      )

      override fun newArray(size: Int): Array<PhotosGetUserPhotosResponseDto?> = arrayOfNulls(size)
    }
  }
}
