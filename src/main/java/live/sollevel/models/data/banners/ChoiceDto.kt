/*
 * Describes a choice: its id, order, name and winner flag, plus an optional voter count, vote
 * count and previousDecision flag. Moshi reads it from JSON, and Android passes it between
 * components as a Parcelable. The parcel layout is positional: the four required values come
 * first. Each optional value follows as a presence int, then its value when present, and the
 * constructor must read in exactly that order.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChoiceDto(
    @Json(name = "id") val id: Int,
    @Json(name = "order") val order: Int,
    @Json(name = "name") val name: String,
    @Json(name = "isWinner") val isWinner: Boolean,

    @Json(name = "votersCount") val votersCount: Int?,
    @Json(name = "votesCount") val votesCount: Int?,
    @Json(name = "previousDecision") val previousDecision: Boolean?
) : Parcelable {
    /**
     * Example: votersCount = 12 and votesCount = null write 1, 12, then 0. The constructor reads
     * 12, sees the 0 flag next, and yields null without reading another int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        with(parcel) { if (readInt() != 0) readInt() else null },
        with(parcel) { if (readInt() != 0) readInt() else null },
        with(parcel) { if (readInt() != 0) readInt() != 0 else null },
    )

    /**
     * isWinner is never null, so it needs no flag and is stored as 1 for true and 0 for false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeInt(order)
            writeString(name)
            writeInt(if (isWinner) 1 else 0)
            if (votersCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(votersCount)
            }
            if (votesCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(votesCount)
            }
            if (previousDecision == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (previousDecision) 1 else 0)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChoiceDto> {
            override fun createFromParcel(source: Parcel): ChoiceDto {
                return ChoiceDto(source)
            }

            override fun newArray(size: Int): Array<ChoiceDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
