/*
 * Holds a user's basic profile data and moves it across Android parcels by hand. writeToParcel
 * emits the fields in declaration order and BaseUserCreator reads them back in the same order, so
 * any added or reordered field must change both sides together.
 */
package live.vkplay.models.domain.user

import android.os.Parcel
import android.os.Parcelable
import live.vkplay.commonui.verified.StreamerActivityLevel

/**
 * Стандартная информация о пользователе.
 *
 * @property role - роль модератора (если пользователь таковым не является, то будет [ModeratorRole.NONE]).
 * @property isVerifiedStreamer - является ли пользователь подтверждённым стримером.
 * @property streamerActivity - уровень активности стримера.
 */
data class BaseUser(
    val id: String = "",
    val nick: String = "",
    val hasAvatar: Boolean = false,
    val avatarUrl: String = "",
    val nickColor: Int = 0,
    val role: ModeratorRole = ModeratorRole.NONE,
    val isVerifiedStreamer: Boolean = false,
    val streamerActivity: StreamerActivityLevel? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(id)
        dest.writeString(nick)
        dest.writeInt(if (hasAvatar) 1 else 0)
        dest.writeString(avatarUrl)
        dest.writeInt(nickColor)
        // Enums travel by name, and valueOf on the reading side throws IllegalArgumentException
        // for a name it does not know.
        dest.writeString(role.name)
        dest.writeInt(if (isVerifiedStreamer) 1 else 0)
        val _streamerActivity = streamerActivity
        // A 0/1 flag comes before the optional level so the reader knows whether a name string
        // follows.
        if (_streamerActivity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(_streamerActivity.name)
        }
    }

    class BaseUserCreator : Parcelable.Creator<BaseUser> {
        /**
         * Arguments are positional and consume the parcel in writeToParcel's order; the non-null
         * assertions fail if a string slot held null.
         */
        override fun createFromParcel(parcel: Parcel): BaseUser = BaseUser(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt(),
            ModeratorRole.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else StreamerActivityLevel.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<BaseUser?> = kotlin.arrayOfNulls(size)
    }

    companion object BaseUserCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseUser> = BaseUserCreator()

        fun createDefault() = BaseUser()
    }
}
