/*
 * Holds one channel's data decoded from the named JSON keys and flattens it into an Android Parcel
 * by hand. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order: booleans as ints, the enum by its name, nested types through their own parcel code, and
 * each nullable nested object behind an int presence flag.
 */
package live.vkplay.models.data.channel

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

import live.sollevel.models.data.channel.RecordShortInfoDto
import live.sollevel.models.data.user.BaseUserDto
import live.vkplay.models.domain.channel.WebSocket
import live.vkplay.models.domain.subscriptionkind.SubscriptionKind

/**
 * The JSON key "state" is held as channelStatus, and streamerActivity is the only property with a
 * default value, null.
 */
@JsonClass(generateAdapter = true)
data class ChannelDto(
    @Json(name = "id") val id: String,
    @Json(name = "count") val count: Count,
    @Json(name = "hasAdultContent") val hasAdultContent: Boolean,
    @Json(name = "isSubscribed") val isSubscribed: Boolean,
    @Json(name = "isBlackListedByUser") val isBlackListedByUser: Boolean,
    @Json(name = "subscriptionKind") val subscriptionKind: SubscriptionKind,
    @Json(name = "hasSubscriptionLevels") val hasSubscriptionLevels: Boolean,
    @Json(name = "owner") val owner: BaseUserDto,
    @Json(name = "channelUrl") val channelUrl: String,
    @Json(name = "description") val description: String?,
    @Json(name = "coverUrl") val coverUrl: String,
    @Json(name = "channelCoverType") val channelCoverType: String,
    @Json(name = "channelCoverImageUrl") val channelCoverImageUrl: String,
    @Json(name = "hasNotifySubscription") val hasNotifySubscription: Boolean,
    @Json(name = "coverRecord") val coverRecord: RecordShortInfoDto?,
    @Json(name = "webSocket") val webSocket: WebSocket?,
    @Json(name = "state") val channelStatus: String,
    @Json(name = "streamerActivity") val streamerActivity: BaseUserDto.StreamerActivity? = null,
    @Json(name = "isClipCreationAllowed") val isClipCreationAllowed: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChannelDto> {
            // Arguments are read by position in constructor order, mirroring writeToParcel.
            // readString()!! throws if a non-null string field was written as null, and valueOf
            // throws IllegalArgumentException if the stored name matches no SubscriptionKind
            // constant.
            override fun createFromParcel(source: Parcel) = ChannelDto(
                source.readString()!!,
                parcelableCreator<Count>().createFromParcel(source),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                SubscriptionKind.valueOf(source.readString()!!),
                source.readInt() != 0,
                BaseUserDto.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                if (source.readInt() == 0) null else RecordShortInfoDto.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else WebSocket.CREATOR.createFromParcel(source),
                source.readString()!!,
                if (source.readInt() == 0) null else BaseUserDto.StreamerActivity.CREATOR.createFromParcel(source),
                source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ChannelDto>(size)
        }
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        count.writeToParcel(this, flags)
        // Each boolean becomes 1 or 0 and is read back with != 0, so any nonzero int reads as
        // true.
        writeInt((if (hasAdultContent) 1 else 0))
        writeInt((if (isSubscribed) 1 else 0))
        writeInt((if (isBlackListedByUser) 1 else 0))
        // Stored by constant name and rebuilt with valueOf on read.
        writeString(subscriptionKind.name)
        writeInt((if (hasSubscriptionLevels) 1 else 0))
        owner.writeToParcel(this, flags)
        writeString(channelUrl)
        // The only nullable string: writeString accepts null, and the matching readString in the
        // reader has no !!.
        writeString(description)
        writeString(coverUrl)
        writeString(channelCoverType)
        writeString(channelCoverImageUrl)
        writeInt((if (hasNotifySubscription) 1 else 0))
        // Nullable values are prefixed with a presence flag.
        if (coverRecord == null) {
            // For example, a null coverRecord writes just 0, while a present one writes 1 followed
            // by its own fields. The reader checks that flag before calling
            // RecordShortInfoDto.CREATOR.
            writeInt(0)
        } else {
            writeInt(1)
            coverRecord.writeToParcel(this, flags)
        }
        if (webSocket == null) {
            writeInt(0)
        } else {
            writeInt(1)
            webSocket.writeToParcel(this, flags)
        }
        // Written after the flagged nested objects because that is channelStatus's constructor
        // position, which the positional reader depends on.
        writeString(channelStatus)
        if (streamerActivity == null) {
            writeInt(0)
        } else {
            writeInt(1)
            streamerActivity.writeToParcel(this, flags)
        }
        // Last value written, consumed by the final readInt in createFromParcel.
        writeInt((if (isClipCreationAllowed) 1 else 0))
    }
}
