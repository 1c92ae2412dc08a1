/*
 * Builds the Gson that GsonHolder.gson exposes. It registers each listed API DTO's nested
 * Deserializer, a UserId adapter constructed with false, and the 0/1 Boolean adapter from
 * GsonHolder for both primitive and boxed Booleans. The class is a () -> Gson, so its companion
 * instance is passed directly to lazy(). Because that property is a lazy delegate in the default
 * synchronized mode, the first read of GsonHolder.gson runs invoke once, even under concurrent
 * access, and later reads reuse the same Gson. The factory keeps no state of its own.
 */
package com.vk.internal.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.vk.api.generated.account.dto.AccountPrivacySettingValueDto
import com.vk.api.generated.apps.dto.AppsConnectPermissionsDto
import com.vk.api.generated.apps.dto.AppsMiniappsCatalogItemPayloadDto
import com.vk.api.generated.base.dto.BaseLinkProductCategoryDto
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseFooterPayloadDto
import com.vk.api.generated.friends.dto.FriendsRecDescriptionGenericDto
import com.vk.api.generated.groups.dto.GroupsGroupDonutDescriptionDto
import com.vk.api.generated.jalvidex.dto.JalvidexWidgetOneOfItemDto
import com.vk.api.generated.messages.dto.MessagesConversationStyleBackgroundShadeDto
import com.vk.api.generated.newsfeed.dto.NewsfeedCommentsItemDto
import com.vk.api.generated.newsfeed.dto.NewsfeedMediaDiscoverActionDto
import com.vk.api.generated.newsfeed.dto.NewsfeedNewsfeedItemDto
import com.vk.api.generated.shortVideo.dto.ShortVideoQuestionnaireQuestionDto
import com.vk.api.generated.shortVideo.dto.ShortVideoQuestionnaireTriggerDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetActionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetFooterDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetImageBlockDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetInternalActionDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetTypeInformerRowLeftDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetTypeInformerRowRightDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetDeliveryClubStateDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetHorizontalButtonScrollOneOfDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetPayloadDto
import com.vk.api.generated.superApp.dto.SuperAppWidgetVkTaxiStateDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseBadgeDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseItemPayloadDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseTileBackgroundDto
import com.vk.api.generated.superAppShowcase.dto.SuperAppShowcaseTileForegroundDto
import com.vk.api.generated.users.dto.UsersSubscriptionsItemDto
import com.vk.api.generated.uxpolls.dto.UxpollsQuestionDto
import com.vk.api.generated.video.dto.VideoOneOfVideoAlbumObjectsDto
import com.vk.api.generated.video.dto.VideoOneOfVideoObjectsDto
import com.vk.api.generated.vkRun.dto.VkRunProductExtraDataDto
import com.vk.api.generated.vkRun.dto.VkRunTaskExtraDataDto
import com.vk.api.generated.wall.dto.WallWallItemDto
import com.vk.dto.common.id.UserId

/**
 * Implements the function type so the object can act as a lazy initializer; calling it like a
 * function runs invoke.
 */
internal class PlainGsonFactory : () -> Gson {
    /**
     * One shared, field-less factory; GsonHolder.gson is initialized from this exact instance.
     */
    companion object {
        /**
         * Typed as PlainGsonFactory, which is a () -> Gson, so lazy(instance) infers Lazy<Gson>
         * with no lambda around it.
         */
        val instance = PlainGsonFactory()
    }

