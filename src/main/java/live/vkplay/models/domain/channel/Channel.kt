/*
 * Channel carries a channel's data for the UI, and every property has a default, so `Channel()`
 * builds a placeholder whose owner comes from `BaseUser.createDefault()`. It implements
 * `Parcelable` by hand. `writeToParcel` writes the fields in a fixed order, and
 * `ChannelCreator.createFromParcel` reads them back in exactly that order. Booleans travel as ints
 * 1/0 and enums as their `name` strings. Each nullable nested object is preceded by an int
 * presence flag, while `BaseUser`, `WebSocket` and `Appearance` write their own fields inline into
 * the same parcel. Adding, removing or reordering a field must be done identically in both
 * methods, or every later read shifts and gets the wrong value.
 */
package live.vkplay.models.domain.channel

import android.os.Parcel
import android.os.Parcelable
import live.vkplay.commonui.verified.StreamerActivityLevel
import live.vkplay.models.data.channel.ChannelCoverType
import live.vkplay.models.domain.subscriptionkind.SubscriptionKind
import live.vkplay.models.domain.user.BaseUser

data class Channel(
    /** id канала */
    val channelId: String = "",
    /** ссылка на канал */
    val channelUrl: String = "",
    /** Описание канала */
    val description: String? = null,
    /** Содержит контент 18+ */
    val hasAdultContent: Boolean = false,
    /** Владелец канала */
    val owner: BaseUser = BaseUser.createDefault(),
    /** Пользователь является владельцем */
    val isOwner: Boolean = false,
    /** Условие для просмотра канала */
    val subscriptionKind: SubscriptionKind = SubscriptionKind.NONE,
    /** Наличие уровней подписки у канала */
    val hasSubscriptionLevels: Boolean = false,
    /** Количество подписчиков канала */
    val subscribers: Long = 0,
    /** Обложка канала */
    val coverUrlChannel: String = "",
    /** Пользователь заблокирован */
    val isBlackListedByUser: Boolean = false,
    /** Тип обложки канала */
    val channelCoverType: ChannelCoverType = ChannelCoverType.DEFAULT,
    /** Ссылка на обложку для канала */
    val channelCoverImageUrl: String = "",
    /** Включено ли уведомление о подписке на канал */
    val hasNotifySubscription: Boolean = false,
    /** Обложка стрима канала */
    val coverRecordId: String? = null,
    /** Данные для доступа к вебсокету */
    val webSocket: WebSocket? = null,
    /** Статус онлайна канала */
    val channelStatus: ChannelStatus = ChannelStatus.OFFLINE,
    /** Статус активности владельца */
    val streamerActivity: StreamerActivityLevel? = null,
    /** Данные об авторе канала */
    val appearance: Appearance? = null,
    /** Пользователь подписан */
    val isSubscribed: Boolean = false,
    /** Разрешено создание клипов */
    val isClipCreationAllowed: Boolean = false,
) : Parcelable {

    /**
     * Returns 0, meaning the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract with `createFromParcel`. For example, the int written
     * for `isOwner` must come right after the owner's own fields, because the reader expects it
     * there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channelId)
        out.writeString(channelUrl)
        // `writeString` accepts null, and the reader takes this value with plain `readString()`,
        // so a null description stays null instead of becoming "".
        out.writeString(description)
        out.writeInt(if (hasAdultContent) 1 else 0)
        // The owner has no presence flag because the property is non-null; its fields are read
        // back inline by `BaseUser.CREATOR`.
        owner.writeToParcel(out, flags)
        out.writeInt(if (isOwner) 1 else 0)
        // Enums are written by `name` and restored with `valueOf`, so renaming a constant changes
        // the stored text, and an unknown name makes `valueOf` throw `IllegalArgumentException`.
        out.writeString(subscriptionKind.name)
        out.writeInt(if (hasSubscriptionLevels) 1 else 0)
        out.writeLong(subscribers)
        out.writeString(coverUrlChannel)
        out.writeInt(if (isBlackListedByUser) 1 else 0)
        out.writeString(channelCoverType.name)
        out.writeString(channelCoverImageUrl)
        out.writeInt(if (hasNotifySubscription) 1 else 0)
        out.writeString(coverRecordId)
        // Presence flag: 0 alone for null, or 1 followed by the object's own fields. The reader
        // checks `readInt() == 0` before deciding whether to read further.
        if (webSocket == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            webSocket.writeToParcel(out, flags)
        }
        out.writeString(channelStatus.name)
        // Only the enum name follows the flag, so the reader does a `readString` and then a
        // `valueOf`.
        if (streamerActivity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(streamerActivity.name)
        }
        if (appearance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            appearance.writeToParcel(out, flags)
        }
        // These two flags are the last values, so the reader must take them after the optional
        // appearance block.
        out.writeInt(if (isSubscribed) 1 else 0)
        out.writeInt(if (isClipCreationAllowed) 1 else 0)
    }

    /**
     * Author data shown for the channel, parcelled as nick, nickColor, avatarUrl in that order.
     */
    data class Appearance(
        val nick: String,
        val nickColor: Int,
        val avatarUrl: String,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(nick)
            out.writeInt(nickColor)
            out.writeString(avatarUrl)
        }

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Appearance> = AppearanceCreator()

            class AppearanceCreator : Parcelable.Creator<Appearance> {

                override fun createFromParcel(input: Parcel): Appearance {
                    // A null nick or avatar URL read from the parcel becomes "" through
                    // `orEmpty()`.
                    return Appearance(
                        nick = input.readString().orEmpty(),
                        nickColor = input.readInt(),
                        avatarUrl = input.readString().orEmpty()
                    )
                }

                override fun newArray(size: Int): Array<out Appearance?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Suppress("unused")
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = ChannelCreator()

        class ChannelCreator : Parcelable.Creator<Channel> {

            override fun createFromParcel(input: Parcel): Channel {
                // Reads in the same order as `writeToParcel`. Non-null string fields turn a null
                // into "", while `description` and `coverRecordId` keep null. A flag of 0 skips a
                // nested object entirely and leaves the field null.
                return Channel(
                    channelId = input.readString().orEmpty(),
                    channelUrl = input.readString().orEmpty(),
                    description = input.readString(),
                    hasAdultContent = input.readInt() != 0,
                    owner = BaseUser.CREATOR.createFromParcel(input),
                    isOwner = input.readInt() != 0,
                    subscriptionKind = SubscriptionKind.valueOf(input.readString().orEmpty()),
                    hasSubscriptionLevels = input.readInt() != 0,
                    subscribers = input.readLong(),
                    coverUrlChannel = input.readString().orEmpty(),
                    isBlackListedByUser = input.readInt() != 0,
                    channelCoverType = ChannelCoverType.valueOf(input.readString().orEmpty()),
                    channelCoverImageUrl = input.readString().orEmpty(),
                    hasNotifySubscription = input.readInt() != 0,
                    coverRecordId = input.readString(),
                    webSocket = if (input.readInt() == 0) null else WebSocket.CREATOR.createFromParcel(input),
                    channelStatus = ChannelStatus.valueOf(input.readString().orEmpty()),
                    streamerActivity = if (input.readInt() == 0) null else StreamerActivityLevel.valueOf(input.readString().orEmpty()),
                    appearance = if (input.readInt() == 0) null else Appearance.CREATOR.createFromParcel(input),
                    isSubscribed = input.readInt() != 0,
                    isClipCreationAllowed = input.readInt() != 0,
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<out Channel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
