/*
 * Carries a record id that is parsed from JSON and passed through a Parcel as a single string.
 */
package live.sollevel.models.data.channel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Краткая информация о записи
 */
@JsonClass(generateAdapter = true)
data class RecordShortInfoDto(
    /**
     * id записи
     */
    @Json(name = "id") val id: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<RecordShortInfoDto> {
        override fun createFromParcel(parcel: Parcel): RecordShortInfoDto {
            // The !! matches the non-null id that writeToParcel writes; a parcel holding null at
            // that position throws NullPointerException.
            return RecordShortInfoDto(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RecordShortInfoDto?> {
            return arrayOfNulls(size)
        }
    }
}
