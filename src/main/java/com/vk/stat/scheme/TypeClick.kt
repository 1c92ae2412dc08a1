package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as c_2
import app.stat.items.BadgesItem
import statitems.FriendEntrypointBlockItem
import app.stat.items.OwnerButtonAppClick

/**
 * Click event payload. Only item is required; position, type and every typed field default to
 * null. The constructor accepts any mix of typed fields, while create sets at most one typed field
 * and a type that agrees with it. Adding a payload kind means three edits that must stay in step:
 * a nullable field here, a constant in Type, and a branch in create.
 */
data class TypeClick(
    @c_2("item")
    val item: SchemeStat.EventItem,
    @c_2("position")
    val position: Int? = null,
    @c_2("type")
    val type: Type? = null,
    @c_2("type_im_item")
    val typeImItem: SchemeStat.TypeImItem? = null,
    @c_2("type_market_item")
    val typeMarketItem: SchemeStat.TypeMarketItem? = null,
    @c_2("type_market_marketplace_item")
    val typeMarketMarketplaceItem: SchemeStat.TypeMarketMarketplaceItem? = null,
    @c_2("type_superapp_screen_item")
    val typeSuperappScreenItem: SchemeStat.TypeSuperappScreenItem? = null,
    @c_2("type_mini_app_item")
    val typeMiniAppItem: SchemeStat.TypeMiniAppItem? = null,
    @c_2("type_click_item")
    val typeClickItem: SchemeStat.TypeClickItem? = null,
    @c_2("type_click_preference_item")
    val typeClickPreferenceItem: SchemeStat.TypeClickPreferenceItem? = null,
    @c_2("type_ui_hint_item")
    val typeUiHintItem: SchemeStat.TypeUiHintItem? = null,
    @c_2("type_clip_viewer_item")
    val typeClipViewerItem: SchemeStat.TypeClipViewerItem? = null,
    @c_2("type_superapp_settings_item")
    val typeSuperappSettingsItem: SchemeStat.TypeSuperappSettingsItem? = null,
    @c_2("type_jalvidex_conversation_item")
    val typeJalvidexConversationItem: SchemeStat.TypeJalvidexConversationItem? = null,
    @c_2("type_jalvidex_reading_item")
    val typeJalvidexReadingItem: SchemeStat.TypeJalvidexReadingItem? = null,
    @c_2("type_video_pip_item")
    val typeVideoPipItem: SchemeStat.TypeVideoPipItem? = null,
    @c_2("type_video_background_listening_item")
    val typeVideoBackgroundListeningItem: SchemeStat.TypeVideoBackgroundListeningItem? = null,
    @c_2("type_search_click_item")
    val typeSearchClickItem: SchemeStat.TypeSearchClickItem? = null,
    @c_2("type_classifieds_click")
    val typeClassifiedsClick: SchemeStat.TypeClassifiedsClick? = null,
    @c_2("type_aliexpress_click")
    val typeAliexpressClick: SchemeStat.TypeAliexpressClick? = null,
    @c_2("type_messaging_contact_recommendations_item")
    val typeMessagingContactRecommendationsItem: SchemeStat.TypeMessagingContactRecommendationsItem? = null,
    @c_2("type_im_chat_item")
    val typeImChatItem: SchemeStat.TypeImChatItem? = null,
    @c_2("type_profile_action_button_item")
    val typeProfileActionButtonItem: SchemeStat.TypeProfileActionButtonItem? = null,
    @c_2("type_share_item")
    val typeShareItem: SchemeStat.TypeShareItem? = null,
    @c_2("type_question_item")
    val typeQuestionItem: SchemeStat.TypeQuestionItem? = null,
    @c_2("type_badges_item")
    val typeBadgesItem: BadgesItem? = null,
    @c_2("type_wishlist_item")
    val typeWishlistItem: SchemeStat.TypeWishlistItem? = null,
    @c_2("type_owner_button_app_click")
    val typeOwnerButtonAppClick: OwnerButtonAppClick? = null,
    @c_2("type_friend_entrypoint_block_item")
    val typeFriendEntrypointBlockItem: FriendEntrypointBlockItem? = null,
) : SchemeStat.EventProductMain.EventProductPayload {
    // Marker for classes that create takes as a payload. Implementing it satisfies the compiler
    // only. At run time create still throws unless the class has its own branch.
    interface Payload

    companion object {
        /** Builds a click event whose [type] and matching typed field follow the payload's class. */
        fun create(item: SchemeStat.EventItem, position: Int? = null, payload: Payload? = null) = when (payload) {
            // Branches are tested top to bottom and the first match wins. A class implementing two
            // of these payload types lands in the earlier branch, so reordering can change which
            // field gets filled. A null payload gives a bare click with type and all typed fields
            // null. Any other Payload implementation falls to the else branch and throws
            // IllegalArgumentException.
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

    // Value stored in type. Each constant carries the same string as the field it selects; for
    // example, TYPE_SHARE_ITEM and typeShareItem both use "type_share_item". When renaming, change
    // both strings together so the pairing holds.
    enum class Type {
        @c_2("type_im_item")
        TYPE_IM_ITEM,
        @c_2("type_market_item")
        TYPE_MARKET_ITEM,
        @c_2("type_market_marketplace_item")
        TYPE_MARKET_MARKETPLACE_ITEM,
        @c_2("type_superapp_screen_item")
        TYPE_SUPERAPP_SCREEN_ITEM,
        @c_2("type_mini_app_item")
        TYPE_MINI_APP_ITEM,
        @c_2("type_click_item")
        TYPE_CLICK_ITEM,
        @c_2("type_click_preference_item")
        TYPE_CLICK_PREFERENCE_ITEM,
        @c_2("type_catalog_banner_event_item")
        TYPE_CATALOG_BANNER_EVENT_ITEM,
        @c_2("type_ui_hint_item")
        TYPE_UI_HINT_ITEM,
        @c_2("type_clip_viewer_item")
        TYPE_CLIP_VIEWER_ITEM,
        @c_2("type_superapp_settings_item")
        TYPE_SUPERAPP_SETTINGS_ITEM,
        @c_2("type_jalvidex_conversation_item")
        TYPE_JALVIDEX_CONVERSATION_ITEM,
        @c_2("type_jalvidex_reading_item")
        TYPE_JALVIDEX_READING_ITEM,
        @c_2("type_video_pip_item")
        TYPE_VIDEO_PIP_ITEM,
        @c_2("type_video_background_listening_item")
        TYPE_VIDEO_BACKGROUND_LISTENING_ITEM,
        @c_2("type_classifieds_click")
        TYPE_CLASSIFIEDS_CLICK,
        @c_2("type_aliexpress_click")
        TYPE_ALIEXPRESS_CLICK,
        @c_2("type_search_click_item")
        TYPE_SEARCH_CLICK_ITEM,
        @c_2("type_messaging_contact_recommendations_item")
        TYPE_MESSAGING_CONTACT_RECOMMENDATIONS_ITEM,
        @c_2("type_im_chat_item")
        TYPE_IM_CHAT_ITEM,
        @c_2("type_profile_action_button_item")
        TYPE_PROFILE_ACTION_BUTTON_ITEM,
        @c_2("type_share_item")
        TYPE_SHARE_ITEM,
        @c_2("type_question_item")
        TYPE_QUESTION_ITEM,
        /**
         * Its payload class is the imported BadgesItem rather than a SchemeStat type, so a change
         * to that import changes what the matching create branch accepts.
         */
        @c_2("type_badges_item")
        TYPE_BADGES_ITEM,
        @c_2("type_wishlist_item")
        TYPE_WISHLIST_ITEM,
        /**
         * Paired with the imported OwnerButtonAppClick, which also sits outside SchemeStat.
         */
        @c_2("type_owner_button_app_click")
        TYPE_OWNER_BUTTON_APP_CLICK,
        /**
         * Paired with the imported FriendEntrypointBlockItem from the statitems package.
         */
        @c_2("type_friend_entrypoint_block_item")
        TYPE_FRIEND_ENTRYPOINT_BLOCK_ITEM,
    }
}
