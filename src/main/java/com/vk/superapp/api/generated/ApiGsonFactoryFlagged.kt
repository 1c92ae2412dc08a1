/*
 * Builds a second Gson configuration, identical to ApiGsonFactory except that UserId values go
 * through UserId.GsonSerializer(true) instead of GsonSerializer(false). GsonHolder wraps the
 * shared instance in lazyGsonFlagged, so this Gson is created only when that lazy value is first
 * read. GsonHolder's gson property returns the unflagged variant, not this one. Every DTO
 * Deserializer and the BooleanGsonSerializer, which writes booleans as 1 or 0, are registered in
 * the same order as in the unflagged factory. Both lists must stay in step: a DTO added to only
 * one factory would be parsed differently depending on which Gson a caller uses.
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
 * Like its counterpart, this class is itself a () -> Gson, so it can be passed anywhere a Gson
 * supplier is expected, including lazy(). The factory object keeps no state between calls.
 */
class ApiGsonFactoryFlagged : () -> Gson {
    /**
     * Each call allocates a new builder and returns an independent Gson, so callers that want one
     * shared instance should go through GsonHolder.lazyGsonFlagged rather than calling this
     * repeatedly. Registrations apply per exact class: WallPlaceOneOfDto's Deserializer, for
     * example, is used only when the declared type is WallPlaceOneOfDto itself. The one line that
     * differs from ApiGsonFactory is the UserId adapter, whose argument here is true. The two
     * Boolean lines cover both java.lang.Boolean and primitive boolean. Through
     * BooleanGsonSerializer, a non-primitive JSON value such as an object reads as null rather
     * than false.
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
        .registerTypeAdapter(UserId::class.java, UserId.GsonSerializer(true))
        .registerTypeAdapter(Boolean::class.javaObjectType, GsonHolder.BooleanGsonSerializer())
        .registerTypeAdapter(Boolean::class.javaPrimitiveType, GsonHolder.BooleanGsonSerializer())
        .create()

    /**
     * Keeps one factory object for the flagged configuration. Since the object holds no Gson,
     * sharing it builds nothing until something invokes it.
     */
    companion object {
        // Passed to lazy() by GsonHolder.lazyGsonFlagged. Invoking it elsewhere produces a
        // separate Gson rather than reusing the cached one.
        val instance = ApiGsonFactoryFlagged()
    }
}
