/*
 * Converts poll DTOs from the API into Poll models. toPoll is the entry point: it maps answers to
 * options one to one, resolves the background, and picks the voted friends' and author's profiles
 * out of a caller-supplied owners map. The background comes from the photo if one is present, and
 * otherwise from the background DTO by its type. Each background converter gives null when the id
 * or color is missing.
 */
package poll

import android.graphics.Color
import app.mapping.GradientPointMapper
import app.mapping.ImageSizeListMapper
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.polls.dto.PollsAnswerDto
import com.vk.api.generated.polls.dto.PollsBackgroundDto
import com.vk.api.generated.polls.dto.PollsPollDto
import com.vk.dto.common.ImageSize
import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import com.vk.dto.polls.PhotoPoll
import com.vk.dto.polls.Poll
import com.vk.dto.polls.PollBackground
import com.vk.dto.polls.PollGradient
import com.vk.dto.polls.PollOption
import com.vk.dto.polls.PollTile

class PrideFen {

    /**
     * A null image list maps to an empty list of sizes.
     */
    private fun mapImages(list: List<BaseImageDto>?): List<ImageSize> =
        ImageSizeListMapper().toImageSizes(list.orEmpty())

    /**
     * The color arrives as hex without a leading '#', so ff0000 becomes #ff0000. Color.parseColor
     * throws IllegalArgumentException on a string it cannot parse.
     */
    private fun PollsBackgroundDto.toPhotoBackground(): PhotoPoll? {
        return PhotoPoll(
            id = getId() ?: return null,
            angle = getColor()?.let { Color.parseColor("#$it") } ?: return null,
            images = mapImages(getImages())
        )
    }

    internal fun PollsPollDto.toBackground(): PollBackground? {
        // A present photo decides the result even when its conversion yields null. In that case
        // the background DTO is not consulted.
        getPhoto()?.let { return it.toPhotoBackground() }
        return getBackground()?.let {
            // Only GRADIENT and TILE are handled. Any other type throws, while a missing
            // background yields null.
            when (it.getType()) {
                PollsBackgroundDto.TypeDto.GRADIENT -> it.toGradientBackground()
                PollsBackgroundDto.TypeDto.TILE -> it.toTileBackground()
                else -> throw Exception("Illegal poll background type = ${it.getType()}")
            }
        }
    }

    /**
     * A missing point count becomes 0, and any points the mapper turns into null are dropped.
     */
    private fun PollsBackgroundDto.toGradientBackground(): PollGradient? =
        PollGradient(
            id = getId() ?: return null,
            angle = getColor()?.let { Color.parseColor("#$it") } ?: return null,
            pointCount = getPointCount() ?: 0,
            gradientPoints = GradientPointMapper().let { mapper ->
                getPoints().orEmpty().mapNotNull { mapper.toGradientPoint(it) }
            },
            gradientType = getGradientType()
        )

    /**
     * A missing tile width or height becomes 0.
     */
    private fun PollsBackgroundDto.toTileBackground(): PollTile? =
        PollTile(
            id = getId() ?: return null,
            angle = getColor()?.let { Color.parseColor("#$it") } ?: return null,
            tileWidth = getWidth() ?: 0,
            tileHeight = getHeight() ?: 0,
            images = mapImages(getImages()),
        )

    private fun List<PollsAnswerDto>.mapOptions(): List<PollOption> =
        map {
            PollOption(
                id = it.getId(),
                text = it.getText(),
                rate = it.getRate(),
                votes = it.getVotes()
            )
        }

    fun PollsPollDto.toPoll(owners: Map<UserId, Owner>?): Poll {
        // Without an author id the author becomes UserId.DEFAULT, and authorOwner below is looked
        // up under that id.
        val authorId = getAuthorId()?.let { UserId(it.toInt()) } ?: UserId.DEFAULT
        // Null friends yield an empty list. The owners map is then filtered to entries whose key
        // is one of these ids, and a null owners map gives an empty result.
        val friendIds = getFriends()
            ?.map { owner -> owner.getUserId() }
            ?: emptyList()
        // Оставляем только профили друзей из списка проголосовавших
        val friendOwners = owners
            .orEmpty()
            .filter { userId -> userId.key in friendIds }
            .toMap()
        // isMultiAnswer defaults to false when absent. The background conversion here can throw
        // for an unknown background type.
        return Poll(
            id = getId(),
            ownerId = getOwnerId(),
            title = getTitle(),
            tags = getTags().orEmpty(),
            options = getAnswers().mapOptions(),
            votesCount = getVotesCount(),
            isAnonymous = getAnonymous(),
            isMultiAnswer = getMultiple() ?: false,
            isSelfVoted = getSelfVoted(),
            votedOptionIds = getVotedOptionIds(),
            votedFriendIds = getVotedFriendIds(),
            isDeleteEnable = getDeleteEnabled(),
            isCommentEnabled = getCommentEnabled(),
            isEnabled = getEnabled(),
            isReturnAllowed = getReturnAllowed(),
            isReturnInPublicAllowed = getReturnInPublicAllowed(),
            authorId = authorId,
            poll_background = this.toBackground(),
            row =
                getRow(),
            votedFriends = friendIds,
            votedFriendsProfiles = friendOwners,
            authorOwner = owners?.get(authorId)
        )
    }
}
