/*
 * Models one entry of a subscriptions list, which can be either a person or a community, and turns
 * its JSON into the matching Kotlin type. The Deserializer reads the entry's "type" string. It
 * then hands the same JSON back to Gson's context together with the concrete class, so Gson's
 * annotation-driven mapping fills UsersUserXtrType or GroupsGroupFull field by field through the
 * @SerializedName keys. The nested enums of GroupsGroupFull are matched the same way, by their
 * annotated JSON values. Nothing here keeps state between calls, so each entry is decoded on its
 * own.
 */
package com.vk.internal.api.users.dto

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId
import com.vk.internal.api.audio.dto.AudioAudio
import com.vk.internal.api.base.dto.BaseBoolInt
import com.vk.internal.api.base.dto.BaseSex
import com.vk.internal.api.friends.dto.FriendsFriendStatusStatus
import com.vk.internal.api.groups.dto.GroupsGroupAdminLevel
import com.vk.internal.api.groups.dto.GroupsGroupDonut
import com.vk.internal.api.groups.dto.GroupsGroupDonutPaymentInfo
import com.vk.internal.api.groups.dto.GroupsGroupExtendedMarketSections
import com.vk.internal.api.groups.dto.GroupsGroupFullAgeLimits
import com.vk.internal.api.groups.dto.GroupsGroupFullMemberStatus
import com.vk.internal.api.groups.dto.GroupsGroupFullSection
import com.vk.internal.api.groups.dto.GroupsGroupFullShowSuggestions
import com.vk.internal.api.groups.dto.GroupsGroupIsClosed
import com.vk.internal.api.groups.dto.GroupsGroupType
import com.vk.internal.api.textlives.dto.TextlivesTextliveTextpostBlock

import java.lang.reflect.Type

import api.BaseCountry
import api.BaseCropPhoto
import api.BaseObject
import api.BaseOwnerButton

import app.friends.FriendsRequestsMutual

import groups.ActionButton
import groups.Addresses
import groups.AdsEasyPromote
import groups.AppButton
import groups.BanInfo
import groups.ChatsStatus
import groups.ContextUtils
import groups.Counters
import groups.Cover
import groups.Friends
import groups.HeaderState
import groups.LoginConfirmationStatus
import groups.Like
import groups.Market
import groups.MarketServices
import groups.Menu
import groups.Microlanding
import groups.OnlineStatus
import groups.Tariffs
import groups.VkAdminStatus
import groups.WarningNotification
import groups.WorkiActionMenuItem
import groups.WorkiClassifiedsVacancyPrice

import music.MusicAwards

import video.VideoLive

/**
 * The class is sealed, so every subtype lives in this file and a when over an item can cover
 * UsersUserXtrType and GroupsGroupFull without an else branch. Gson cannot instantiate this
 * abstract base by itself, which is why decoding goes through Deserializer. Adding a subtype means
 * adding a branch there as well.
 */
