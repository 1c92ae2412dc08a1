/*
 * Picks the parser for a clickable-sticker JSON object by comparing its "type" string against
 * WebStickerType values in a fixed order, and returns that parser's result. Only the mention,
 * music playlist, poll and situational template parsers are handed the profiles and groups maps.
 * The video branch goes through ClickableVideo's companion factory rather than a parse method. A
 * type that matches no branch is logged and yields null instead of throwing.
 */
package com.vk.dto.stories.model.clickable

import com.vk.core.extensions.optString
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.user.UserProfile
import com.vk.log.L
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONObject

object ClickableStickerParser {
    /**
     * Exceptions raised by the per-type parsers reach the caller unchanged; only an unknown type
     * is turned into a null result here.
     */
    @Throws(Exception::class)
    fun parse(json: JSONObject, profiles: Map<UserId, UserProfile>, groups: Map<UserId, Group>): ClickableSticker? {
        // Reading through the extension with a default means a missing "type" key does not throw
        // at this step.
        val sType = optString(json, "type", "")
        return when {
            sType == WebStickerType.HASHTAG.value -> {
                ClickableHashtag.parse(json)
            }
            sType == WebStickerType.MENTION.value -> {
                ClickableMention.parse(json, profiles, groups)
            }
            sType == WebStickerType.QUESTION.value -> {
                ClickableQuestion.parse(json)
            }
            sType == WebStickerType.GEO.value -> {
                ClickableGeo.parse(json)
            }
            sType == WebStickerType.MUSIC_PLAYLIST.value -> {
                ClickableMusicPlaylist.parse(json, profiles, groups)
            }
            sType == WebStickerType.MUSIC.value -> {
                ClickableMusic.parse(json)
            }
            sType == WebStickerType.MARKET_ITEM.value -> {
                ClickableMarketItem.parse(json)
            }
            sType == WebStickerType.LINK.value -> {
                ClickableLink.parse(json)
            }
            sType == WebStickerType.OWNER.value -> {
                ClickableOwner.parse(json)
            }
            sType == WebStickerType.REPLY.value -> {
                ClickableReply.parse(json)
            }
            sType == WebStickerType.POST.value -> {
                ClickablePost.parse(json)
            }
            // Unlike most branches, this factory catches JSON errors itself and returns null for a
            // rejected owner, so this branch yields null rather than throwing for those inputs.
            sType == WebStickerType.VK_VIDEO.value -> {
                ClickableVideo.ClickableVideoFactory.create(json)
            }
            sType == WebStickerType.STICKER.value -> {
                ClickablePackSticker.parse(json)
            }
            sType == WebStickerType.POLL.value -> {
                ClickablePoll.parse(json, profiles, groups)
            }
            sType == WebStickerType.APP.value -> {
                ClickableApp.parse(json)
            }
            sType == WebStickerType.SITUATIONAL_THEME.value -> {
                ClickableSituationalTheme.parse(json)
            }
            sType == WebStickerType.CLIP.value -> {
                ClickableClip.parse(json)
            }
            sType == WebStickerType.SITUATIONAL_TEMPLATE.value -> {
                ClickableSituationalTemplate.parse(json, profiles, groups)
            }
            else -> {
                // Returning null instead of throwing lets callers skip stickers whose type this
                // parser does not handle.
                L.warn("Can't parse clickable stickers with type: $sType")
                null
            }
        }
    }
}
