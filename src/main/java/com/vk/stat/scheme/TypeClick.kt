/*
 * Describes one click event for statistics as a Gson-mapped data class. It holds the clicked item,
 * an optional position, and at most one typed payload chosen from many nullable fields. The create
 * factory inspects the payload's runtime class, fills the matching field and sets the type
 * discriminator, so a reader of the JSON knows which key holds the details. Each Type value that
 * create uses serializes to the same string as the JSON key of the field it is paired with. The
 * object itself implements the event product payload interface, so it can be passed wherever that
 * interface is expected.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName
import app.stat.items.BadgesItem
import statitems.FriendEntrypointBlockItem
import app.stat.items.OwnerButtonAppClick

data class TypeClick(
    @SerializedName("item")
    val item: SchemeStat.EventItem,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("type")
    val type: Type? = null,
    @SerializedName("type_im_item")
    val typeImItem: SchemeStat.TypeImItem? = null,
    @SerializedName("type_market_item")
    val typeMarketItem: SchemeStat.TypeMarketItem? = null,
    @SerializedName("type_market_marketplace_item")
    val typeMarketMarketplaceItem: SchemeStat.TypeMarketMarketplaceItem? = null,
    @SerializedName("type_superapp_screen_item")
    val typeSuperappScreenItem: SchemeStat.TypeSuperappScreenItem? = null,
    @SerializedName("type_mini_app_item")
    val typeMiniAppItem: SchemeStat.TypeMiniAppItem? = null,
    @SerializedName("type_click_item")
    val typeClickItem: SchemeStat.TypeClickItem? = null,
    @SerializedName("type_click_preference_item")
    val typeClickPreferenceItem: SchemeStat.TypeClickPreferenceItem? = null,
    @SerializedName("type_ui_hint_item")
    val typeUiHintItem: SchemeStat.TypeUiHintItem? = null,
    @SerializedName("type_clip_viewer_item")
    val typeClipViewerItem: SchemeStat.TypeClipViewerItem? = null,
    @SerializedName("type_superapp_settings_item")
    val typeSuperappSettingsItem: SchemeStat.TypeSuperappSettingsItem? = null,
    @SerializedName("type_jalvidex_conversation_item")
    val typeJalvidexConversationItem: SchemeStat.TypeJalvidexConversationItem? = null,
    @SerializedName("type_jalvidex_reading_item")
    val typeJalvidexReadingItem: SchemeStat.TypeJalvidexReadingItem? = null,
    @SerializedName("type_video_pip_item")
    val typeVideoPipItem: SchemeStat.TypeVideoPipItem? = null,
    @SerializedName("type_video_background_listening_item")
    val typeVideoBackgroundListeningItem: SchemeStat.TypeVideoBackgroundListeningItem? = null,
    @SerializedName("type_search_click_item")
    val typeSearchClickItem: SchemeStat.TypeSearchClickItem? = null,
    @SerializedName("type_classifieds_click")
    val typeClassifiedsClick: SchemeStat.TypeClassifiedsClick? = null,
    @SerializedName("type_aliexpress_click")
    val typeAliexpressClick: SchemeStat.TypeAliexpressClick? = null,
    @SerializedName("type_messaging_contact_recommendations_item")
    val typeMessagingContactRecommendationsItem: SchemeStat.TypeMessagingContactRecommendationsItem? = null,
    @SerializedName("type_im_chat_item")
    val typeImChatItem: SchemeStat.TypeImChatItem? = null,
    @SerializedName("type_profile_action_button_item")
    val typeProfileActionButtonItem: SchemeStat.TypeProfileActionButtonItem? = null,
    @SerializedName("type_share_item")
    val typeShareItem: SchemeStat.TypeShareItem? = null,
    @SerializedName("type_question_item")
    val typeQuestionItem: SchemeStat.TypeQuestionItem? = null,
    @SerializedName("type_badges_item")
    val typeBadgesItem: BadgesItem? = null,
    @SerializedName("type_wishlist_item")
    val typeWishlistItem: SchemeStat.TypeWishlistItem? = null,
    @SerializedName("type_owner_button_app_click")
    val typeOwnerButtonAppClick: OwnerButtonAppClick? = null,
    @SerializedName("type_friend_entrypoint_block_item")
    val typeFriendEntrypointBlockItem: FriendEntrypointBlockItem? = null,
) : SchemeStat.EventProductMain.EventProductPayload {
    // Marker type for what create accepts. Because the parameter is typed Payload?, a value
    // reaches one of the branches below only if its class implements this interface. The interface
    // declares no members, so matching relies entirely on runtime class checks.
    interface Payload

    // Holds the one factory in this class that keeps type and the payload fields consistent.
    companion object {
        /** Builds a click event whose [type] and matching typed field follow the payload's class. */
        fun create(item: SchemeStat.EventItem, position: Int? = null, payload: Payload? = null) = when (payload) {
            // With no payload, type stays null along with every typed field. Otherwise the
            // branches are tried top to bottom and the first matching is check wins, so a class
            // implementing several of these types is filed under the earliest one. Each branch
            // copies item and position unchanged and fills exactly one typed field. Example:
            // create(item, 3, share), where share is a SchemeStat.TypeShareItem, gives type =
            // TYPE_SHARE_ITEM, typeShareItem = share, position = 3, and leaves all other typed
            // fields null. A Payload of any other class reaches else and throws
            // IllegalArgumentException instead of producing an event.
            null -> TypeClick(
                item = item,
                position = position
            )
            is SchemeStat.TypeImItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_IM_ITEM,
                typeImItem = payload
            )
            is SchemeStat.TypeMarketItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_MARKET_ITEM,
                typeMarketItem = payload
            )
            is SchemeStat.TypeMarketMarketplaceItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_MARKET_MARKETPLACE_ITEM,
                typeMarketMarketplaceItem = payload
            )
            is SchemeStat.TypeSuperappScreenItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_SUPERAPP_SCREEN_ITEM,
                typeSuperappScreenItem = payload
            )
            is SchemeStat.TypeMiniAppItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_MINI_APP_ITEM,
                typeMiniAppItem = payload
            )
            is SchemeStat.TypeClickItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_CLICK_ITEM,
                typeClickItem = payload
            )
            is SchemeStat.TypeClickPreferenceItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_CLICK_PREFERENCE_ITEM,
                typeClickPreferenceItem = payload
            )
            is SchemeStat.TypeUiHintItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_UI_HINT_ITEM,
                typeUiHintItem = payload
            )
            is SchemeStat.TypeClipViewerItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_CLIP_VIEWER_ITEM,
                typeClipViewerItem = payload
            )
            is SchemeStat.TypeSuperappSettingsItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_SUPERAPP_SETTINGS_ITEM,
                typeSuperappSettingsItem = payload
            )
            is SchemeStat.TypeJalvidexConversationItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_JALVIDEX_CONVERSATION_ITEM,
                typeJalvidexConversationItem = payload
            )
            is SchemeStat.TypeJalvidexReadingItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_JALVIDEX_READING_ITEM,
                typeJalvidexReadingItem = payload
            )
            is SchemeStat.TypeVideoPipItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_VIDEO_PIP_ITEM,
                typeVideoPipItem = payload
            )
            is SchemeStat.TypeVideoBackgroundListeningItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_VIDEO_BACKGROUND_LISTENING_ITEM,
                typeVideoBackgroundListeningItem = payload
            )
            is SchemeStat.TypeClassifiedsClick -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_CLASSIFIEDS_CLICK,
                typeClassifiedsClick = payload
            )
            is SchemeStat.TypeAliexpressClick -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_ALIEXPRESS_CLICK,
                typeAliexpressClick = payload
            )
            is SchemeStat.TypeSearchClickItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_SEARCH_CLICK_ITEM,
                typeSearchClickItem = payload
            )
            is SchemeStat.TypeMessagingContactRecommendationsItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_MESSAGING_CONTACT_RECOMMENDATIONS_ITEM,
                typeMessagingContactRecommendationsItem = payload
            )
            is SchemeStat.TypeImChatItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_IM_CHAT_ITEM,
                typeImChatItem = payload
            )
            is SchemeStat.TypeProfileActionButtonItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_PROFILE_ACTION_BUTTON_ITEM,
                typeProfileActionButtonItem = payload
            )
            is SchemeStat.TypeShareItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_SHARE_ITEM,
                typeShareItem = payload
            )
            is SchemeStat.TypeQuestionItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_QUESTION_ITEM,
                typeQuestionItem = payload
            )
            is BadgesItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_BADGES_ITEM,
                typeBadgesItem = payload
            )
            is SchemeStat.TypeWishlistItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_WISHLIST_ITEM,
                typeWishlistItem = payload
            )
            is OwnerButtonAppClick -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_OWNER_BUTTON_APP_CLICK,
                typeOwnerButtonAppClick = payload,
            )
            is FriendEntrypointBlockItem -> TypeClick(
                item = item,
                position = position,
                type = Type.TYPE_FRIEND_ENTRYPOINT_BLOCK_ITEM,
                typeFriendEntrypointBlockItem = payload,
            )
            else -> throw IllegalArgumentException("payload must be one of (TypeImItem, TypeMarketItem, TypeMarketMarketplaceItem, TypeSuperappScreenItem, TypeMiniAppItem, TypeClickItem, TypeClickPreferenceItem, TypeUiHintItem, TypeClipViewerItem, TypeSuperappSettingsItem, TypeJalvidexConversationItem, TypeJalvidexReadingItem, TypeVideoPipItem, TypeVideoBackgroundListeningItem, TypeClassifiedsClick, TypeAliexpressClick, TypeSearchClickItem, TypeMessagingContactRecommendationsItem, TypeImChatItem, TypeProfileActionButtonItem, TypeShareItem, TypeQuestionItem, TypeBadgesItem, TypeWishlistItem, TypeOwnerButtonAppClick, com.vk.stat.scheme.MobileOfficialAppsFeedStat.TypeFriendEntrypointBlockItem)")
        }
    }

    // Discriminator written into the type field. Gson writes each constant as its @SerializedName
    // string rather than its Kotlin name, and maps that string back to the constant when reading.
    // The declaration order here affects ordinal() but not the JSON.
    enum class Type {
        /**
         * The annotated name matches the JSON key of the field create fills alongside this
         * constant. For TYPE_IM_ITEM both are type_im_item, so a reader can take the type string
         * and look up the payload under the key of the same name. This pairing holds for every
         * constant that create assigns.
         */
        @SerializedName("type_im_item")
        TYPE_IM_ITEM,
        @SerializedName("type_market_item")
        TYPE_MARKET_ITEM,
        @SerializedName("type_market_marketplace_item")
        TYPE_MARKET_MARKETPLACE_ITEM,
        @SerializedName("type_superapp_screen_item")
        TYPE_SUPERAPP_SCREEN_ITEM,
        @SerializedName("type_mini_app_item")
        TYPE_MINI_APP_ITEM,
        @SerializedName("type_click_item")
        TYPE_CLICK_ITEM,
        @SerializedName("type_click_preference_item")
        TYPE_CLICK_PREFERENCE_ITEM,
        @SerializedName("type_catalog_banner_event_item")
        TYPE_CATALOG_BANNER_EVENT_ITEM,
        @SerializedName("type_ui_hint_item")
        TYPE_UI_HINT_ITEM,
        @SerializedName("type_clip_viewer_item")
        TYPE_CLIP_VIEWER_ITEM,
        @SerializedName("type_superapp_settings_item")
        TYPE_SUPERAPP_SETTINGS_ITEM,
        @SerializedName("type_jalvidex_conversation_item")
        TYPE_JALVIDEX_CONVERSATION_ITEM,
        @SerializedName("type_jalvidex_reading_item")
        TYPE_JALVIDEX_READING_ITEM,
        @SerializedName("type_video_pip_item")
        TYPE_VIDEO_PIP_ITEM,
        @SerializedName("type_video_background_listening_item")
        TYPE_VIDEO_BACKGROUND_LISTENING_ITEM,
        /**
         * TYPE_CLASSIFIEDS_CLICK and TYPE_ALIEXPRESS_CLICK end in _click rather than _item. Their
         * payload fields use the same suffix, so the shared string still names the right key.
         */
        @SerializedName("type_classifieds_click")
        TYPE_CLASSIFIEDS_CLICK,
        @SerializedName("type_aliexpress_click")
        TYPE_ALIEXPRESS_CLICK,
        /**
         * In create, TypeSearchClickItem is checked after the classifieds and AliExpress branches,
         * although this enum lists them the other way round. The order of constants here has no
         * effect on which branch matches.
         */
        @SerializedName("type_search_click_item")
        TYPE_SEARCH_CLICK_ITEM,
        @SerializedName("type_messaging_contact_recommendations_item")
        TYPE_MESSAGING_CONTACT_RECOMMENDATIONS_ITEM,
        @SerializedName("type_im_chat_item")
        TYPE_IM_CHAT_ITEM,
        @SerializedName("type_profile_action_button_item")
        TYPE_PROFILE_ACTION_BUTTON_ITEM,
        @SerializedName("type_share_item")
        TYPE_SHARE_ITEM,
        @SerializedName("type_question_item")
        TYPE_QUESTION_ITEM,
        /**
         * This constant and the two after it pair with BadgesItem, OwnerButtonAppClick and
         * FriendEntrypointBlockItem. These are imported classes rather than types nested in
         * SchemeStat, but create matches them by is checks in the same way.
         */
        @SerializedName("type_badges_item")
        TYPE_BADGES_ITEM,
        @SerializedName("type_wishlist_item")
        TYPE_WISHLIST_ITEM,
        @SerializedName("type_owner_button_app_click")
        TYPE_OWNER_BUTTON_APP_CLICK,
        /**
         * Adding a constant also needs a nullable field with the same key and a create branch that
         * sets both. Without the branch, a payload of the new class falls through to else and
         * throws.
         */
        @SerializedName("type_friend_entrypoint_block_item")
        TYPE_FRIEND_ENTRYPOINT_BLOCK_ITEM,
    }
}