sealed class UsersSubscriptionsItem {
    /**
     * Person entry, chosen when "type" is "profile". Every property except id is nullable, so keys
     * the response leaves out come back as null rather than failing. Gson sets fields by
     * reflection rather than through this constructor, so Kotlin's non-null check on id never
     * runs. A missing "id" therefore leaves it null at runtime. The "type" key that picked this
     * class is also bound to the type property. As a data class, equals and hashCode compare all
     * of these properties.
     */
    data class UsersUserXtrType(
        @SerializedName("id")
        val id: UserId,
        @SerializedName("type")
        val type: UsersUserType?,
        @SerializedName("sex")
        val sex: BaseSex?,
        @SerializedName("screen_name")
        val screenName: String?,
        @SerializedName("photo_50")
        val photo50: String?,
        @SerializedName("photo_100")
        val photo100: String?,
        @SerializedName("online_info")
        val onlineInfo: UsersOnlineInfo?,
        @SerializedName("online")
        val online: BaseBoolInt?,
        @SerializedName("online_mobile")
        val onlineMobile: BaseBoolInt?,
        @SerializedName("online_app")
        val onlineApp: Int?,
        @SerializedName("verified")
        val verified: BaseBoolInt?,
        @SerializedName("trending")
        val trending: BaseBoolInt?,
        @SerializedName("friend_status")
        val friendStatus: FriendsFriendStatusStatus?,
        @SerializedName("mutual")
        val mutual: FriendsRequestsMutual?,
        @SerializedName("deactivated")
        val deactivated: String?,
        @SerializedName("first_name")
        val firstName: String?,
        @SerializedName("hidden")
        val hidden: Int?,
        @SerializedName("last_name")
        val lastName: String?,
        @SerializedName("can_access_closed")
        val canAccessClosed: Boolean?,
        @SerializedName("is_closed")
        val isClosed: Boolean?,
        @SerializedName("is_cached")
        val isCached: Boolean?
    ) : UsersSubscriptionsItem()

