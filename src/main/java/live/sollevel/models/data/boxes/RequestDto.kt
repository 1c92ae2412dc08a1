/*
 * Holds a single required state string, read from JSON and passed between components as a
 * Parcelable that writes just that string.
 */
package live.sollevel.models.data.boxes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestDto(
  @Json(name = "state")
  val state: String
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(state)
  }

  class RequestDtoCreator : Parcelable.Creator<RequestDto> {
    override fun createFromParcel(parcel: Parcel): RequestDto {
      return RequestDto(
          state = parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<RequestDto?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RequestDto> = RequestDtoCreator()
  }
}
