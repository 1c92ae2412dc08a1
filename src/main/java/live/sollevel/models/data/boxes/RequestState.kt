/*
 * Same shape as RequestDto, but state may be null, both in JSON and in the parcel.
 */
package live.sollevel.models.data.boxes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestState(
  @Json(name = "state")
  val state: String?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // writeString records a null state so that readString can return null again.
    dest.writeString(state)
  }

  class RequestStateCreator : Parcelable.Creator<RequestState> {
    /**
     * There is no non-null assertion on read, so a null written by writeToParcel comes back as
     * null.
     */
    override fun createFromParcel(parcel: Parcel): RequestState {
      return RequestState(
          state = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<RequestState?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RequestState> = RequestStateCreator()
  }
}
