/*
 * Holds a table's root style: a required list of int sizes and a required list of column styles.
 * Both lists pass through an Android Parcel as count-prefixed sequences. Each column element is
 * written and read by the column style's own Parcel code, in list order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeTableRootStyleDto(
    @SerializedName("sizes")
    private val sizes: List<Int>,
    @SerializedName("columns")
    private val columns: List<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto>,
) : Parcelable {

  /**
   * Each list goes out as its size and then its items. For sizes [40, 60] the output is 2, 40, 60.
   * An empty list writes only 0. Columns need no presence flags because the list holds no nulls.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(sizes.size)
    for(v in sizes) {
       dest.writeInt(v)
    }
    dest.writeInt(columns.size)
    for(v in columns) {
       v.writeToParcel(dest, flags)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeTableRootStyleDto> = object :
        Parcelable.Creator<SuperAppUniversalWidgetTypeTableRootStyleDto> {
      override fun createFromParcel(source: Parcel):
          SuperAppUniversalWidgetTypeTableRootStyleDto {
        val _sizes = mutableListOf<Int>()
        // The range end is evaluated once, so the count is read before any item. A count of 0
        // gives an empty list.
        for (i in 0 until source.readInt()) {
          _sizes.add(source.readInt())
        }
        val _columns =
            mutableListOf<SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto>()
        for (i in 0 until source.readInt()) {
          _columns.add(SuperAppUniversalWidgetTypeTableColumnItemRootStyleDto.CREATOR.createFromParcel(source))
        }
        return SuperAppUniversalWidgetTypeTableRootStyleDto(
        sizes = _sizes,
        columns = _columns)
      }

      override fun newArray(size: Int):
          Array<SuperAppUniversalWidgetTypeTableRootStyleDto?> =
          arrayOfNulls(size)
    }
  }
}
