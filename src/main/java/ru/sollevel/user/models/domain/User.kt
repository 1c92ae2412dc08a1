/*
 * Describes a signed-in account with profile data, notification settings, a Token and optional
 * channel-management data, and carries it between Android components as a Parcel. writeToParcel
 * and createFromParcel share one layout: values go in constructor order, booleans are stored as
 * ints, and each nullable value is preceded by an int flag, 0 for null and 1 for present. Nested
 * Token, FrontendFlags, WebSocket and ManagedChannel values write themselves into the same Parcel
 * at their position. getChannelRole resolves the user's role for a channel, and createDefault
 * builds a placeholder user around a given token.
 */
package ru.sollevel.user.models.domain

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class User(
    val id: String,
    val isTestUser: Boolean,
    val authId: String,
    val hasVKLinks: Boolean?,
    val hasSolleVelLinks: Boolean?,
    val nick: String,
    val hasAvatar: Boolean,
    val avatarUrl: String,
    val isNew: Boolean,
    val isStreamer: Boolean,
    val channelUrl: String?,
    val token: Token,
    val flags: FrontendFlags,
    val authType: String?,
    val mobilePushNotificationsEnabled: Boolean,
    val mailNotificationsEnabled: Boolean,
    val webSocket: WebSocket?,
    val nickColor: Int,
    val paidFunctionsAvailable: Boolean,
    val isReadyToMakeReview: Boolean,
    val managedChannels: List<ManagedChannel>?,
    val createdAt: Long,
    val selfDeleteAt: Long?

) : Parcelable {

    /**
     * Returns the accessRole of the first managed channel whose channelUrl equals the argument;
     * with managedChannels null, empty or lacking a match, the result is AccessRole.NONE.
     */
    fun getChannelRole(channelUrl: String?): AccessRole {
        val role = managedChannels?.find {
            it.channelUrl == channelUrl
        }?.accessRole
        return role ?: AccessRole.NONE
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(if (isTestUser) 1 else 0)
        dest.writeString(authId)
        // A nullable Boolean takes one or two ints: for example false writes 1 then 0, true writes
        // 1 then 1, and null writes only 0.
        if (hasVKLinks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasVKLinks) 1 else 0)
        }
        if (hasSolleVelLinks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasSolleVelLinks) 1 else 0)
        }
        dest.writeString(nick)
        dest.writeInt(if (hasAvatar) 1 else 0)
        dest.writeString(avatarUrl)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeInt(if (isStreamer) 1 else 0)
        dest.writeString(channelUrl)
        // The token's fields are written inline here, and createFromParcel reads them back with
        // Token.CREATOR at the same position.
        token.writeToParcel(dest, flags)
        // The explicit this is needed because the flags parameter of this method hides the flags
        // property.
        this.flags.writeToParcel(dest, flags)
        dest.writeString(authType)
        dest.writeInt(if (mobilePushNotificationsEnabled) 1 else 0)
        dest.writeInt(if (mailNotificationsEnabled) 1 else 0)
        if (webSocket == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            webSocket.writeToParcel(dest, flags)
        }
        dest.writeInt(nickColor)
        dest.writeInt(if (paidFunctionsAvailable) 1 else 0)
        dest.writeInt(if (isReadyToMakeReview) 1 else 0)
        // The list is stored as a presence flag, its size, and then each channel in order; an
        // empty list writes 1 then 0 and reads back as an empty list, not null.
        if (managedChannels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(managedChannels.size)
            managedChannels.forEach { channel ->
                channel.writeToParcel(dest, flags)
            }
        }
        dest.writeLong(createdAt)
        if (selfDeleteAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The flag comes before the value, so createFromParcel reads the int first and only
            // then the long.
            dest.writeLong(selfDeleteAt)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            // Kotlin evaluates the constructor arguments left to right, which keeps these
            // positional reads aligned with the writes; any change to writeToParcel must be
            // mirrored here value for value. A non-null string read back as null fails on the !!
            // assertion.
            override fun createFromParcel(parcel: Parcel): User {
                return User(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    Token.CREATOR.createFromParcel(parcel),
                    parcelableCreator<FrontendFlags>().createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else WebSocket.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This size both preallocates the list and bounds the loop, so it must be
                        // the count written just before the channels.
                        parcel.readInt().let {
                            ArrayList<ManagedChannel>(it).apply {
                                for (i in 0 until it) {
                                    add(
                                        parcelableCreator<ManagedChannel>().createFromParcel(parcel)
                                    )
                                }
                            }
                        }
                    },
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            // Returns an array of the requested length filled with nulls.
            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Only isNew and token come from the caller. Strings are empty, booleans are false, and
         * numbers are zero, while hasVKLinks and hasSolleVelLinks are false rather than null.
         */
        fun createDefault(
            isNew: Boolean,
            token: Token
        ): User {
            return User(
                id = "",
                isTestUser = false,
                authId = "",
                hasVKLinks = false,
                hasSolleVelLinks = false,
                nick = "",
                hasAvatar = false,
                avatarUrl = "",
                isNew = isNew,
                isStreamer = false,
                channelUrl = null,
                token = token,
                flags = FrontendFlags(),
                authType = null,
                mobilePushNotificationsEnabled = false,
                mailNotificationsEnabled = false,
                webSocket = null,
                nickColor = 0,
                paidFunctionsAvailable = false,
                isReadyToMakeReview = false,
                managedChannels = null,
                createdAt = 0,
                selfDeleteAt = null
            )
        }
    }
}
