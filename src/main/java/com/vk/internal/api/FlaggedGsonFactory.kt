/*
 * Builds a Gson that reads each API DTO listed below through that DTO's own nested Deserializer,
 * and reads and writes both primitive and boxed Booleans through GsonHolder.BooleanGsonSerializer.
 * The class is itself a () -> Gson, so its shared companion instance can be passed straight to
 * Kotlin's lazy(), which is how GsonHolder.gsonAlt gets a single Gson, built on first access.
 * Nothing is stored between calls: every invoke starts from a fresh GsonBuilder, so the adapter
 * list below is the whole configuration. The UserId adapter here is constructed with true.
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

// Differs from PlainGsonFactory only in the flag passed to the UserId serializer
internal class FlaggedGsonFactory : () -> Gson {
    /**
     * A single shared factory is enough because the class has no fields. GsonHolder hands this
     * exact object to lazy(), so the Gson is built at most once through that path even though
     * invoke itself never caches.
     */
    companion object {
        /**
         * Its static type is FlaggedGsonFactory, which is also a () -> Gson, so lazy(instance)
         * infers Lazy<Gson> without a wrapping lambda.
         */
        val instance = FlaggedGsonFactory()
    }

    /**
     * Each call returns a new Gson, and caching is left to the caller. registerTypeAdapter with a
     * JsonSerializer or JsonDeserializer matches only the exact declared type, not subclasses, so
     * a field declared as a subtype of one of these DTOs does not go through its Deserializer.
     * Boolean is registered twice because Boolean::class.java is the primitive boolean and
     * javaObjectType is java.lang.Boolean. If only one were registered, fields of the other kind
     * would fall back to Gson's default true/false handling. Types with no adapter here use Gson's
     * reflective defaults.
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
        .registerTypeAdapter(UserId::class.java, UserId.GsonSerializer(true))
        .registerTypeAdapter(Boolean::class.javaObjectType, GsonHolder.BooleanGsonSerializer())
        .registerTypeAdapter(Boolean::class.java, GsonHolder.BooleanGsonSerializer())
        .create()
}
