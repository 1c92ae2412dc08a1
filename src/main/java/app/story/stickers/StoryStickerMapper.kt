/*
 * Converts short-video clickable sticker DTOs into the app's clickable sticker models.
 * toClickableStickers is the entry point: it maps the sticker list through toClickableStickerList,
 * and toClickableSticker sends each DTO, by its type, to one per-type converter. Every converter
 * sets the same id, the touch polygon from toWebClickablePoints and the optional time window from
 * toTimeRange. It then fills its own fields, using 0, empty strings or UserId.DEFAULT when the DTO
 * lacks a value. The poll, profile and group maps are passed down unchanged, and only the poll and
 * mention converters read them.
 */
package app.story.stickers

import android.graphics.Color
import app.dto.userid.UserIdUtils
import app.mapper.AppMapper
import app.mapper.LinkMapper
import app.mapping.ImageMapper
import app.market.MarketMapper
import app.music.mapper.MusicRestrictionMapper
import app.music.mapper.MusicTrackMapper
import app.music.mapper.PlaylistMapper
import com.vk.api.generated.shortVideo.dto.ShortVideoClickableStickerDto
import com.vk.api.generated.shortVideo.dto.ShortVideoClickableStickerDto.TypeDto
import com.vk.api.generated.shortVideo.dto.ShortVideoClickableStickersDto
import com.vk.api.generated.stories.dto.StoriesClickableAreaDto
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.newsfeed.Owner
import com.vk.dto.stories.model.clickable.ClickableApp
import com.vk.dto.stories.model.clickable.ClickableClip
import com.vk.dto.stories.model.clickable.ClickableGeo
import com.vk.dto.stories.model.clickable.ClickableHashtag
import com.vk.dto.stories.model.clickable.ClickableLink
import com.vk.dto.stories.model.clickable.ClickableMarketItem
import com.vk.dto.stories.model.clickable.ClickableMention
import com.vk.dto.stories.model.clickable.ClickableMusic
import com.vk.dto.stories.model.clickable.ClickableMusicPlaylist
import com.vk.dto.stories.model.clickable.ClickableOwner
import com.vk.dto.stories.model.clickable.ClickablePackSticker
import com.vk.dto.stories.model.clickable.ClickablePoll
import com.vk.dto.stories.model.clickable.ClickablePost
import com.vk.dto.stories.model.clickable.ClickableQuestion
import com.vk.dto.stories.model.clickable.ClickableReply
import com.vk.dto.stories.model.clickable.ClickableSituationalTheme
import com.vk.dto.stories.model.clickable.ClickableSticker
import com.vk.dto.stories.model.clickable.ClickableStickers
import com.vk.dto.user.UserProfile
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.actions.WebActionQuestion
import kotlin.ranges.LongRange

/**
 * Маппер стикеров.
 */
object StoryStickerMapper {

    /**
     * Цвет рамки клипбл текста
     */
    private val defaultColor = Color.parseColor("#3F8AE0")

    fun ShortVideoClickableStickerDto.toTimeRange(): LongRange? {
        // Both values are widened to Long before they are added, so the end of the range is
        // computed in Long arithmetic.
        val startTime = startTime?.toLong()
        val duration = duration?.toLong()
        return if (startTime != null && duration != null) {
            // LongRange takes start and end, so end is start plus duration: start 2000,
            // duration 1500 gives 2000..3500. Both fields must be present, or there is no time
            // range.
            LongRange(startTime, duration + startTime)
        } else {
            null
        }
    }

    fun ShortVideoClickableStickerDto.toClickableApp(): ClickableApp {
        return ClickableApp(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            application = this.app?.let { AppMapper().mapApplication(it) },
            hasNewInteractions = hasNewInteractions == true,
        )
    }

    fun ShortVideoClickableStickerDto.toClickableClip(): ClickableClip {
        return ClickableClip(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            ownerId = ownerId ?: UserId.DEFAULT,
            clipId = clipId ?: 0,
        )
    }

    fun ShortVideoClickableStickerDto.toClickableGeo(): ClickableGeo {
        return ClickableGeo(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            placeId = placeId ?: 0,
            style = style?.value ?: "",
            place = null,
            text = tooltipText,
            index = null,
        )
    }

