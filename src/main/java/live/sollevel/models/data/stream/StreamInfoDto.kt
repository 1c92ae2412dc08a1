/*
 * Describes a stream in the server's JSON and makes it Parcelable, so it can be passed between
 * Android components. Moshi's generated adapter fills the nested CountDto and UserChatSettingsDto,
 * with its Mode, from the objects under "count" and "chatSettings". A null or missing value for a
 * non-null property such as id, count, chatSettings or createdAt makes the adapter throw
 * JsonDataException. Nullable ones such as startTime, data, streamSlot or the four ws channel
 * names may hold null. Parcelize writes each property in declaration order, so every nested type
 * held here is Parcelable as well.
 */
package live.sollevel.models.data.stream

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import live.vkplay.models.data.accessrestriction.AccessRestrictionsDto
import live.vkplay.models.data.accessrestriction.SubscriptionLevelForContent
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.host.HostForStreamerDto
import live.sollevel.models.data.slots.SlotDto
import live.sollevel.models.data.textblock.TextBlockDto

/**
 * A stream as StreamInfoDtoJsonAdapter reads it. Only category may be absent from the JSON. The
 * properties hostApiForStreamer and subscriptionLevelStream read JSON keys with different names.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class StreamInfoDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "donationUrl")
    val donationUrl: String,
    @Json(name = "category")
    val category: Category? = null,
    @Json(name = "isOnline")
    val isOnline: Boolean,
    @Json(name = "isEnded")
    val isEnded: Boolean,
    @Json(name = "isLiked")
    val isLiked: Boolean?,
    @Json(name = "startTime")
    val startTime: Long?,
    @Json(name = "endTime")
    val endTime: Long?,
    @Json(name = "count")
    val count: CountDto,
    @Json(name = "title")
    val title: String,
    @Json(name = "data")
    val data: List<PlaybackDataDto>?,
    @Json(name = "titleData")
    val titleData: List<TextBlockDto>?,
    @Json(name = "previewUrl")
    val previewUrl: String,
    @Json(name = "hostForStreamer")
    val hostApiForStreamer: HostForStreamerDto?,
    @Json(name = "chatSettings")
    val chatSettings: UserChatSettingsDto,
    @Json(name = "isBlackListedByUser")
    val isBlackListedByUser: Boolean,
    @Json(name = "hasChatPinnedMessage")
    val hasChatPinnedMessage: Boolean?,
    @Json(name = "isHidden")
    val isHidden: Boolean?,
    @Json(name = "accessRestrictions")
    val accessRestrictions: AccessRestrictionsDto,
    @Json(name = "subscriptionLevel")
    val subscriptionLevelStream: SubscriptionLevelForContent?,
    @Json(name = "subscriptionLevels")
    val subscriptionLevels: List<SubscriptionLevelForContent>?,
    @Json(name = "createdAt")
    val createdAt: Long,
    @Json(name = "plannedAt")
    val plannedAt: Long?,
    @Json(name = "streamSlot")
    val streamSlot: SlotDto?,
    @Json(name = "wsStreamSlotChannel")
    val wsStreamSlotChannel: String?,
    @Json(name = "wsStreamSlotChannelPrivate")
    val wsStreamSlotChannelPrivate: String?,
    @Json(name = "wsChatSlotChannel")
    val wsChatSlotChannel: String?,
    @Json(name = "wsChatSlotChannelPrivate")
    val wsChatSlotChannelPrivate: String?,
) : Parcelable {

    // Viewer and like counters read from "count". viewers must be present and non-null. likes may
    // be null, so {"viewers": 12, "likes": null} yields viewers 12 and likes null, and any reader
    // that shows a number has to choose a value for the missing likes itself.
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class CountDto(
        @Json(name = "viewers")
        val viewers: Long,
        @Json(name = "likes")
        val likes: Long?,
    ) : Parcelable

    /**
     * The chat limits of the stream for the current user. allowed and the three cooldowns before
     * anyMessageTimeout may be null.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class UserChatSettingsDto(
        @Json(name = "allowed")
        val allowed: Boolean?,
        @Json(name = "allowAccess")
        val allowAccess: AllowAccess,
        @Json(name = "allowAccessAfter")
        val allowAccessAfter: Long?,
        @Json(name = "remainingTime")
        val remainingTime: Long?,
        @Json(name = "slowmodeCooldown")
        val slowmodeCooldown: Long?,
        @Json(name = "anyMessageTimeout")
        val anyMessageTimeout: Long,
        @Json(name = "sameMessageTimeout")
        val sameMessageTimeout: Long,
        @Json(name = "mode")
        val mode: Mode,
        @Json(name = "notRestrictable")
        val notRestrictable: Boolean,
    ) : Parcelable {

        /**
         * Who may write in the chat. The code names none of its values, so none are listed here.
         */
        enum class AllowAccess

        /**
         * The chat mode read from "mode". kind must be present. The three restriction flags are
         * nullable, so a flag the server leaves out comes through as null rather than false, and
         * code that reads them has to treat null as its own case.
         */
        @JsonClass(generateAdapter = true)
        @Parcelize
        data class Mode(
            @Json(name = "kind")
            val kind: Kind,
            @Json(name = "isRuEnNumbers")
            val isRuEnNumbers: Boolean?,
            @Json(name = "isCapsProhibited")
            val isCapsProhibited: Boolean?,
            @Json(name = "isLinksProhibited")
            val isLinksProhibited: Boolean?,
        ) : Parcelable {

            /**
             * Chat mode kind. The code names none of its values, so none are listed here.
             */
            enum class Kind
        }
    }
}
