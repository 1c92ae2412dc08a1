/*
 * Holds one playlist as returned in JSON, with a nested channel, an optional category and every
 * other field required, and flattens it into an Android Parcel and back. The nested objects are
 * written inline through their own writeToParcel and read back through their CREATOR. So the write
 * and read sequences here, and those of SmallChannelDto and Category, must stay in step.
 */
package live.sollevel.models.data.playlist

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.channel.SmallChannelDto

@JsonClass(generateAdapter = true)
data class PlaylistDto(
    @param:Json(name = "id") val id: String,
    @param:Json(name = "isCustomCover") val isCustomCover: Boolean,
    @param:Json(name = "channel") val channel: SmallChannelDto,
    @param:Json(name = "title") val title: String,
    @param:Json(name = "isHidden") val isHidden: Boolean,
    @param:Json(name = "orderNum") val orderNum: Int,
    @param:Json(name = "entityCount") val entityCount: Int,
    @param:Json(name = "coverUrl") val coverUrl: String,
    @param:Json(name = "category") val category: Category?,
    @param:Json(name = "createdAt") val createdAt: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(if (isCustomCover) 1 else 0)
        // Written inline with no class name, so the reader must call SmallChannelDto.CREATOR
        // directly at this same position.
        channel.writeToParcel(dest, flags)
        dest.writeString(title)
        dest.writeInt(if (isHidden) 1 else 0)
        dest.writeInt(orderNum)
        dest.writeInt(entityCount)
        dest.writeString(coverUrl)
        // Flag 0 means no category and nothing follows. Flag 1 is followed by the category's own
        // fields, which Category.CREATOR reads back.
        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            category.writeToParcel(dest, flags)
        }
        dest.writeLong(createdAt)
    }

    internal companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaylistDto> {
            // Booleans come back as readInt() != 0, matching the 1 or 0 written above.
            override fun createFromParcel(source: Parcel): PlaylistDto = PlaylistDto(
                id = source.readString()!!,
                isCustomCover = source.readInt() != 0,
                channel = SmallChannelDto.CREATOR.createFromParcel(source),
                title = source.readString()!!,
                isHidden = source.readInt() != 0,
                orderNum = source.readInt(),
                entityCount = source.readInt(),
                coverUrl = source.readString()!!,
                category = if (source.readInt() == 0) null else Category.CREATOR.createFromParcel(source),
                createdAt = source.readLong()
            )

            override fun newArray(size: Int): Array<PlaylistDto?> = arrayOfNulls(size)
        }
    }
}
