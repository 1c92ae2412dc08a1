/*
 * Holds a poll user's numeric id and nick so they can be parsed from JSON and passed through a
 * Parcel.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PollUserDto(
    @Json(name = "id") val id: Int,
    @Json(name = "nick") val nick: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PollUserDto> {
            // Fields are read in the order writeToParcel wrote them, id first and then nick.
            // Swapping either side misaligns the parcel.
            override fun createFromParcel(parcel: Parcel): PollUserDto = PollUserDto(
                id = parcel.readInt(),
                nick = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<PollUserDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(nick)
    }
}
