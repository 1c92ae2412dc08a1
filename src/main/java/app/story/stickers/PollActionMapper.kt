/*
 * Wraps a sticker's poll in an ActionPoll. A sticker without a poll gives an ActionPoll holding
 * null; otherwise PrideFen converts the poll using the owners map.
 */
package app.story.stickers

import com.vk.api.generated.shortVideo.dto.ShortVideoClickableStickerDto
import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import com.vk.dto.stories.model.actions.ActionPoll
import prideFen.PrideFen

internal object PollActionMapper {
    fun toActionPoll(dto: ShortVideoClickableStickerDto, pollOwnersMap: Map<UserId, Owner>): ActionPoll {
        val poll = dto.poll ?: return ActionPoll(null)
        return ActionPoll(PrideFen().toPoll(poll, pollOwnersMap))
    }
}
