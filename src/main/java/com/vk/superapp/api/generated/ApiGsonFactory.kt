/*
 * Builds the Gson that reads and writes the generated API DTOs, with custom adapters for the DTO
 * types that need them, for user ids and for booleans. ApiGsonFactory is itself a no-argument
 * function that returns a Gson, so its shared instance can be passed straight to lazy(), and
 * GsonHolder does exactly that to get one Gson, created the first time lazyGson or gson is read.
 * Each call to invoke starts from a fresh GsonBuilder, so the Gson objects it returns share no
 * state. ApiGsonFactoryFlagged repeats the same registrations, differing only in the argument to
 * the UserId serializer, so the two lists have to be edited together.
 */
package com.vk.superapp.api.generated

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.vk.api.generated.account.dto.AccountPrivacySettingValueDto
import com.vk.api.generated.apps.dto.AppsConnectPermissionsDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemPayloadDto
import com.vk.api.generated.base.dto.BaseLinkProductCategoryDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseFooterPayloadDto
import com.vk.api.generated.groups.dto.GroupsGroupDonutDescriptionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetActionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetFooterDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetImageBlockDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetImageSubIconDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetInternalActionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetTypeInformerRowLeftDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetTypeInformerRowRightDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetDeliveryClubStateDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetHorizontalButtonScrollOneOfDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetOnboardingPanelActionDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetPayloadDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetVkTaxiStateDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseBadgeDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseConfigurationDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseItemInnerDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseItemPayloadDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseQueueEventDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseSectionGridItemDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseSectionScrollItemDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseSectionVideoBannerBottomDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseSubscribeTileForegroundDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseTileBackgroundDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseTileForegroundDto
import com.vk.api.generated.uxpolls.dto.UxpollsQuestionDto
import com.vk.api.generated.wall.dto.WallPlaceOneOfDto
import com.vk.api.generated.wall.dto.WallPostActivityDto
import com.vk.dto.common.id.UserId

/**
 * Implements the Kotlin function type () -> Gson instead of offering a separate build method, so
 * the factory can serve as an initializer. lazy(ApiGsonFactory.instance) runs invoke at most once
 * per lazy holder under lazy's default synchronized mode.
 */
class ApiGsonFactory : () -> Gson {
    /**
     * Returns a new Gson on every call by chaining registrations onto one GsonBuilder and
     * finishing with create(). Gson matches each adapter to its exact registered class only, so a
     * subclass of one of these DTOs would not pick up its Deserializer. If the same class were
     * registered twice, the later registration wins. Boolean is registered twice because a Kotlin
     * Boolean field compiles to primitive boolean, while Boolean? compiles to java.lang.Boolean,
     * and Gson treats these as separate types. With both in place, JSON 1 or "true" reads as true,
     * any other primitive such as 0 or "yes" reads as false, and true is written as 1. No other
     * builder options are set, so Gson's defaults apply, for example null fields are left out of
     * the output.
     */
    override fun invoke(): Gson = GsonBuilder()
        .registerTypeAdapter(BaseLinkProductCategoryDto::class.java, BaseLinkProductCategoryDto.Deserializer())
        .registerTypeAdapter(GroupsGroupDonutDescriptionDto::class.java, GroupsGroupDonutDescriptionDto.Deserializer())
        .registerTypeAdapter(AccountPrivacySettingValueDto::class.java, AccountPrivacySettingValueDto.Deserializer())
        .registerTypeAdapter(AppsMiniappsCatalogItemPayloadDto::class.java, AppsMiniappsCatalogItemPayloadDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetActionDto::class.java, SuperAppUniversalWidgetActionDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetInternalActionDto::class.java, SuperAppUniversalWidgetInternalActionDto.Deserializer())
        .registerTypeAdapter(ExploreWidgetsBaseFooterPayloadDto::class.java, ExploreWidgetsBaseFooterPayloadDto.Deserializer())
        .registerTypeAdapter(AppsConnectPermissionsDto::class.java, AppsConnectPermissionsDto.Deserializer())
        .registerTypeAdapter(WallPostActivityDto::class.java, WallPostActivityDto.Deserializer())
        .registerTypeAdapter(WallPlaceOneOfDto::class.java, WallPlaceOneOfDto.Deserializer())
        .registerTypeAdapter(SuperAppWidgetPayloadDto::class.java, SuperAppWidgetPayloadDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetImageBlockDto::class.java, SuperAppUniversalWidgetImageBlockDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetImageSubIconDto::class.java, SuperAppUniversalWidgetImageSubIconDto.Deserializer())
        .registerTypeAdapter(SuperAppWidgetDeliveryClubStateDto::class.java, SuperAppWidgetDeliveryClubStateDto.Deserializer())
        .registerTypeAdapter(SuperAppWidgetVkTaxiStateDto::class.java, SuperAppWidgetVkTaxiStateDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetFooterDto::class.java, SuperAppUniversalWidgetFooterDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetTypeInformerRowLeftDto::class.java, SuperAppUniversalWidgetTypeInformerRowLeftDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetTypeInformerRowRightDto::class.java, SuperAppUniversalWidgetTypeInformerRowRightDto.Deserializer())
        .registerTypeAdapter(SuperAppWidgetHorizontalButtonScrollOneOfDto::class.java, SuperAppWidgetHorizontalButtonScrollOneOfDto.Deserializer())
        .registerTypeAdapter(SuperAppWidgetOnboardingPanelActionDto::class.java, SuperAppWidgetOnboardingPanelActionDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseQueueEventDto::class.java, SuperAppShowcaseQueueEventDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseItemPayloadDto::class.java, SuperAppShowcaseItemPayloadDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseTileBackgroundDto::class.java, SuperAppShowcaseTileBackgroundDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseTileForegroundDto::class.java, SuperAppShowcaseTileForegroundDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseBadgeDto::class.java, SuperAppShowcaseBadgeDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseSectionScrollItemDto::class.java, SuperAppShowcaseSectionScrollItemDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseSubscribeTileForegroundDto::class.java, SuperAppShowcaseSubscribeTileForegroundDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseSectionGridItemDto::class.java, SuperAppShowcaseSectionGridItemDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseSectionVideoBannerBottomDto::class.java, SuperAppShowcaseSectionVideoBannerBottomDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseItemInnerDto::class.java, SuperAppShowcaseItemInnerDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseConfigurationDto::class.java, SuperAppShowcaseConfigurationDto.Deserializer())
        .registerTypeAdapter(UxpollsQuestionDto::class.java, UxpollsQuestionDto.Deserializer())
        .registerTypeAdapter(UserId::class.java, UserId.GsonSerializer(false))
        .registerTypeAdapter(Boolean::class.javaObjectType, GsonHolder.BooleanGsonSerializer())
        .registerTypeAdapter(Boolean::class.javaPrimitiveType, GsonHolder.BooleanGsonSerializer())
        .create()

    /**
     * Holds the shared factory object. It stores no Gson itself, so each lazy wrapper that
     * receives it decides when invoke runs.
     */
    companion object {
        // This is the factory, not a Gson, so reading it builds nothing. Calling instance()
        // directly would build a second Gson, separate from the one GsonHolder caches.
        val instance = ApiGsonFactory()
    }
}
