/*
 * Holds view and like totals as 64-bit counts; Moshi decodes them from JSON, and they pass between
 * Android components as a Parcelable. The parcel carries views first and likes second, and CREATOR
 * reads them back in that order.
 */
package live.sollevel.models.data.records

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordCountDto(
    @Json(name = "views")
    val views: Long,
    @Json(name = "likes")
    val likes: Long
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RecordCountDto> {
            override fun createFromParcel(`in`: Parcel): RecordCountDto? {
                // Arguments are evaluated left to right, so the first readLong fills views and the
                // second fills likes.
                return RecordCountDto(`in`.readLong(), `in`.readLong())
            }

            override fun newArray(size: Int): Array<RecordCountDto?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(views)
        dest.writeLong(likes)
    }

    override fun describeContents(): Int {
        return 0
    }


}
