/*
 * Wraps the list of playlist entities from a JSON response and makes it parcelable. The list goes
 * into the Parcel as a count followed by each entity written inline. createFromParcel reads the
 * count and then exactly that many entities, so an empty list round-trips as a single 0.
 */
package live.sollevel.models.data.playlist

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
internal data class PlaylistEntitiesResponseDto(
    @param:Json(name = "playlistEntities") val playlistEntities: List<PlaylistVideoDto>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(playlistEntities.size)
        for (videoDto in playlistEntities) {
            videoDto.writeToParcel(dest, flags)
        }
    }

    internal companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaylistEntitiesResponseDto> {
            override fun createFromParcel(parcel: Parcel): PlaylistEntitiesResponseDto {
                val count = parcel.readInt()
                val entities = ArrayList<PlaylistVideoDto>(count)
                repeat(count) {
                    // parcelableCreator looks up PlaylistVideoDto's Parcelable.Creator. Each call
                    // reads one entity's fields in the order its writeToParcel wrote them.
                    entities.add(parcelableCreator<PlaylistVideoDto>().createFromParcel(parcel))
                }
                return PlaylistEntitiesResponseDto(entities)
            }

            override fun newArray(size: Int): Array<PlaylistEntitiesResponseDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
