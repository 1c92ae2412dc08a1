/*
 * Holds an id, a name and an optional list of luts, filled by Gson from JSON, and writes them to a
 * Parcel in that order.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class PhotosLutGroupsDto(
  @SerializedName("id")
  private val id: Int,
  @SerializedName("name")
  private val name: String,
  @SerializedName("luts")
  private val luts: List<PhotosLutImagesDto>? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeString(name)
    // A null luts writes only a 0 flag. A list of two writes 1, then 2, then both items' fields,
    // so an empty list (1, 0) stays distinct from null.
    if(luts == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(luts.size)
      luts.forEach { it.writeToParcel(dest, flags) }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotosLutGroupsDto> = object : Parcelable.Creator<PhotosLutGroupsDto> {
      override fun createFromParcel(parcel: Parcel): PhotosLutGroupsDto = PhotosLutGroupsDto(
        id = parcel.readInt(),
        name = parcel.readString()!!,
        luts = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { PhotosLutImagesDto.CREATOR.createFromParcel(parcel) },
      )

      override fun newArray(size: Int): Array<PhotosLutGroupsDto?> = arrayOfNulls(size)
    }
  }
}
