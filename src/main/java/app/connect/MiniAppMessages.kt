/*
 * Both calls go through one MessagesGroupApi instance, with the community id wrapped as a UserId.
 * Each intent's name is sent, along with the subscribe ids of the intents that have one.
 */
package app.connect

import apicall.toObservable
import app.cynevo.model.CyneVoMessageStatus
import app.users.MessagesPermissionMapper
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Single
import messages.MessagesGroupApi
import permissions.MessagesPermissionFactory

/**
 * Whether a community may write to the user (messages.isMessagesFromGroupAllowed), and the
 * user's permission for it (messages.allowMessagesFromGroup), as a mini app asks.
 */
object MiniAppMessages {

    /**
     * The object overrides nothing, so each call uses the interface's default methods.
     */
    private val api = object : MessagesGroupApi {}

    /**
     * An empty subscribe-id list is passed as null; the mapper turns the answer into a
     * CyneVoMessageStatus.
     */
    fun getMessagesFromGroupStatus(
        groupId: Long,
        userId: UserId,
        intents: List<MessagesPermissionFactory>,
    ): Single<CyneVoMessageStatus> =
        api.isMessagesFromGroupAllowed(
            UserId(groupId),
            userId,
            intents.map { it.intent },
            intents.mapNotNull { it.subscribeId }.ifEmpty { null },
        ).toObservable().singleOrError().map(MessagesPermissionMapper()::mapMessagesFromGroupAllowed)

    /**
     * appId is narrowed with toInt, so values beyond the Int range wrap; key may be null.
     */
    fun checkAccessGroup(
        appId: Long,
        groupId: Long,
        intents: List<MessagesPermissionFactory>,
        key: String?,
    ): Single<BaseOkResponseDto> =
        api.allowMessagesFromGroup(
            UserId(groupId),
            key = key,
            app_id = appId.toInt(),
            intents = intents.map { it.intent },
            subscribe_ids = intents.mapNotNull { it.subscribeId }.ifEmpty { null },
        ).toObservable().singleOrError()
}