    /**
     * Community entry, decoded for "page", "event" and "group". All three share one shape and are
     * told apart only by the type property. As in UsersUserXtrType, only id is non-null in Kotlin,
     * and any absent key stays null. Properties typed Any or List<Any> get Gson's generic tree: by
     * default, JSON objects become maps, arrays become lists and numbers become Double, so callers
     * must cast them. The wall, youlaStatus and youlaPostingMethod properties use the nested enums
     * below.
     */
    data class GroupsGroupFull(
        @SerializedName("id")
        val id: UserId,
        @SerializedName("market")
        val market: Market?,
        @SerializedName("market_services")
        val marketServices: MarketServices?,
        @SerializedName("member_status")
        val memberStatus: GroupsGroupFullMemberStatus?,
        @SerializedName("is_adult")
        val isAdult: BaseBoolInt?,
        @SerializedName("is_hidden_from_feed")
        val isHiddenFromFeed: BaseBoolInt?,
        @SerializedName("is_favorite")
        val isFavorite: BaseBoolInt?,
        @SerializedName("is_subscribed")
        val isSubscribed: BaseBoolInt?,
        @SerializedName("city")
        val city: BaseObject?,
        @SerializedName("country")
        val country: BaseCountry?,
        @SerializedName("verified")
        val verified: BaseBoolInt?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("wiki_page")
        val wikiPage: String?,
        @SerializedName("members_count")
        val membersCount: Int?,
        @SerializedName("members_count_text")
        val membersCountText: String?,
        @SerializedName("requests_count")
        val requestsCount: Int?,
        @SerializedName("music_awards")
        val musicAwards: MusicAwards?,
        @SerializedName("video_live_level")
        val videoLiveLevel: Int?,
        @SerializedName("video_live_count")
        val videoLiveCount: Int?,
        @SerializedName("clips_count")
        val clipsCount: Int?,
        @SerializedName("counters")
        val counters: Counters?,
        @SerializedName("textlive")
        val textlive: TextlivesTextliveTextpostBlock?,
        @SerializedName("textlives_count")
        val textlivesCount: Int?,
        @SerializedName("cover")
        val cover: Cover?,
        @SerializedName("can_post")
        val canPost: BaseBoolInt?,
        @SerializedName("can_suggest")
        val canSuggest: BaseBoolInt?,
        @SerializedName("can_upload_story")
        val canUploadStory: BaseBoolInt?,
        @SerializedName("can_upload_doc")
        val canUploadDoc: BaseBoolInt?,
        @SerializedName("can_upload_video")
        val canUploadVideo: BaseBoolInt?,
        @SerializedName("can_upload_clip")
        val canUploadClip: BaseBoolInt?,
        @SerializedName("can_see_all_posts")
        val canSeeAllPosts: BaseBoolInt?,
        @SerializedName("can_create_topic")
        val canCreateTopic: BaseBoolInt?,
        @SerializedName("activity")
        val activity: String?,
        @SerializedName("fixed_post")
        val fixedPost: Int?,
        @SerializedName("has_photo")
        val hasPhoto: BaseBoolInt?,
        @SerializedName("crop_photo")
        val cropPhoto: BaseCropPhoto?,
        @SerializedName("status")
        val status: String?,
        @SerializedName("status_audio")
        val statusAudio: AudioAudio?,
        @SerializedName("main_album_id")
        val mainAlbumId: Int?,
        @SerializedName("links")
        val links: List<Any>?,
        @SerializedName("contacts")
        val contacts: List<Any>?,
        @SerializedName("wall")
        val wall: Wall?,
        @SerializedName("site")
        val site: String?,
        @SerializedName("main_section")
        val mainSection: GroupsGroupFullSection?,
        @SerializedName("secondary_section")
        val secondarySection: GroupsGroupFullSection?,
        @SerializedName("trending")
        val trending: BaseBoolInt?,
        @SerializedName("can_message")
        val canMessage: BaseBoolInt?,
        @SerializedName("is_messages_blocked")
        val isMessagesBlocked: BaseBoolInt?,
        @SerializedName("can_send_notify")
        val canSendNotify: BaseBoolInt?,
        @SerializedName("online_status")
        val onlineStatus: OnlineStatus?,
        @SerializedName("invited_by")
        val invitedBy: Int?,
        @SerializedName("age_limits")
        val ageLimits: GroupsGroupFullAgeLimits?,
        @SerializedName("ban_info")
        val banInfo: BanInfo?,
        @SerializedName("action_button")
        val actionButton: ActionButton?,
        @SerializedName("author_id")
        val authorId: Int?,
        @SerializedName("phone")
        val phone: String?,
        @SerializedName("has_market_app")
        val hasMarketApp: Boolean?,
        @SerializedName("using_welleza_market_app")
        val usingWellezaMarketApp: Boolean?,
        @SerializedName("is_market_cart_enabled")
        val isMarketCartEnabled: Boolean?,
        @SerializedName("is_widget_messages_enabled")
        val isWidgetMessagesEnabled: Boolean?,
        @SerializedName("welleza_can_transfer")
        val wellezaCanTransfer: Boolean?,
        @SerializedName("welleza_receiver_id")
        val wellezaReceiverId: Int?,
        @SerializedName("has_group_channel")
        val hasGroupChannel: Boolean?,
        @SerializedName("group_channel")
        val groupChannel: Any?,
        @SerializedName("addresses")
        val addresses: Addresses?,
        @SerializedName("is_subscribed_podcasts")
        val isSubscribedPodcasts: Boolean?,
        @SerializedName("can_subscribe_podcasts")
        val canSubscribePodcasts: Boolean?,
        @SerializedName("is_subscribed_stories")
        val isSubscribedStories: Boolean?,
        @SerializedName("can_subscribe_stories")
        val canSubscribeStories: Boolean?,
        @SerializedName("is_subscribed_textlives")
        val isSubscribedTextlives: Boolean?,
        @SerializedName("can_subscribe_posts")
        val canSubscribePosts: Boolean?,
        @SerializedName("live_covers")
        val liveCovers: ContextUtils?,
        @SerializedName("vk_admin_status")
        val vkAdminStatus: VkAdminStatus?,
        @SerializedName("menu")
        val menu: Menu?,
        @SerializedName("warning_notification")
        val warningNotification: WarningNotification?,
        @SerializedName("create_date")
        val createDate: Int?,
        @SerializedName("donut")
        val donut: GroupsGroupDonut?,
        @SerializedName("donut_payment_info")
        val donutPaymentInfo: GroupsGroupDonutPaymentInfo?,
        @SerializedName("can_post_donut")
        val canPostDonut: Int?,
        @SerializedName("can_see_members")
        val canSeeMembers: Boolean?,
        @SerializedName("msg_push_allowed")
        val msgPushAllowed: BaseBoolInt?,
        @SerializedName("chats_status")
        val chatsStatus: ChatsStatus?,
        @SerializedName("can_report")
        val canReport: BaseBoolInt?,
        @SerializedName("is_business")
        val isBusiness: String?,
        @SerializedName("is_business_category")
        val isBusinessCategory: Boolean?,
        @SerializedName("microlanding")
        val microlanding: Microlanding?,
        @SerializedName("tariffs")
        val tariffs: Tariffs?,
        @SerializedName("verification_end_time")
        val verificationEndTime: Int?,
        @SerializedName("can_manage")
        val canManage: Boolean?,
        @SerializedName("has_suggestions")
        val hasSuggestions: BaseBoolInt?,
        @SerializedName("show_suggestions")
        val showSuggestions: GroupsGroupFullShowSuggestions?,
        @SerializedName("can_view_stats")
        val canViewStats: Boolean?,
        @SerializedName("can_view_post_reach_stats")
        val canViewPostReachStats: Boolean?,
        @SerializedName("stories_archive_count")
        val storiesArchiveCount: Int?,
        @SerializedName("ads_easy_promote")
        val adsEasyPromote: AdsEasyPromote?,
        @SerializedName("ads_easy_promote_allowed")
        val adsEasyPromoteAllowed: Boolean?,
        @SerializedName("ads_posting_restricted_today")
        val adsPostingRestrictedToday: Int?,
        @SerializedName("ads_market_autopromote_allowed")
        val adsMarketAutopromoteAllowed: Boolean?,
        @SerializedName("ads_market_easy_promote")
        val adsMarketEasyPromote: Any?,
        @SerializedName("ads_market_autopromote_reasons_not_allowed")
        val adsMarketAutopromoteReasonsNotAllowed: Any?,
        @SerializedName("ads_market_services_autopromote_reasons_not_allowed")
        val adsMarketServicesAutopromoteReasonsNotAllowed: Any?,
        @SerializedName("ads_market_services_autopromote_allowed")
        val adsMarketServicesAutopromoteAllowed: Boolean?,
        @SerializedName("ads_market_services_easy_promote")
        val adsMarketServicesEasyPromote: Any?,
        @SerializedName("ads_easy_promote_reasons_not_allowed")
        val adsEasyPromoteReasonsNotAllowed: Any?,
        @SerializedName("can_see_invite_links")
        val canSeeInviteLinks: Boolean?,
        @SerializedName("subject_id")
        val subjectId: Int?,
        @SerializedName("public_category")
        val publicCategory: Int?,
        @SerializedName("public_subcategory")
        val publicSubcategory: Int?,
        @SerializedName("installed_apps_count")
        val installedAppsCount: Int?,
        @SerializedName("like")
        val like: Like?,
        @SerializedName("login_confirmation_status")
        val loginConfirmationStatus: LoginConfirmationStatus?,
        @SerializedName("youla_status")
        val youlaStatus: YoulaStatus?,
        @SerializedName("extended_market")
        val extendedMarket: GroupsGroupExtendedMarketSections?,
        @SerializedName("youla_use_wallpost_redirect")
        val youlaUseWallpostRedirect: Boolean?,
        @SerializedName("youla_use_wallpost_redirect_onboarding")
        val youlaUseWallpostRedirectOnboarding: Boolean?,
        @SerializedName("youla_wallpost_redirect_miniapp_url")
        val youlaWallpostRedirectMiniappUrl: String?,
        @SerializedName("classifieds_antibaraholka_design_version")
        val classifiedsAntibaraholkaDesignVersion: Int?,
        @SerializedName("is_youla_posting_to_wall_allowed")
        val isYoulaPostingToWallAllowed: Boolean?,
        @SerializedName("has_unseen_stories")
        val hasUnseenStories: Boolean?,
        @SerializedName("worki_use_wallpost_redirect")
        val workiUseWallpostRedirect: Boolean?,
        @SerializedName("category2")
        val category2: Int?,
        @SerializedName("friends")
        val friends: Friends?,
        @SerializedName("deactivated_message")
        val deactivatedMessage: String?,
        @SerializedName("worki_action_menu_item")
        val workiActionMenuItem: WorkiActionMenuItem?,
        @SerializedName("is_clips_notifications_ignored")
        val isClipsNotificationsIgnored: Boolean?,
        @SerializedName("youla_posting_method")
        val youlaPostingMethod: YoulaPostingMethod?,
        @SerializedName("targ_artist_id")
        val targArtistId: String?,
        @SerializedName("is_government_organization")
        val isGovernmentOrganization: Boolean?,
        @SerializedName("worki_classifieds_vacancy_price")
        val workiClassifiedsVacancyPrice: WorkiClassifiedsVacancyPrice?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("screen_name")
        val screenName: String?,
        @SerializedName("is_closed")
        val isClosed: GroupsGroupIsClosed?,
        @SerializedName("type")
        val type: GroupsGroupType?,
        @SerializedName("is_admin")
        val isAdmin: BaseBoolInt?,
        @SerializedName("admin_level")
        val adminLevel: GroupsGroupAdminLevel?,
        @SerializedName("is_member")
        val isMember: BaseBoolInt?,
        @SerializedName("is_advertiser")
        val isAdvertiser: BaseBoolInt?,
        @SerializedName("start_date")
        val startDate: Int?,
        @SerializedName("finish_date")
        val finishDate: Int?,
        @SerializedName("deactivated")
        val deactivated: String?,
        @SerializedName("photo_50")
        val photo50: String?,
        @SerializedName("photo_100")
        val photo100: String?,
        @SerializedName("photo_200")
        val photo200: String?,
        @SerializedName("photo_200_orig")
        val photo200Orig: String?,
        @SerializedName("photo_400")
        val photo400: String?,
        @SerializedName("photo_400_orig")
        val photo400Orig: String?,
        @SerializedName("photo_max")
        val photoMax: String?,
        @SerializedName("photo_max_orig")
        val photoMaxOrig: String?,
        @SerializedName("est_date")
        val estDate: String?,
        @SerializedName("public_date_label")
        val publicDateLabel: String?,
        @SerializedName("photo_max_size")
        val photoMaxSize: HeaderState?,
        @SerializedName("app_button")
        val appButton: AppButton?,
        @SerializedName("app_buttons")
        val appButtons: List<AppButton>?,
        @SerializedName("is_video_live_notifications_blocked")
        val isVideoLiveNotificationsBlocked: BaseBoolInt?,
        @SerializedName("video_live")
        val videoLive: VideoLive?,
        @SerializedName("had_torch")
        val hadTorch: Boolean?,
        @SerializedName("audio_artist_id")
        val audioArtistId: String?,
        @SerializedName("audio_curator_id")
        val audioCuratorId: Int?,
        @SerializedName("buttons")
        val buttons: List<BaseOwnerButton>?,
        @SerializedName("is_cached")
        val isCached: Boolean?
    ) : UsersSubscriptionsItem() {
        // Decoded from "youla_status". Gson matches the JSON value against the @SerializedName
        // strings and reads enum tokens as strings, so both 1 and "1" give EXTENDED. A value with
        // no matching constant, such as 3, yields null rather than an error. The value property
        // holds the same number and plays no part in decoding.
        enum class YoulaStatus(
            private val `value`: Int
        ) {
            /**
             * The annotation text, not the constant name, has to match the JSON, so renaming OFF
             * leaves decoding of 0 unchanged.
             */
            @SerializedName("0")
            OFF(0),
            @SerializedName("1")
            EXTENDED(1),
            /**
             * Here the ordinal happens to equal value, but decoding goes by the annotation.
             * Reordering the constants would change ordinal without changing what 2 decodes to.
             */
            @SerializedName("2")
            BASIC(2),
        }

        // Decoded from "wall" under the same rules as YoulaStatus. The values 0 to 3 map to
        // DISABLED, OPEN, LIMITED and RESTRICTED by annotation, and any other number leaves wall
        // null. Renaming a constant does not change decoding, but editing an annotation does.
        enum class Wall(
            private val `value`: Int
        ) {
            /**
             * Zero is a real constant here, so a JSON 0 gives DISABLED. That is distinct from a
             * missing key, which leaves wall null.
             */
            @SerializedName("0")
            DISABLED(0),
            @SerializedName("1")
            OPEN(1),
            @SerializedName("2")
            LIMITED(2),
            /**
             * RESTRICTED is the highest mapped value, so a 4 decodes to null, not to RESTRICTED.
             */
            @SerializedName("3")
            RESTRICTED(3),
        }

        // Decoded from "youla_posting_method" by exact lowercase strings. "POST" or "Post" would
        // not find POST and would give null. Unlike the two numeric enums, value here is a String
        // equal to the annotation text.
        enum class YoulaPostingMethod(
            private val `value`: String
        ) {
            /**
             * POST is chosen only by the exact string "post". A JSON number here matches nothing
             * and gives null.
             */
            @SerializedName("post")
            POST("post"),
            @SerializedName("form")
            FORM("form"),
            /**
             * The JSON text uses underscores and must match exactly, so "redirect-to-miniapp"
             * would decode to null.
             */
            @SerializedName("redirect_to_miniapp")
            REDIRECT_TO_MINIAPP("redirect_to_miniapp"),
            /**
             * DEFAULT is an ordinary constant for the JSON string "default". Gson does not pick it
             * when the value is absent or unknown; both of those cases give null.
             */
            @SerializedName("default")
            DEFAULT("default"),
        }
    }

