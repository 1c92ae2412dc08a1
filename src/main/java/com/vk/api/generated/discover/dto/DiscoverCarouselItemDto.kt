/*
 * Models one carousel item with a required button, description and title plus an optional image
 * list, filled from JSON by Gson and moved between Android components as a Parcelable.
 * writeToParcel lays out the button, description, title and then the images. createFromParcel
 * reads them in that same sequence, using the button and description creators. The image list is
 * written as a presence marker followed by a count, so a null list and an empty list stay
 * distinct.
 */
package com.vk.api.generated.discover.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto

public data class DiscoverCarouselItemDto(
  @SerializedName("button")
  public val button: DiscoverCarouselButtonDto,
  @SerializedName("description")
  public val description: DiscoverCarouselItemDescriptionDto,
  @SerializedName("title")
  public val title: String,
  @SerializedName("images")
  public val images: List<BaseImageDto>? = null,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(parcel: Parcel, flags: Int): Unit {
    button.writeToParcel(parcel, flags)
    description.writeToParcel(parcel, flags)
    parcel.writeString(title)
    // A null list writes only the marker 0. An empty list writes 1 then 0, and a list of two
    // images writes 1, 2 and then the two parcelables.
    if (images == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(images.size)
      images.forEach {
        parcel.writeParcelable(it, flags)
      }
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<DiscoverCarouselItemDto> = object :
        Parcelable.Creator<DiscoverCarouselItemDto> {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      public override fun createFromParcel(parcel: Parcel): DiscoverCarouselItemDto {
        val button = DiscoverCarouselButtonDto.CREATOR.createFromParcel(parcel)
        val description = DiscoverCarouselItemDescriptionDto.CREATOR.createFromParcel(parcel)
        // Title is non-null, so this depends on writeToParcel having stored a string at this exact
        // position.
        val title = parcel.readString()!!
        val images: ArrayList<BaseImageDto?>?
        if (parcel.readInt() == 0) {
          images = null
        } else {
          val size = parcel.readInt()
          images = ArrayList(size)
          for (i in 0 until size) {
            // readParcelable uses this DTO's class loader to resolve the class name that
            // writeParcelable stored in front of each image.
            images.add(parcel.readParcelable(DiscoverCarouselItemDto::class.java.classLoader))
          }
        }
        return DiscoverCarouselItemDto(button, description, title, images as List<BaseImageDto>?)
      }

      public override fun newArray(size: Int): Array<DiscoverCarouselItemDto?> = arrayOfNulls(size)
    }
  }
}