    fun ShortVideoClickableStickerDto.toClickableHashtag(): ClickableHashtag {
        return ClickableHashtag(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            hashtag = hashtag ?: "",
            style = style?.value ?: "",
        )
    }

    fun ShortVideoClickableStickerDto.toClickableLink(): ClickableLink {
        // The snippet is mapped once and used both for the URL and as the attachment; with no
        // snippet the URL is empty and the attachment null.
        val link = LinkMapper().mapSnippet(linkObject)
        return ClickableLink(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            url = link?.awayLink?.url.orEmpty(),
            title = null,
            tooltipText = tooltipText,
            attachment = link
        )
    }

    fun ShortVideoClickableStickerDto.toClickableMarketItem(): ClickableMarketItem {
        // The link and the market item are read from separate DTO fields, so one can be present
        // without the other.
        val link = LinkMapper().mapSnippet(linkObject)
        val marketItem = this.marketItem
        // The good, image, item id and owner id all come from the same market item and are null or
        // empty together when it is absent.
        val good = marketItem?.let { MarketMapper.convertGood(it) }
        val image = ImageMapper().toImage(images = marketItem?.thumb)
        return ClickableMarketItem(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            marketItemId = marketItem?.id?.toLong(),
            ownerId = marketItem?.ownerId,
            linkUrl = link?.awayLink?.url,
            image = image,
            photo = link?.photo,
            good = good,
            attachment = link,
        )
    }

    fun ShortVideoClickableStickerDto.toClickableMention(
        profilesMap: Map<UserId, UserProfile>?,
        groupsMap: Map<UserId, Group>?,
    ): ClickableMention? {
        // A missing mention is treated as an empty string, and surrounding whitespace is trimmed
        // before parsing.
        val actionMention = (mention ?: "").trim()
        val parsedMention = ClickableMention.parse(actionMention)
        // An unparseable mention yields null, and toClickableStickerList then drops the whole
        // sticker rather than keeping an empty one.
        if (parsedMention == null) return null
        val (userId, username) = parsedMention
        // Uses the enum constant's name lowercased, not its value as the other converters do.
        val mentionStyleValue = style?.name?.lowercase()

        // Обогащаем информацией, если есть.
        val user = if ((userId.value > 0) && profilesMap != null) {
            profilesMap[userId]
        } else {
            null
        }

        val group = if ((userId.value < 0) && groupsMap != null) {
            // The groups map is keyed by the id passed through UserIdUtils.negate, not by the
            // negative mention id itself.
            groupsMap[UserIdUtils.negate(userId)]
        } else {
            null
        }

        return ClickableMention(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            userId = userId,
            username = username,
            mentionStyleValue = mentionStyleValue,
            userProfile = user,
            group = group
        )
    }

    fun ShortVideoClickableStickerDto.toClickableMusicPlaylist(): ClickableMusicPlaylist {
        return ClickableMusicPlaylist(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            playlist = playlist?.let { PlaylistMapper.toPlaylist(it) },
            restriction = audioRestrictions?.let { MusicRestrictionMapper().toMusicDynamicRestriction(it) },
        )
    }

    fun ShortVideoClickableStickerDto.toClickableMusic(): ClickableMusic {
        return ClickableMusic(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            track = audio?.let { MusicTrackMapper.toMusicTrack(it) },
            restriction = audioRestrictions?.let { MusicRestrictionMapper().toMusicDynamicRestriction(it) },
            startTime = audioStartTime ?: 0,
        )
    }

    fun ShortVideoClickableStickerDto.toClickableOwner(): ClickableOwner {
        return ClickableOwner(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            owner = ownerId ?: UserId.DEFAULT,
        )
    }

    fun ShortVideoClickableStickerDto.toClickablePackSticker(): ClickablePackSticker {
        return ClickablePackSticker(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            stickerId = stickerId ?: 0,
            stickerPackId = stickerPackId ?: 0,
            characterId = prirozo?.characterId,
        )
    }

    fun ShortVideoClickableStickerDto.toClickablePoll(pollOwnersMap: Map<UserId, Owner>): ClickablePoll {
        return ClickablePoll(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            poll = PollActionMapper.toActionPoll(this, pollOwnersMap),
        )
    }

