/*
 * Represents a hashtag with a required name and optional images, action, caption and tracking
 * code, bound to JSON keys through Gson and transferable as an Android Parcelable. Serialization
 * writes the fields in constructor order, and createFromParcel consumes them in that same order,
 * handing the action to DiscoverActionDto's creator. Each of the two nullable nested values, the
 * image list and the action, is preceded by a presence int so the reader knows whether to consume
 * its data.
 */
package com.vk.api.generated.discover.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.photos.dto.PhotosPhotoSizesDto

public data class DiscoverHashtagDto(
  @SerializedName("name")
  public val name: String,
  @SerializedName("images")
  public val images: List<PhotosPhotoSizesDto>? = null,
  @SerializedName("action")
  public val action: DiscoverActionDto? = null,
  @SerializedName("caption")
  public val caption: String? = null,
  @SerializedName("track_code")
  public val trackCode: String? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
    parcel.writeString(name)
    if (images == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // The count lets the reader preallocate the list and loop exactly size times. Two images
      // write 1, 2 and then both parcelables.
      parcel.writeInt(images.size)
      images.forEach {
        parcel.writeParcelable(it, flags)
      }
    }
    // The action is flattened inline through its own writeToParcel rather than writeParcelable, so
    // no class name is stored. The reader therefore has to call DiscoverActionDto.CREATOR
    // directly.
    if (action == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      action.writeToParcel(parcel, flags)
    }
    parcel.writeString(caption)
    parcel.writeString(trackCode)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<DiscoverHashtagDto> = object :
        Parcelable.Creator<DiscoverHashtagDto> {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      public override fun createFromParcel(parcel: Parcel): DiscoverHashtagDto {
        val name = parcel.readString()!!
        val images: ArrayList<PhotosPhotoSizesDto?>?
        if (parcel.readInt() == 0) {
          images = null
        } else {
          val size = parcel.readInt()
          images = ArrayList(size)
          for (i in 0 until size) {
            images.add(parcel.readParcelable(DiscoverHashtagDto::class.java.classLoader))
          }
        }
        // Any nonzero marker reads an action, matching the 1 written above. A 0 leaves the action
        // null and consumes no further data.
        val action = if (parcel.readInt() != 0) DiscoverActionDto.CREATOR.createFromParcel(parcel) else null
        val caption = parcel.readString()
        val trackCode = parcel.readString()
        return DiscoverHashtagDto(name, images as List<PhotosPhotoSizesDto>?, action, caption, trackCode)
      }

      public override fun newArray(size: Int): Array<DiscoverHashtagDto?> = arrayOfNulls(size)
    }
  }
}
