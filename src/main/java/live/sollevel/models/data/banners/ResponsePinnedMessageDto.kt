/*
 * Holds an optional pinned message read from the JSON key "pinnedMessage" and lets it travel
 * between Android components as a Parcelable. The parcel form starts with an int presence flag.
 * Only a flag of 1 is followed by the message's own parcel data, and ParcelCreator must read the
 * flag before anything else.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponsePinnedMessageDto(
    @Json(name = "pinnedMessage") val pinnedMessageDto: PinnedMessageDto?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the nullable value.
        if (pinnedMessageDto == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        pinnedMessageDto.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponsePinnedMessageDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ResponsePinnedMessageDto> {
        override fun createFromParcel(parcel: Parcel): ResponsePinnedMessageDto {
            // A flag of 0 gives a null message and reads nothing more; any other value passes the
            // remaining parcel data to PinnedMessageDto.CREATOR.
            return ResponsePinnedMessageDto(
                if (parcel.readInt() == 0) null else PinnedMessageDto.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ResponsePinnedMessageDto?> {
            return arrayOfNulls(size)
        }
    }
}
