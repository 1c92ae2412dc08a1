package live.sollevel.models.data.v8.actor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.v8.common.WebSocketChannel
import live.sollevel.models.data.v8.common.WebSocketConnection

/**
 * DTO для полных данных о текущем авторизованном пользователе (актёре).
 *
 * @param id идентификатор
 * @param nick имя
 * @param nickColor цвет имени
 * @param avatarUrl путь, с помощью которого загрузить изображение аватара
 * @param email электронная почта
 * @param oauthLinkDtos список внешних аккаунтов, привязанных к этому аккаунту
 * @param oauthSource внешний аккаунт-источник авторизации
 * @param webSocketConnection информация для подключения к веб-сокету
 * @param webSocketChannels словарь с информацией о веб-сокетах
 * @param managedChannelsDto список каналов, которыми может управлять
 * @param createdAt дата и время создания аккаунта
 * @param scheduledDeletionAt дата и время на удаление аккаунта
 */
@JsonClass(generateAdapter = true)
data class ActorDataDto(
    @Json(name = "id") val id: Long,
    @Json(name = "nick") val nick: String,
    @Json(name = "nickColor") val nickColor: Int,
    @Json(name = "avatarUrl") val avatarUrl: String,
    @Json(name = "email") val email: String,
    @Json(name = "oauthLinks") val oauthLinkDtos: List<OAuthLinkDto>,
    @Json(name = "oauthSource") val oauthSource: OAuthLinkDto,
    @Json(name = "webSocketConnection") val webSocketConnection: WebSocketConnection,
    @Json(name = "webSocketChannels") val webSocketChannels: Map<String, WebSocketChannel>,
    @Json(name = "flags") val flagsDto: FlagsDto,
    @Json(name = "frontendFlags") val frontendFlags: Map<String, Boolean>,
    @Json(name = "managedChannels") val managedChannelsDto: List<ManagedChannelDto>,
    @Json(name = "createdAt") val createdAt: Long,
    @Json(name = "scheduledDeletionAt") val scheduledDeletionAt: Long? = null
)
