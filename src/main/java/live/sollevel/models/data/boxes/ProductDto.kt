/*
 * Holds one product entry from JSON and carries it between Android components as a Parcelable,
 * writing and reading its four fields in one fixed order.
 */
package live.sollevel.models.data.boxes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductDto(
  @Json(name = "id")
  val id: Int,

  @Json(name = "logoUrl")
  val logoUrl: String,

  @Json(name = "title")
  val title: String,

  @Json(name = "deliveryStatus")
  val deliveryStatus: String?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The order id, logoUrl, title, deliveryStatus must match createFromParcel exactly; writeString
   * accepts the null deliveryStatus.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    dest.writeString(logoUrl)
    dest.writeString(title)
    dest.writeString(deliveryStatus)
  }

  class ProductDtoCreator : Parcelable.Creator<ProductDto> {
    /**
     * A null logoUrl or title in the parcel throws here because of the non-null assertions.
     */
    override fun createFromParcel(parcel: Parcel): ProductDto {
      return ProductDto(
          id = parcel.readInt(),
          logoUrl = parcel.readString()!!,
          title = parcel.readString()!!,
          deliveryStatus = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<ProductDto?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ProductDto> = ProductDtoCreator()
  }
}