    // Picks the concrete subtype from the "type" field of the JSON object.
    class Deserializer : JsonDeserializer<UsersSubscriptionsItem> {
        /**
         * Once registered for UsersSubscriptionsItem, Gson calls this for each such element it
         * meets, for instance each entry of a list of items. It builds no object itself. It picks
         * a class and asks context to decode the same json as that class, so that class's own
         * field mapping applies. The type parameter is not read, so the choice rests only on the
         * JSON.
         */
        override fun deserialize(
            json: JsonElement,
            type: Type?,
            context: JsonDeserializationContext
        ): UsersSubscriptionsItem {
            // json must be a JSON object, otherwise asJsonObject throws IllegalStateException. If
            // the "type" key is missing, get returns null and the asString call throws
            // NullPointerException. A JSON null there throws UnsupportedOperationException
            // instead. A number such as 5 is read as the string "5" and then falls to the else
            // branch.
            val typeName = json.asJsonObject.get("type").asString
            // Matching is exact and case-sensitive. For example, {"type":"event",...} takes the
            // third branch and comes back as GroupsGroupFull, with the same "type" value also
            // bound to its type property. {"type":"app"} reaches else and throws with the message
            // "no mapping for the type:app", which propagates out and ends the parse of the
            // surrounding response. A new kind of entry needs a branch here, plus a new subtype if
            // its shape differs.
            when (typeName) {
                "profile" -> return context.deserialize<UsersUserXtrType>(json, UsersUserXtrType::class.java)
                "page" -> return context.deserialize<GroupsGroupFull>(json, GroupsGroupFull::class.java)
                "event" -> return context.deserialize<GroupsGroupFull>(json, GroupsGroupFull::class.java)
                "group" -> return context.deserialize<GroupsGroupFull>(json, GroupsGroupFull::class.java)
                else -> throw IllegalStateException("no mapping for the type:$typeName")
            }
        }
    }
}
