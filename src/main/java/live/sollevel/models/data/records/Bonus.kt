/*
 * Describes a bonus by description, channel point amount, type and name. Moshi decodes it from
 * JSON, and it passes between Android components as a Parcelable. The four fields are written to
 * and read from the parcel in the same fixed order. PendingBonus relies on this layout because it
 * embeds a Bonus inline.
 */
package live.sollevel.models.data.records

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bonus (
    val description: String,
    val channelPointAmount: Int,
    val type: String,
    val name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(description)
            writeInt(channelPointAmount)
            writeString(type)
            writeString(name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Bonus> {
            override fun createFromParcel(parcel: Parcel): Bonus? {
                // Each string read is asserted non-null, so a parcel not produced by writeToParcel
                // can throw NullPointerException.
                return Bonus(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Bonus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
