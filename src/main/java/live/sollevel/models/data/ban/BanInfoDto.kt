/*
 * Carries a ban's state as four nullable fields: the isPermanent, isTemporary and isByStream flags
 * and remainingTime. Moshi fills it from JSON through BanInfoDtoJsonAdapter, and Android moves it
 * between components as a Parcelable. The Parcel constructor and writeToParcel must agree field by
 * field and in the same order: isPermanent, isTemporary, isByStream, remainingTime, each led by a
 * presence int.
 */
package live.sollevel.models.data.ban

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BanInfoDto(
    @Json(name = "isPermanent") val isPermanent: Boolean?,
    @Json(name = "isTemporary") val isTemporary: Boolean?,
    @Json(name = "isByStream") val isByStream: Boolean?,
    @Json(name = "remainingTime") val remainingTime: Long?
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        with(parcel) { if (readInt() == 0) null else readInt() != 0 },
        with(parcel) { if (readInt() == 0) null else readInt() != 0 },
        with(parcel) { if (readInt() == 0) null else readInt() != 0 },
        with(parcel) { if (readInt() != 0) readLong() else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Each Boolean takes up to two ints. For example, isPermanent = false writes 1 then 0,
            // while null writes a single 0, so the reader must check the flag before reading a
            // second int.
            if (isPermanent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isPermanent) 1 else 0)
            }
            if (isTemporary == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isTemporary) 1 else 0)
            }
            if (isByStream == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isByStream) 1 else 0)
            }
            // remainingTime writes a flag plus a long only when present, and a null writes just 0.
            // The constructor calls readLong only after a nonzero flag, so the two sides stay
            // aligned.
            if (remainingTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(remainingTime)
            }
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BanInfoDto> {
            override fun createFromParcel(source: Parcel): BanInfoDto {
                return BanInfoDto(source)
            }

            override fun newArray(size: Int): Array<BanInfoDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
