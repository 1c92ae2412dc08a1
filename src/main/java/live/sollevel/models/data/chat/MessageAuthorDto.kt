/*
 * Describes the author of a chat message. It holds an id, nick, avatar flag and URL, optional
 * badge and role lists, an optional nick color, a verified flag and an optional streamer activity.
 * Moshi reads it from JSON, and it is passed as a Parcel. writeToParcel and createFromParcel walk
 * the fields in the same order. Each nullable field or list is preceded by a 0/1 presence int, and
 * each list also carries its size. Badge and Role are nested parcelable records stored in those
 * lists, and each keeps its own matching write and read order.
 */
package live.sollevel.models.data.chat

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.user.BaseUserDto

/**
 * DTO для автора сообщения
 */
@JsonClass(generateAdapter = true)
data class MessageAuthorDto(
    @Json(name = "id") val id: String,
    @Json(name = "nick") val nick: String,
    @Json(name = "hasAvatar") val hasAvatar: Boolean,
    @Json(name = "avatarUrl") val avatarUrl: String,
    @Json(name = "badges") val badges: List<Badge>?,
    @Json(name = "roles") val roles: List<Role>?,
    @Json(name = "nickColor") val nickColor: Int?,
    @Json(name = "isVerifiedStreamer") val isVerifiedStreamer: Boolean = false,
    @Json(name = "streamerActivity") val streamerActivity: BaseUserDto.StreamerActivity? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the contract with createFromParcel: id, nick, hasAvatar, avatarUrl,
     * badges, roles, nickColor, isVerifiedStreamer, then streamerActivity. Reordering either side
     * misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(nick)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (hasAvatar) 1 else 0)
        parcel.writeString(avatarUrl)
        // For example, null badges write 0, an empty list writes 1 then 0, and two badges write 1,
        // 2, then two Badge records. This keeps null and empty distinct after the round trip.
        if (badges == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(badges.size)
            badges.forEach {
                it.writeToParcel(parcel, i)
            }
        }
        if (roles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roles.size)
            roles.forEach {
                it.writeToParcel(parcel, i)
            }
        }
        // A color value of 0 is written as 1 then 0 and reads back as 0, not null.
        if (nickColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(nickColor)
        }
        // isVerifiedStreamer is non-null, so it gets no presence flag.
        parcel.writeInt(if (isVerifiedStreamer) 1 else 0)
        if (streamerActivity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            streamerActivity.writeToParcel(parcel, i)
        }
    }

    companion object CREATOR : Parcelable.Creator<MessageAuthorDto> {
        override fun createFromParcel(parcel: Parcel): MessageAuthorDto {
            // The !! on id, nick and avatarUrl throws if the parcel holds null at those positions.
            // writeToParcel never writes null there, because those fields are non-null. For each
            // list, the flag is read first, then the size, and then List calls the element creator
            // once per item.
            return MessageAuthorDto(
                id = parcel.readString()!!,
                nick = parcel.readString()!!,
                hasAvatar = parcel.readInt() != 0,
                avatarUrl = parcel.readString()!!,
                badges = if (parcel.readInt() == 0) null else List(parcel.readInt()) { Badge.CREATOR.createFromParcel(parcel) },
                roles = if (parcel.readInt() == 0) null else List(parcel.readInt()) { Role.CREATOR.createFromParcel(parcel) },
                nickColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                isVerifiedStreamer = parcel.readInt() != 0,
                streamerActivity = if (parcel.readInt() == 0) {
                    null
                } else {
                    // This is reached only after a presence flag of 1, matching the branch in
                    // writeToParcel.
                    BaseUserDto.StreamerActivity.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<MessageAuthorDto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * DTO для бейджа
     */
    @JsonClass(generateAdapter = true)
    data class Badge(
        @Json(name = "mediumUrl") val mediumUrl: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, i: Int) {
            // mediumUrl may be null; writeString stores null, and readString returns it.
            parcel.writeString(mediumUrl)
        }

        companion object CREATOR : Parcelable.Creator<Badge> {
            override fun createFromParcel(parcel: Parcel): Badge {
                // Reads the single string that writeToParcel wrote.
                return Badge(mediumUrl = parcel.readString())
            }

            override fun newArray(size: Int): Array<Badge?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * DTO для роли
     */
    @JsonClass(generateAdapter = true)
    data class Role(
        @Json(name = "id") val id: String,
        @Json(name = "name") val name: String,
        @Json(name = "mediumUrl") val mediumUrl: String?,
        @Json(name = "priority") val priority: Int
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The fields are written in the order id, name, mediumUrl, priority, and createFromParcel
         * reads them in that same order.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(mediumUrl)
            parcel.writeInt(priority)
        }

        companion object CREATOR : Parcelable.Creator<Role> {
            override fun createFromParcel(parcel: Parcel): Role {
                // The !! on id and name holds for parcels written by writeToParcel, because both
                // fields are non-null.
                return Role(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    mediumUrl = parcel.readString(),
                    priority = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Role?> {
                return arrayOfNulls(size)
            }
        }
    }
}
