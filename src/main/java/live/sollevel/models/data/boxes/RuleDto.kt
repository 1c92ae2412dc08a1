/*
 * Holds a rule id, an optional request and a product list. It parcels them in this order: id, the
 * request flag with the request fields when present, the product count, then each product.
 * createFromParcel must read in exactly this order.
 */
package live.sollevel.models.data.boxes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RuleDto(
  @Json(name = "id")
  val id: Int,

  @Json(name = "request")
  val request: RequestDto?,

  @Json(name = "products")
  val products: List<ProductDto> = emptyList()
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(id)
    // A leading flag tells whether a request follows.
    if (request == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      request.writeToParcel(dest, flags)
    }

    // The count written first tells the reader how many product records follow.
    dest.writeInt(products.size)
    products.forEach {
      it.writeToParcel(dest, flags)
    }
  }

  class RuleDtoCreator : Parcelable.Creator<RuleDto> {
    override fun createFromParcel(parcel: Parcel): RuleDto {
      val id = parcel.readInt()
      // Mirrors the writer's flag: 0 gives null, and any other value means RequestDto fields come
      // next.
      val request = if (parcel.readInt() == 0) null else RequestDto.CREATOR.createFromParcel(parcel)

      // Example: two products were written as count 2 followed by two ProductDto records, so the
      // loop runs twice.
      val amountProducts = parcel.readInt()
      val products = ArrayList<ProductDto>(amountProducts)
      repeat(amountProducts) {
        products.add(
            ProductDto.CREATOR.createFromParcel(parcel)
        )
      }

      return RuleDto(
          id = id,
          request = request,
          products = products
      )
    }

    override fun newArray(size: Int): Array<RuleDto?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RuleDto> = RuleDtoCreator()
  }
}
