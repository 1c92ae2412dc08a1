/*
 * Holds one schedule entry, made of an int id and two longs, startAt and stopAt. Moshi maps it
 * from JSON through a generated adapter, and it can be written to an Android Parcel. writeToParcel
 * writes id, startAt and stopAt in that order, and SchedulePointDtoCreator reads them back in the
 * same order, so the two must always change together.
 */
package live.sollevel.models.data.boxes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SchedulePointDto(
    @Json(name = "id")
    val id: Int,
    @Json(name = "startAt")
    val startAt: Long,
    @Json(name = "stopAt")
    val stopAt: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeLong(startAt)
        dest.writeLong(stopAt)
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<SchedulePointDto> = SchedulePointDtoCreator()
    }

    class SchedulePointDtoCreator : Parcelable.Creator<SchedulePointDto> {
        override fun createFromParcel(parcel: Parcel): SchedulePointDto {
            return SchedulePointDto(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<SchedulePointDto?> {
            return arrayOfNulls(size)
        }
    }
}
