/*
 * Models one analytics action as a tagged union that Gson turns into JSON: a `type` discriminator
 * plus one nullable slot per payload kind, of which a well-formed instance fills exactly one.
 * Callers hand a payload to `TypeAction.create`, which picks both the `Type` constant and the slot
 * from the payload's runtime class, so the two always agree. Each slot's `@SerializedName` key is
 * the same string as the wire name of its `Type` constant, so a reader of the JSON can find the
 * filled slot from the value of `type`. With Gson's default settings null slots are left out, so
 * the output carries only `type` and one payload object.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName
import app.stat.items.MarketingTransitionItem
import app.stat.items.OwnerButtonAppRenderItem
import stats.SearchItem
import app.stat.items.VkRunItem
import stats.VoipErrorItem

/**
 * The primary constructor accepts any mix of slots and a type that need not match them; only
 * `create` guarantees a single filled slot paired with its constant, so build instances through
 * it. All properties are private, so Kotlin code outside the class cannot read them back, while
 * Gson reaches them by field reflection. Because this is a data class, `equals`, `hashCode` and
 * `toString` cover the type and every slot, so two actions are equal only when the same slot holds
 * equal payloads.
 */
data class TypeAction(
    @SerializedName("type")
    private val type: Type,
    @SerializedName("type_registration_item")
    private val typeRegistrationItem: TypeRegistrationItem? = null,
    @SerializedName("type_vk_connect_navigation_item")
    private val typeVkConnectNavigationItem: TypeVkConnectNavigationItem? = null,
    @SerializedName("type_audio_lyrics_item")
    private val typeAudioLyricsItem: TypeAudioLyricsItem? = null,
    @SerializedName("type_audio_offline_item")
    private val typeAudioOfflineItem: TypeAudioOfflineItem? = null,
    @SerializedName("type_wishlist_item")
    private val typeWishlistItem: TypeWishlistItem? = null,
    @SerializedName("type_story_publish_item")
    private val typeStoryPublishItem: TypeStoryPublishItem? = null,
    @SerializedName("type_marketing_transition_item")
    private val typeMarketingTransitionItem: MarketingTransitionItem? = null,
    @SerializedName("type_voip_call_item")
    private val typeVoipCallItem: TypeVoipCallItem? = null,
    @SerializedName("type_voip_error_item")
    private val typeVoipErrorItem: VoipErrorItem? = null,
    @SerializedName("type_ui_hint_item")
    private val typeUiHintItem: TypeUiHintItem? = null,
    @SerializedName("type_vk_bridge")
    private val typeVkBridge: TypeVkBridge? = null,
    @SerializedName("type_universal_widget")
    private val typeUniversalWidget: TypeUniversalWidget? = null,
    @SerializedName("type_market_item")
    private val typeMarketItem: TypeMarketItem? = null,
    @SerializedName("type_push_request_item")
    private val typePushRequestItem: TypePushRequestItem? = null,
    @SerializedName("type_vk_pay_checkout_item")
    private val typeWelleZaCheckoutItem: TypeWelleZaCheckoutItem? = null,
    @SerializedName("type_sak_sessions_event_item")
    private val typeSakSessionsEventItem: TypeSakSessionsEventItem? = null,
    @SerializedName("type_easter_eggs_item")
    private val typeEasterEggsItem: TypeEasterEggsItem? = null,
    @SerializedName("type_vk_run_item")
    private val typeVkRunItem: VkRunItem? = null,
    @SerializedName("type_cast_event_item")
    private val typeCastEventItem: TypeCastEventItem? = null,
    @SerializedName("type_messaging_contact_recommendations_item")
    private val typeMessagingContactRecommendationsItem: TypeMessagingContactRecommendationsItem? = null,
    @SerializedName("type_messaging_action_item")
    private val typeMessagingActionItem: TypeMessagingActionItem? = null,
    @SerializedName("type_messaging_audio_message_item")
    private val typeMessagingAudioMessageItem: TypeMessagingAudioMessageItem? = null,
    @SerializedName("type_superapp_birthday_present_item")
    private val typeSuperappBirthdayPresentItem: TypeSuperappBirthdayPresentItem? = null,
    @SerializedName("type_mini_app_custom_event_item")
    private val typeMiniAppCustomEventItem: TypeMiniAppCustomEventItem? = null,
    @SerializedName("type_jalvidex_conversation_item")
    private val typeJalvidexConversationItem: TypeJalvidexConversationItem? = null,
    @SerializedName("type_jalvidex_reading_item")
    private val typeJalvidexReadingItem: TypeJalvidexReadingItem? = null,
    @SerializedName("type_vk_connect_questionnaire")
    private val typeVkConnectQuestionnaire: TypeVkConnectQuestionnaire? = null,
    @SerializedName("type_superapp_snow_item")
    private val typeSuperappSnowItem: TypeSuperappSnowItem? = null,
    @SerializedName("type_caller_id_event_item")
    private val typeCallerIdEventItem: TypeCallerIdEventItem? = null,
    @SerializedName("type_superapp_statlog_item")
    private val typeSuperappStatlogItem: TypeSuperappStatlogItem? = null,
    @SerializedName("type_owner_button_app_render_item")
    private val typeOwnerButtonAppRenderItem: OwnerButtonAppRenderItem? = null,
    @SerializedName("type_search_item")
    private val typeSearchItem: SearchItem? = null,
) : EventProductPayload {

    // Branches of `create` are tested top to bottom, so a class that passed more than one `is`
    // check would take the first matching branch. Example: a `TypeUiHintItem` fails the first
    // seven checks and matches the eighth, giving `TypeAction(TYPE_UI_HINT_ITEM, typeUiHintItem =
    // payload)` with every other slot null. That action serializes as
    // `{"type":"type_ui_hint_item","type_ui_hint_item":{...}}`. A `Payload` of any class without a
    // branch falls to `else` and throws `IllegalArgumentException` rather than yielding an action
    // with no filled slot.
    companion object {
        /** Wraps the payload into an action whose type matches the payload's class. */
        fun create(payload: Payload): TypeAction = when (payload) {
            is TypeRegistrationItem -> TypeAction(Type.TYPE_REGISTRATION_ITEM, typeRegistrationItem = payload)
            is TypeVkConnectNavigationItem -> TypeAction(Type.TYPE_VK_CONNECT_NAVIGATION_ITEM, typeVkConnectNavigationItem = payload)
            is TypeWishlistItem -> TypeAction(Type.TYPE_WISHLIST_ITEM, typeWishlistItem = payload)
            is TypeStoryPublishItem -> TypeAction(Type.TYPE_STORY_PUBLISH_ITEM, typeStoryPublishItem = payload)
            is MarketingTransitionItem -> TypeAction(Type.TYPE_MARKETING_TRANSITION_ITEM, typeMarketingTransitionItem = payload)
            is TypeVoipCallItem -> TypeAction(Type.TYPE_VOIP_CALL_ITEM, typeVoipCallItem = payload)
            is VoipErrorItem -> TypeAction(Type.TYPE_VOIP_ERROR_ITEM, typeVoipErrorItem = payload)
            is TypeUiHintItem -> TypeAction(Type.TYPE_UI_HINT_ITEM, typeUiHintItem = payload)
            is TypeVkBridge -> TypeAction(Type.TYPE_VK_BRIDGE, typeVkBridge = payload)
            is TypeUniversalWidget -> TypeAction(Type.TYPE_UNIVERSAL_WIDGET, typeUniversalWidget = payload)
            is TypeMarketItem -> TypeAction(Type.TYPE_MARKET_ITEM, typeMarketItem = payload)
            is TypePushRequestItem -> TypeAction(Type.TYPE_PUSH_REQUEST_ITEM, typePushRequestItem = payload)
            is TypeWelleZaCheckoutItem -> TypeAction(Type.TYPE_VK_PAY_CHECKOUT_ITEM, typeWelleZaCheckoutItem = payload)
            is TypeSakSessionsEventItem -> TypeAction(Type.TYPE_SAK_SESSIONS_EVENT_ITEM, typeSakSessionsEventItem = payload)
            is TypeEasterEggsItem -> TypeAction(Type.TYPE_EASTER_EGGS_ITEM, typeEasterEggsItem = payload)
            is VkRunItem -> TypeAction(Type.TYPE_VK_RUN_ITEM, typeVkRunItem = payload)
            is TypeAudioLyricsItem -> TypeAction(Type.TYPE_AUDIO_LYRICS_ITEM, typeAudioLyricsItem = payload)
            is TypeAudioOfflineItem -> TypeAction(Type.TYPE_AUDIO_OFFLINE_ITEM, typeAudioOfflineItem = payload)
            is TypeCastEventItem -> TypeAction(Type.TYPE_CAST_EVENT_ITEM, typeCastEventItem = payload)
            is TypeMessagingContactRecommendationsItem -> TypeAction(Type.TYPE_MESSAGING_CONTACT_RECOMMENDATIONS_ITEM, typeMessagingContactRecommendationsItem = payload)
            is TypeMessagingActionItem -> TypeAction(Type.TYPE_MESSAGING_ACTION_ITEM, typeMessagingActionItem = payload)
            is TypeMessagingAudioMessageItem -> TypeAction(Type.TYPE_MESSAGING_AUDIO_MESSAGE_ITEM, typeMessagingAudioMessageItem = payload)
            is TypeSuperappBirthdayPresentItem -> TypeAction(Type.TYPE_SUPERAPP_BIRTHDAY_PRESENT_ITEM, typeSuperappBirthdayPresentItem = payload)
            is TypeMiniAppCustomEventItem -> TypeAction(Type.TYPE_MINI_APP_CUSTOM_EVENT_ITEM, typeMiniAppCustomEventItem = payload)
            is TypeJalvidexConversationItem -> TypeAction(Type.TYPE_JALVIDEX_CONVERSATION_ITEM, typeJalvidexConversationItem = payload)
            is TypeJalvidexReadingItem -> TypeAction(Type.TYPE_JALVIDEX_READING_ITEM, typeJalvidexReadingItem = payload)
            is TypeVkConnectQuestionnaire -> TypeAction(Type.TYPE_VK_CONNECT_QUESTIONNAIRE, typeVkConnectQuestionnaire = payload)
            is TypeSuperappSnowItem -> TypeAction(Type.TYPE_SUPERAPP_SNOW_ITEM, typeSuperappSnowItem = payload)
            is TypeCallerIdEventItem -> TypeAction(Type.TYPE_CALLER_ID_EVENT_ITEM, typeCallerIdEventItem = payload)
            is TypeSuperappStatlogItem -> TypeAction(Type.TYPE_SUPERAPP_STATLOG_ITEM, typeSuperappStatlogItem = payload)
            is OwnerButtonAppRenderItem -> TypeAction(Type.TYPE_OWNER_BUTTON_APP_RENDER_ITEM, typeOwnerButtonAppRenderItem = payload)
            is SearchItem -> TypeAction(Type.TYPE_SEARCH_ITEM, typeSearchItem = payload)
            else -> throw IllegalArgumentException("payload must be one of (TypeRegistrationItem, TypeVkConnectNavigationItem, TypeWishlistItem, TypeStoryPublishItem, TypeMarketingTransitionItem, TypeVoipCallItem, TypeVoipErrorItem, TypeUiHintItem, TypeVkBridge, TypeUniversalWidget, TypeMarketItem, TypePushRequestItem, TypeWelleZaCheckoutItem, TypeSakSessionsEventItem, TypeEasterEggsItem, TypeVkRunItem, TypeAudioLyricsItem, TypeAudioOfflineItem, TypeCastEventItem, TypeMessagingContactRecommendationsItem, TypeMessagingActionItem, TypeMessagingAudioMessageItem, TypeSuperappBirthdayPresentItem, TypeMiniAppCustomEventItem, TypeJalvidexConversationItem, TypeJalvidexReadingItem, TypeVkConnectQuestionnaire, TypeSuperappSnowItem, TypeCallerIdEventItem, TypeSuperappStatlogItem, TypeOwnerButtonAppRenderItem, com.vk.stat.scheme.CommonSearchStat.TypeSearchItem)")
        }
    }

    // Gson writes and reads each constant by its `@SerializedName` string, not by its Kotlin name.
    // Renaming a constant therefore leaves the JSON unchanged, while editing an annotation changes
    // the wire value. Declaration order sets only `ordinal` and the order of `values()`. It
    // differs from the order of the slots and of the `create` branches, and nothing here relies on
    // those orders matching.
    enum class Type {

        /**
         * The wire value equals the JSON key of the `typeRegistrationItem` slot. The same pairing
         * of wire value and slot key holds for every constant that has a slot.
         */
        @SerializedName("type_registration_item")
        TYPE_REGISTRATION_ITEM,

        @SerializedName("type_vk_connect_navigation_item")
        TYPE_VK_CONNECT_NAVIGATION_ITEM,

        @SerializedName("type_wishlist_item")
        TYPE_WISHLIST_ITEM,

        @SerializedName("type_story_publish_item")
        TYPE_STORY_PUBLISH_ITEM,

        /**
         * Its payload class, `MarketingTransitionItem`, is imported from `app.stat.items`; both
         * the slot and the `create` branch use that imported type.
         */
        @SerializedName("type_marketing_transition_item")
        TYPE_MARKETING_TRANSITION_ITEM,

        @SerializedName("type_voip_call_item")
        TYPE_VOIP_CALL_ITEM,

        /**
         * Paired with the `typeVoipErrorItem` slot, whose type `VoipErrorItem` is imported from
         * the `stats` package.
         */
        @SerializedName("type_voip_error_item")
        TYPE_VOIP_ERROR_ITEM,

        @SerializedName("type_ui_hint_item")
        TYPE_UI_HINT_ITEM,

        @SerializedName("type_vk_bridge")
        TYPE_VK_BRIDGE,

        @SerializedName("type_universal_widget")
        TYPE_UNIVERSAL_WIDGET,

        @SerializedName("type_market_item")
        TYPE_MARKET_ITEM,

        @SerializedName("type_push_request_item")
        TYPE_PUSH_REQUEST_ITEM,

        /**
         * The wire value matches the JSON key of the `typeWelleZaCheckoutItem` slot rather than
         * its Kotlin property name, so both JSON fields use the `type_vk_pay_checkout_item`
         * spelling. `create` selects this constant for a `TypeWelleZaCheckoutItem`.
         */
        @SerializedName("type_vk_pay_checkout_item")
        TYPE_VK_PAY_CHECKOUT_ITEM,

        @SerializedName("type_sak_sessions_event_item")
        TYPE_SAK_SESSIONS_EVENT_ITEM,

        @SerializedName("type_easter_eggs_item")
        TYPE_EASTER_EGGS_ITEM,

        /**
         * Selected for a `VkRunItem` from `app.stat.items`, whose slot `typeVkRunItem` carries the
         * matching key `type_vk_run_item`.
         */
        @SerializedName("type_vk_run_item")
        TYPE_VK_RUN_ITEM,

        @SerializedName("type_audio_lyrics_item")
        TYPE_AUDIO_LYRICS_ITEM,

        @SerializedName("type_audio_offline_item")
        TYPE_AUDIO_OFFLINE_ITEM,

        @SerializedName("type_cast_event_item")
        TYPE_CAST_EVENT_ITEM,

        @SerializedName("type_messaging_contact_recommendations_item")
        TYPE_MESSAGING_CONTACT_RECOMMENDATIONS_ITEM,

        @SerializedName("type_messaging_action_item")
        TYPE_MESSAGING_ACTION_ITEM,

        @SerializedName("type_messaging_audio_message_item")
        TYPE_MESSAGING_AUDIO_MESSAGE_ITEM,

        @SerializedName("type_superapp_birthday_present_item")
        TYPE_SUPERAPP_BIRTHDAY_PRESENT_ITEM,

        @SerializedName("type_mini_app_custom_event_item")
        TYPE_MINI_APP_CUSTOM_EVENT_ITEM,

        @SerializedName("type_story_view_item")
        TYPE_STORY_VIEW_ITEM,

        @SerializedName("type_jalvidex_conversation_item")
        TYPE_JALVIDEX_CONVERSATION_ITEM,

        @SerializedName("type_jalvidex_reading_item")
        TYPE_JALVIDEX_READING_ITEM,

        @SerializedName("type_vk_connect_questionnaire")
        TYPE_VK_CONNECT_QUESTIONNAIRE,

        @SerializedName("type_superapp_snow_item")
        TYPE_SUPERAPP_SNOW_ITEM,

        @SerializedName("type_caller_id_event_item")
        TYPE_CALLER_ID_EVENT_ITEM,

        @SerializedName("type_superapp_statlog_item")
        TYPE_SUPERAPP_STATLOG_ITEM,

        /**
         * `OwnerButtonAppRenderItem` is matched in the second-to-last branch of `create`, so only
         * the `SearchItem` check and the `else` error follow it.
         */
        @SerializedName("type_owner_button_app_render_item")
        TYPE_OWNER_BUTTON_APP_RENDER_ITEM,

        /**
         * A `SearchItem` from the `stats` package maps here. A new payload kind needs a constant,
         * a slot with the same serialized key, and a `create` branch. Without the branch, `create`
         * throws for that class; without the slot, the payload has nowhere to be stored.
         */
        @SerializedName("type_search_item")
        TYPE_SEARCH_ITEM,
    }

    // `Payload` declares no members and is used only as the parameter type of `create`.
    // Implementing it lets a class be passed to `create` at compile time, but at run time only
    // classes with a matching branch are accepted, and any other class makes `create` throw.
    interface Payload
}
