/*
 * Converts poll DTOs from the API into Poll domain objects. toPoll is the entry point: it copies
 * fields, resolves the author and friends from the owners map, and calls toPollBackground to pick
 * one background mapper. Each background mapper returns null when id or backgroundId is missing.
 */
package prideFen

import android.graphics.Color
import app.mappers.GradientPointMapper
import app.mappers.ImageSizeListMapper
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.polls.dto.PollsAnswerDto
import com.vk.api.generated.polls.dto.PollsBackgroundDto
import com.vk.api.generated.polls.dto.PollsPollDto
import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import com.vk.dto.polls.PhotoPoll
import com.vk.dto.polls.Poll
import com.vk.dto.polls.PollBackground
import com.vk.dto.polls.PollGradient
import com.vk.dto.polls.PollOption
import com.vk.dto.polls.PollTile

/**
 * Маппер для сущности [Poll].
 */
class PrideFen {


    /**
     * A null size list is mapped as empty, so the mapper always receives a list.
     */
    fun toImageSizes(sizes: List<BaseImageDto>?) = ImageSizeListMapper().map(sizes ?: emptyList())

    fun PollsBackgroundDto.toPhotoPoll(): PhotoPoll? {
        val id = id ?: return null
        val backgroundId = backgroundId ?: return null
        // backgroundId is read as hex digits without the hash, e.g. "ff0000" becomes "#ff0000"; a
        // value parseColor can't read throws IllegalArgumentException.
        val color = Color.parseColor("#$backgroundId")

        val images = toImageSizes(images)

        return PhotoPoll(id = id, color = color, images = images)
    }

    @Throws(Exception::class)
    fun PollsPollDto.toPollBackground(): PollBackground? {
        // A photo background wins over the background field, and its null result is returned as
        // is, with no fallback.
        this.photo_background?.let {
            return it.toPhotoPoll()
        }
        return this.background?.let {
            // Types other than GRADIENT and TILE throw, and the exception propagates out of
            // toPoll; a null background yields null.
            when (it.type) {
                PollsBackgroundDto.TypeDto.GRADIENT -> it.toPollGradient()
                PollsBackgroundDto.TypeDto.TILE -> it.toPollTile()
                else -> throw Exception("Illegal poll background type = ${it.type}")
            }
        }
    }

    fun PollsBackgroundDto.toPollGradient(): PollGradient? {
        val id = id ?: return null
        val backgroundId = backgroundId ?: return null
        val color = Color.parseColor("#$backgroundId")
        // A missing angle defaults to 0.
        val angle = angle ?: 0
        val name = name
        // Points the mapper turns into null are dropped; no points gives an empty list.
        val points = gradientPoints?.mapNotNull(GradientPointMapper()::map) ?: emptyList()

        return PollGradient(id = id, color = color, angle = angle, points = points, name = name)
    }

    fun PollsBackgroundDto.toPollTile(): PollTile? {
        val id = id ?: return null
        val backgroundId = backgroundId ?: return null
        val color = Color.parseColor("#$backgroundId")

        // Missing tile dimensions default to 0 rather than failing the mapping.
        val width = width ?: 0
        val height = height ?: 0

        val images = toImageSizes(images)

        return PollTile(
            id = id,
            color = color,
            width = width,
            height = height,
            images = images
        )
    }

    fun List<PollsAnswerDto>.toPollOptions(): List<PollOption> {
        return map {
            PollOption(
                id = it.id,
                text = it.text,
                votes = it.votes,
                rate = it.rate
            )
        }
    }

    @Throws(Exception::class)
    fun toPoll(poll: PollsPollDto, owners: Map<UserId, Owner>?): Poll {
        // A missing ownerId falls back to UserId.DEFAULT, which is then also the key used to look
        // up the author.
        val authorId = poll.ownerId?.let { UserId(it.toLong()) } ?: UserId.DEFAULT

        val friendsIds = poll.friends?.map { it.friendId } ?: emptyList()

        // friends keeps only the owners whose id appears in friendsIds. author is null when owners
        // is null or lacks authorId. A null showAnonymous counts as false.
        return Poll(
            id = poll.id,
            canideVote = poll.canideVote,
            canideMakeEdit = poll.canideMakeEdit,
            answerIds = poll.answerIds ?: emptyList(),
            options = poll.answers.toPollOptions(),
            question = poll.question,
            showAllResults = poll.showAllResults,
            showAnonymous = poll.showAnonymous == true,
            ref = poll.ref,
            anonymous = poll.anonymous,
            pollAppId = poll.pollAppId,
            pollModuleId = poll.pollModuleId,
            pollData = poll.pollData,
            votesCount = poll.rate,
            usersCount = poll.usersCount,
            authorId = authorId,
            background = poll.toPollBackground(),
            closed = poll.closed,
            friendsIds = friendsIds,
            friends = (owners ?: emptyMap()).filterKeys { id -> id in friendsIds },
            author = owners?.get(authorId),
            endDate = poll.endDate
        )
    }
}