    fun ShortVideoClickableStickerDto.toClickablePost(): ClickablePost {
        return ClickablePost(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            postId = postId ?: 0,
            postOwnerId = (postOwnerId ?: UserId.DEFAULT).value.toInt(),
        )
    }

    fun ShortVideoClickableStickerDto.toClickableQuestion(): ClickableQuestion {
        val color = this.color

        // The DTO color has no leading '#', so it is prefixed before parsing. A missing color uses
        // defaultColor, but a malformed one makes Color.parseColor throw instead of falling back.
        val borderColor = color?.let {
            Color.parseColor("#$it")
        } ?: defaultColor
        val question = WebActionQuestion(
            question = question ?: "",
            button = questionButton ?: "",
            backgroundStyle = style?.value ?: "light",
            color = borderColor,
        )
        return ClickableQuestion(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            question = question,
            anonymous = true,
        )
    }

    fun ShortVideoClickableStickerDto.toClickableReply(): ClickableReply {
        return ClickableReply(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            ownerId = ownerId ?: UserId.DEFAULT,
            storyId = storyId ?: 0,
        )
    }

    fun ShortVideoClickableStickerDto.toClickableSituationalTheme(): ClickableSituationalTheme {
        return ClickableSituationalTheme(
            id = id,
            points = clickableArea.toWebClickablePoints(),
            bounds = toTimeRange(),
            themeId = situationalThemeId,
            themeUrl = situationalAppUrl,
        )
    }

    fun ShortVideoClickableStickerDto.toClickableSticker(
        pollOwnersMap: Map<UserId, Owner>,
        profilesMap: Map<UserId, UserProfile>?,
        groupsMap: Map<UserId, Group>?,
    ): ClickableSticker? {
        // The when covers every TypeDto constant, so adding a constant breaks compilation until a
        // branch is added. Only the mention branch can return null.
        return when (type) {
            TypeDto.HASHTAG -> toClickableHashtag()
            TypeDto.MENTION -> toClickableMention(profilesMap, groupsMap)
            TypeDto.LINK -> toClickableLink()
            TypeDto.QUESTION -> toClickableQuestion()
            TypeDto.PLACE -> toClickableGeo()
            TypeDto.MARKET_ITEM -> toClickableMarketItem()
            TypeDto.MUSIC -> toClickableMusic()
            TypeDto.STORY_REPLY -> toClickableReply()
            TypeDto.OWNER -> toClickableOwner()
            TypeDto.POST -> toClickablePost()
            TypeDto.POLL -> toClickablePoll(pollOwnersMap)
            TypeDto.STICKER -> toClickablePackSticker()
            TypeDto.APP -> toClickableApp()
            TypeDto.SITUATIONAL_THEME -> toClickableSituationalTheme()
            TypeDto.PLAYLIST -> toClickableMusicPlaylist()
            TypeDto.CLIP -> toClickableClip()
        }
    }

    fun List<ShortVideoClickableStickerDto>?.toClickableStickerList(
        pollOwnersMap: Map<UserId, Owner>,
        profilesMap: Map<UserId, UserProfile>?,
        groupsMap: Map<UserId, Group>?,
    ): List<ClickableSticker> {
        // A null list gives an empty list, and stickers whose conversion returns null are skipped,
        // so the result can be shorter than the input.
        return this?.mapNotNull {
            it.toClickableSticker(pollOwnersMap, profilesMap, groupsMap)
        } ?: ArrayList()
    }

    fun List<StoriesClickableAreaDto>.toWebClickablePoints(): List<WebClickablePoint> {
        // One point per area, in the same order, keeping the polygon's vertex order.
        return map { WebClickablePoint(it.x, it.y) }
    }

    fun ShortVideoClickableStickersDto?.toClickableStickers(
        polls: Map<UserId, Owner>,
        profilesMap: Map<UserId, UserProfile>?,
        groupsMap: Map<UserId, Group>?,
    ): ClickableStickers? {
        // A missing container maps to null rather than to an empty ClickableStickers.
        if (this == null) return null
        val stickers = clickableStickers.toClickableStickerList(polls, profilesMap, groupsMap)
        // Height is passed before width, matching ClickableStickers' parameter order.
        return ClickableStickers(originalHeight, originalWidth, stickers)
    }
}
