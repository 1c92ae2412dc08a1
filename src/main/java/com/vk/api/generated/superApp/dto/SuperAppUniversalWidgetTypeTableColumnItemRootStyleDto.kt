/*
 * Holds the style of one table column in a universal widget: the image, title, subtitle and
 * alignment styles, each optional and filled by Gson from the listed keys. It moves through an
 * Android Parcel. Every field is written as an int flag followed, when the field is set, by the
 * nested style's own data. CREATOR reads the flags and blocks back in the same order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto(
    @SerializedName("image")
    private val image: SuperAppUniversalWidgetImageStyleDto? = null,
    @SerializedName("title")
    private val title: SuperAppUniversalWidgetTextStyleDto? = null,
    @SerializedName("subtitle")
    private val subtitle: SuperAppUniversalWidgetTextStyleDto? = null,
    @SerializedName("align")
    private val align: SuperAppUniversalWidgetAlignDto? = null,
) : Parcelable {

  /**
   * Each field writes 1 and then its data, or 0 alone for null. With only align set, for example,
   * the output is 0, 0, 0, 1 and then the align data. The nested writeToParcel adds no class name.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (image != null) {
      dest.writeInt(1)
      image.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
    if (title != null) {
      dest.writeInt(1)
      title.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
    if (subtitle != null) {
      dest.writeInt(1)
      subtitle.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
    if (align != null) {
      dest.writeInt(1)
      align.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto> = object
        : Parcelable.Creator<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto> {
      // The reads must keep the order image, title, subtitle, align. Each flag tells whether that
      // field's block follows, and the block is built with the matching type's CREATOR.
      override fun createFromParcel(source: Parcel):
          SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto =
          SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto(
        image = if (source.readInt() != 0)
        SuperAppUniversalWidgetImageStyleDto.CREATOR.createFromParcel(source) else null,
        title = if (source.readInt() != 0)
        SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(source) else null,
        subtitle = if (source.readInt() != 0)
        SuperAppUniversalWidgetTextStyleDto.CREATOR.createFromParcel(source) else null,
        align = if (source.readInt() != 0)
        SuperAppUniversalWidgetAlignDto.CREATOR.createFromParcel(source) else null)

      override
          fun newArray(size: Int):
          Array<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto?> = arrayOfNulls(size)
    }
  }
}
