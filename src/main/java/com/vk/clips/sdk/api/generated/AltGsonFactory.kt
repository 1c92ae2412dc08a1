/*
 * Builds the alternate Gson that GsonHolder wraps in its second lazy holder, so the lambda runs
 * once, on first read. It registers custom deserializers for four DTO types, a UserId adapter, and
 * the Boolean adapter. It differs from GsonFactory only in passing true to UserId.GsonSerializer.
 */
package com.vk.clips.sdk.api.generated

import com.google.gson.GsonBuilder
import com.vk.api.generated.base.dto.BaseLinkProductCategoryDto
import com.vk.api.generated.groups.dto.GroupsGroupDonutDescriptionDto
import com.vk.api.generated.shortVideo.dto.ShortVideoQuestionnaireQuestionDto
import com.vk.api.generated.shortVideo.dto.ShortVideoQuestionnaireTriggerDto
import com.vk.dto.common.id.UserId

internal val AltGsonFactory = {
    val gsonBuilder = GsonBuilder()
    gsonBuilder.registerTypeAdapter(BaseLinkProductCategoryDto::class.java, BaseLinkProductCategoryDto.Deserializer())
    gsonBuilder.registerTypeAdapter(GroupsGroupDonutDescriptionDto::class.java, GroupsGroupDonutDescriptionDto.Deserializer())
    gsonBuilder.registerTypeAdapter(ShortVideoQuestionnaireQuestionDto::class.java, ShortVideoQuestionnaireQuestionDto.Deserializer())
    gsonBuilder.registerTypeAdapter(ShortVideoQuestionnaireTriggerDto::class.java, ShortVideoQuestionnaireTriggerDto.Deserializer())
    gsonBuilder.registerTypeAdapter(UserId::class.java, UserId.GsonSerializer(true))
    gsonBuilder.registerTypeAdapter(Boolean::class.javaObjectType, GsonHolder.BooleanGsonSerializer())
    gsonBuilder.registerTypeAdapter(Boolean::class.java, GsonHolder.BooleanGsonSerializer())
    gsonBuilder.create()
}
