/*
 * Holds a count, a list of photos and an optional next_from string, and copies them through
 * Android Parcels in the order count, list size, photos, string.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class PhotosGetResponseDto(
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
    // Parcel.writeString accepts null and readString returns null for it, so a missing nextFrom
    // comes back as null rather than as an empty string.
    dest.writeString(nextFrom)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotosGetResponseDto> = object : Parcelable.Creator<PhotosGetResponseDto> {
      override fun createFromParcel(parcel: Parcel): PhotosGetResponseDto = PhotosGetResponseDto(
        count = parcel.readInt(),
        items = List(parcel.readInt()) { parcel.readParcelable(PhotosGetResponseDto::class.java.classLoader)!! },
        nextFrom = parcel.readString(),
      )

      override fun newArray(size: Int): Array<PhotosGetResponseDto?> = arrayOfNulls(size)
    }
  }
}