    /**
     * Every call builds a separate Gson from a fresh builder; only the lazy holder makes it a
     * singleton. Each DTO adapter is bound to exactly that class, not its subclasses, because
     * registerTypeAdapter with a serializer or deserializer does not match a type hierarchy. The
     * Boolean adapter appears twice because Boolean::class.java is the primitive boolean and
     * javaObjectType is java.lang.Boolean, and each form needs its own registration for both kinds
     * of field to read and write as 1/0. Any type not listed falls back to Gson's reflective
     * handling.
     */
    override fun invoke() = GsonBuilder()
        .registerTypeAdapter(BaseLinkProductCategoryDto::class.java, BaseLinkProductCategoryDto.Deserializer())
        .registerTypeAdapter(GroupsGroupDonutDescriptionDto::class.java, GroupsGroupDonutDescriptionDto.Deserializer())
        .registerTypeAdapter(AccountPrivacySettingValueDto::class.java, AccountPrivacySettingValueDto.Deserializer())
        .registerTypeAdapter(AppsMiniappsCatalogItemPayloadDto::class.java, AppsMiniappsCatalogItemPayloadDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetActionDto::class.java, SuperAppUniversalWidgetActionDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetInternalActionDto::class.java, SuperAppUniversalWidgetInternalActionDto.Deserializer())
        .registerTypeAdapter(ExploreWidgetsBaseFooterPayloadDto::class.java, ExploreWidgetsBaseFooterPayloadDto.Deserializer())
        .registerTypeAdapter(AppsConnectPermissionsDto::class.java, AppsConnectPermissionsDto.Deserializer())
        .registerTypeAdapter(VideoOneOfVideoObjectsDto::class.java, VideoOneOfVideoObjectsDto.Deserializer())
        .registerTypeAdapter(VideoOneOfVideoAlbumObjectsDto::class.java, VideoOneOfVideoAlbumObjectsDto.Deserializer())
        .registerTypeAdapter(SuperAppWidgetPayloadDto::class.java, SuperAppWidgetPayloadDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetImageBlockDto::class.java, SuperAppUniversalWidgetImageBlockDto.Deserializer())
        .registerTypeAdapter(SuperAppWidgetDeliveryClubStateDto::class.java, SuperAppWidgetDeliveryClubStateDto.Deserializer())
        .registerTypeAdapter(SuperAppWidgetVkTaxiStateDto::class.java, SuperAppWidgetVkTaxiStateDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetFooterDto::class.java, SuperAppUniversalWidgetFooterDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetTypeInformerRowLeftDto::class.java, SuperAppUniversalWidgetTypeInformerRowLeftDto.Deserializer())
        .registerTypeAdapter(SuperAppUniversalWidgetTypeInformerRowRightDto::class.java, SuperAppUniversalWidgetTypeInformerRowRightDto.Deserializer())
        .registerTypeAdapter(SuperAppWidgetHorizontalButtonScrollOneOfDto::class.java, SuperAppWidgetHorizontalButtonScrollOneOfDto.Deserializer())
        .registerTypeAdapter(NewsfeedNewsfeedItemDto::class.java, NewsfeedNewsfeedItemDto.Deserializer())
        .registerTypeAdapter(FriendsRecDescriptionGenericDto::class.java, FriendsRecDescriptionGenericDto.Deserializer())
        .registerTypeAdapter(NewsfeedMediaDiscoverActionDto::class.java, NewsfeedMediaDiscoverActionDto.Deserializer())
        .registerTypeAdapter(UsersSubscriptionsItemDto::class.java, UsersSubscriptionsItemDto.Deserializer())
        .registerTypeAdapter(JalvidexWidgetOneOfItemDto::class.java, JalvidexWidgetOneOfItemDto.Deserializer())
        .registerTypeAdapter(MessagesConversationStyleBackgroundShadeDto::class.java, MessagesConversationStyleBackgroundShadeDto.Deserializer())
        .registerTypeAdapter(NewsfeedCommentsItemDto::class.java, NewsfeedCommentsItemDto.Deserializer())
        .registerTypeAdapter(ShortVideoQuestionnaireQuestionDto::class.java, ShortVideoQuestionnaireQuestionDto.Deserializer())
        .registerTypeAdapter(ShortVideoQuestionnaireTriggerDto::class.java, ShortVideoQuestionnaireTriggerDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseItemPayloadDto::class.java, SuperAppShowcaseItemPayloadDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseTileBackgroundDto::class.java, SuperAppShowcaseTileBackgroundDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseTileForegroundDto::class.java, SuperAppShowcaseTileForegroundDto.Deserializer())
        .registerTypeAdapter(SuperAppShowcaseBadgeDto::class.java, SuperAppShowcaseBadgeDto.Deserializer())
        .registerTypeAdapter(UxpollsQuestionDto::class.java, UxpollsQuestionDto.Deserializer())
        .registerTypeAdapter(VkRunProductExtraDataDto::class.java, VkRunProductExtraDataDto.Deserializer())
        .registerTypeAdapter(VkRunTaskExtraDataDto::class.java, VkRunTaskExtraDataDto.Deserializer())
        .registerTypeAdapter(WallWallItemDto::class.java, WallWallItemDto.Deserializer())
        .registerTypeAdapter(UserId::class.java, UserId.GsonSerializer(false))
        .registerTypeAdapter(Boolean::class.javaObjectType, GsonHolder.BooleanGsonSerializer())
        .registerTypeAdapter(Boolean::class.java, GsonHolder.BooleanGsonSerializer())
        .create()
}
