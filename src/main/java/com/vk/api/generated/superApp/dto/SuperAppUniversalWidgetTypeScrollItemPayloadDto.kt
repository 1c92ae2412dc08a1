/*
 * Holds one scroll item of a universal widget: an optional title, description, image, action and
 * badge, which Gson fills from the JSON keys named in @SerializedName. The item can also be passed
 * through an Android Parcel. A Parcel stores no field names, so writeToParcel and
 * CREATOR.createFromParcel must handle the five fields in the same order. Title, description and
 * badge each carry a 1/0 presence int, while image and action go through writeParcelable.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeScrollItemPayloadDto(
    @SerializedName("title")
    private val title: SuperAppUniversalWidgetTextBlockDto? = null,
    @SerializedName("description")
    private val description: SuperAppUniversalWidgetTextBlockDto? = null,
    @SerializedName("image")
    private val image: SuperAppUniversalWidgetImageBlockDto? = null,
    @SerializedName("action")
    private val action: SuperAppUniversalWidgetActionDto? = null,
    @SerializedName("badge")
    private val badge: SuperAppUniversalWidgetBaseBadgeDto? = null,
) : Parcelable {

  /**
   * A presence int of 1 is followed by the nested block's own data, written without its class
   * name, so the reader must build that exact type from its CREATOR. A 0 stands for null, and
   * nothing follows it.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (title != null) {
      dest.writeInt(1)
      title.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
    if (description != null) {
      dest.writeInt(1)
      description.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
    // writeParcelable stores the class name ahead of the data and marks null by itself. For that
    // reason the reader needs a class loader for these two fields and no flag.
    dest.writeParcelable(image, flags)
    dest.writeParcelable(action, flags)
    if (badge != null) {
      dest.writeInt(1)
      badge.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeScrollItemPayloadDto> = object :
        Parcelable.Creator<SuperAppUniversalWidgetTypeScrollItemPayloadDto> {
      // The reads follow the write order title, description, image, action, badge. Reading one out
      // of place would shift every field after it.
      override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetTypeScrollItemPayloadDto =
          SuperAppUniversalWidgetTypeScrollItemPayloadDto(
        title = if (source.readInt() != 0)
        SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(source) else null,
        description = if (source.readInt() != 0)
        SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(source) else null,
        image = source.readParcelable(SuperAppUniversalWidgetTypeScrollItemPayloadDto::class.java.classLoader),
        action = source.readParcelable(SuperAppUniversalWidgetTypeScrollItemPayloadDto::class.java.classLoader),
        badge = if (source.readInt() != 0)
        SuperAppUniversalWidgetBaseBadgeDto.CREATOR.createFromParcel(source) else null)

      override
          fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeScrollItemPayloadDto?> =
          arrayOfNulls(size)
    }
  }
}
