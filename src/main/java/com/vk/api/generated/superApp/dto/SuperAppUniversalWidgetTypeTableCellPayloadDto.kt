/*
 * Holds one table cell of a universal widget: a title, subtitle, image, action and user stack, all
 * optional and filled by Gson from the listed JSON keys. The cell can also be carried through an
 * Android Parcel. Writing and reading in CREATOR depend on one shared field order. Title, subtitle
 * and userStack are framed by a presence int. Image and action are left to writeParcelable and
 * readParcelable.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param title - заголовок
 * @param subtitle - подзаголовок
 */
data class SuperAppUniversalWidgetTypeTableCellPayloadDto(
    @SerializedName("title")
    private val title: SuperAppUniversalWidgetTextBlockDto? = null,
    @SerializedName("subtitle")
    private val subtitle: SuperAppUniversalWidgetTextBlockDto? = null,
    @SerializedName("image")
    private val image: SuperAppUniversalWidgetImageBlockDto? = null,
    @SerializedName("action")
    private val action: SuperAppUniversalWidgetActionDto? = null,
    @SerializedName("user_stack")
    private val userStack: SuperAppUniversalWidgetUserStackBasePayloadDto? = null,
) : Parcelable {

  /**
   * For example, a cell with only a title and an image writes 1 and the title data, then 0 for the
   * subtitle, then the image through writeParcelable. After that comes the null marker for action
   * and a final 0 for userStack.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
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
    // These two calls record the class name with the data. That is why createFromParcel reads them
    // with readParcelable and this class's loader instead of checking a flag.
    dest.writeParcelable(image, flags)
    dest.writeParcelable(action, flags)
    if (userStack != null) {
      dest.writeInt(1)
      userStack.writeToParcel(dest, flags)
    } else {
      dest.writeInt(0)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeTableCellPayloadDto> = object :
        Parcelable.Creator<SuperAppUniversalWidgetTypeTableCellPayloadDto> {
      // Each readInt consumes a presence flag just before its block. Changing the field order here
      // without changing writeToParcel would misread everything that follows.
      override fun createFromParcel(source: Parcel): SuperAppUniversalWidgetTypeTableCellPayloadDto =
          SuperAppUniversalWidgetTypeTableCellPayloadDto(
        title = if (source.readInt() != 0)
        SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(source) else null,
        subtitle = if (source.readInt() != 0)
        SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(source) else null,
        image = source.readParcelable(SuperAppUniversalWidgetTypeTableCellPayloadDto::class.java.classLoader),
        action = source.readParcelable(SuperAppUniversalWidgetTypeTableCellPayloadDto::class.java.classLoader),
        userStack = if (source.readInt() != 0)
        SuperAppUniversalWidgetUserStackBasePayloadDto.CREATOR.createFromParcel(source) else null)

      override
          fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeTableCellPayloadDto?> =
          arrayOfNulls(size)
    }
  }
}
