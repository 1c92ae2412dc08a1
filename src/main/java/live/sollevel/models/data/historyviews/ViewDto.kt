/*
 * Pairs a RecordDto with an optional last-watched timestamp. It is parceled as the record's own
 * parcel form followed by a presence flag, and the timestamp is written only when the flag is set.
 */
package live.sollevel.models.data.historyviews

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import live.sollevel.models.data.records.RecordDto
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ViewDto(
    @Json(name = "record")
    val record: RecordDto,
    @Json(name = "lastWatchedAt")
    val lastWatchedAt: Long?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The record comes first, then the int 0 for a null timestamp, or the int 1 followed by
        // the long. For example, 1500 is written as 1 and then 1500. Reading must follow this
        // exact order.
        record.writeToParcel(parcel, flags)
        if (lastWatchedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(lastWatchedAt)
        }
    }

    class ParcelCreator : Parcelable.Creator<ViewDto> {
        /**
         * Arguments are evaluated in the order written. The record is therefore consumed before
         * the flag int, which matches the order writeToParcel used.
         */
        override fun createFromParcel(parcel: Parcel): ViewDto = ViewDto(
            record = parcelableCreator<RecordDto>().createFromParcel(parcel),
            lastWatchedAt = if (parcel.readInt() == 0) null else parcel.readLong()
        )

        override fun newArray(size: Int): Array<ViewDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
