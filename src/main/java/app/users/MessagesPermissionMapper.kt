/*
 * Maps the group-messaging permission response to CyneVoMessageStatus: allowed is true only for
 * YES, null intents become an empty list, and subscribeIds passes through unchanged.
 */
package app.users

import app.cynevo.model.CyneVoMessageStatus
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.messages.dto.MessagesIsMessagesFromGroupAllowedResponseDto
import permissions.MessagesPermissionFactory

class MessagesPermissionMapper {
    
    fun mapMessagesFromGroupAllowed(dto: MessagesIsMessagesFromGroupAllowedResponseDto): CyneVoMessageStatus {
        return CyneVoMessageStatus(
            dto.isAllowed == BaseBoolIntDto.YES,
            MessagesPermissionFactory.Companion.create(
                dto.intents ?: emptyList(),
                dto.subscribeIds,
            ),
        )
    }
}
