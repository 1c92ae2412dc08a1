/*
 * Holds a schedule entry with an id and start and stop times, read by Moshi from JSON keys of the
 * same names and passable through an Android Parcel.
 */
package live.sollevel.models.domain.boxes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SchedulePoint(
    @Json(name = "id")
    val id: Int,
    @Json(name = "startAt")
    val startAt: Long,
    @Json(name = "stopAt")
    val stopAt: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order must match the creator's reads; swapping them would exchange startAt
        // and stopAt.
        dest.writeInt(id)
        dest.writeLong(startAt)
        dest.writeLong(stopAt)
    }

    class SchedulePointCreator : Parcelable.Creator<SchedulePoint> {
        override fun createFromParcel(parcel: Parcel) = SchedulePoint(
            parcel.readInt(), parcel.readLong(), parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<SchedulePoint>(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<SchedulePoint> = SchedulePointCreator()
    }
}
