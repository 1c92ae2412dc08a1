/*
 * Holds the list of streams from the JSON key streams. It is parceled as a count followed by each
 * element's own bytes.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamsWithSlotInfoResponse(
    @Json(name = "streams")
    val streams: List<StreamWithSlotInfoDto>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so the reader knows how many entries follow; an empty list leaves
        // just 0.
        dest.writeInt(streams.size)
        streams.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamsWithSlotInfoResponse> =
            InfoResponseParcelCreator()
    }

    class InfoResponseParcelCreator : Parcelable.Creator<StreamsWithSlotInfoResponse> {
        override fun createFromParcel(parcel: Parcel): StreamsWithSlotInfoResponse {
            return StreamsWithSlotInfoResponse(
                mutableListOf<StreamWithSlotInfoDto>().apply {
                    // Reads the count, then rebuilds that many entries in order. Each entry
                    // consumes exactly the bytes its own writeToParcel produced, so the next one
                    // starts at the right place.
                    repeat(parcel.readInt()) {
                        add(StreamWithSlotInfoDto.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<StreamsWithSlotInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
