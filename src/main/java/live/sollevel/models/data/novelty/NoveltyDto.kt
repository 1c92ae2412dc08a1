/*
 * Holds one novelty record read from JSON, with two optional timestamps and every other field
 * required, and flattens it into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a Parcel carries no
 * field names. Each nullable Long is preceded by an int flag.
 */
package live.sollevel.models.data.novelty

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoveltyDto(
    @param:Json(name = "id") val id: Long,
    @param:Json(name = "description") val description: String,
    @param:Json(name = "title") val title: String,
    @param:Json(name = "imageUrl") val imageUrl: String,
    @param:Json(name = "isImportant") val isImportant: Boolean,
    @param:Json(name = "publicationDate") val publicationDate: Long?,
    @param:Json(name = "publishedAt") val publishedAt: Long?,
    @param:Json(name = "releaseDate") val releaseDate: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(description)
        dest.writeString(title)
        dest.writeString(imageUrl)
        dest.writeInt(if (isImportant) 1 else 0)
        // Presence flag: 0 means null and nothing follows, 1 means a long follows. For example,
        // publicationDate = null with publishedAt = 7 writes 0, then 1 and 7, so the reader
        // consumes three values before releaseDate.
        if (publicationDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(publicationDate)
        }

        if (publishedAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(publishedAt)
        }
        dest.writeLong(releaseDate)
    }

    internal companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoveltyDto> {
            override fun createFromParcel(parcel: Parcel): NoveltyDto {
                // Named arguments are evaluated in source order, so the reads run in the same
                // sequence as the writes above. The !! holds because writeToParcel writes these
                // strings only from non-null properties.
                return NoveltyDto(
                    id = parcel.readLong(),
                    description = parcel.readString()!!,
                    title = parcel.readString()!!,
                    imageUrl = parcel.readString()!!,
                    isImportant = parcel.readInt() != 0,
                    publicationDate = if (parcel.readInt() == 0) null else parcel.readLong(),
                    publishedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                    releaseDate = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<NoveltyDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
