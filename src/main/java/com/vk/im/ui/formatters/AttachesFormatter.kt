/*
 * Turns a message's attachments into a short text preview, such as a count of photos or a track
 * title. describeMsg picks the attachment list out of the message and hands it to
 * describeAttaches. describeAttaches checks special cases in a fixed order: an empty list, all
 * deleted, the story-plus-sticker pair, then the formatter chain, then a generic attachment count.
 * Each nested AttachFormatter counts one attachment class and returns an empty string when none is
 * present, so the chain can ask them in turn and keep the first non-empty answer. Singular text
 * comes from a plain string resource, and counts above one come from a plural resource that also
 * takes the count as its format argument.
 */
package com.vk.im.ui.formatters

import android.content.Context
import app.holder2.StringRes
import app.holder2.Strings
import com.vk.api.sdk.VKHost
import com.vk.bridges.getVideoBridge
import com.vk.dto.attaches.Attach
import com.vk.dto.attaches.AttachArtist
import com.vk.dto.attaches.AttachAudio
import com.vk.dto.attaches.AttachAudioMsg
import com.vk.dto.attaches.AttachCurator
import com.vk.dto.attaches.AttachDeleted
import com.vk.dto.attaches.AttachDoc
import com.vk.dto.attaches.AttachGiftSimple
import com.vk.dto.attaches.AttachGiftStickersProduct
import com.vk.dto.attaches.AttachGraffiti
import com.vk.dto.attaches.AttachImage
import com.vk.dto.attaches.AttachMap
import com.vk.dto.attaches.AttachMarket
import com.vk.dto.attaches.AttachWidget
import com.vk.im.engine.models.attaches.AttachArticle
import com.vk.im.engine.models.attaches.AttachCall
import com.vk.im.engine.models.attaches.AttachDonutLink
import com.vk.im.engine.models.attaches.AttachEvent
import com.vk.im.engine.models.attaches.AttachGroupCallFinished
import com.vk.im.engine.models.attaches.AttachGroupCallInProgress
import com.vk.im.engine.models.attaches.AttachHighlight
import com.vk.im.engine.models.attaches.AttachLink
import com.vk.im.engine.models.attaches.AttachMoneyRequest
import com.vk.im.engine.models.attaches.AttachMoneyTransfer
import com.vk.im.engine.models.attaches.AttachPlaylist
import com.vk.im.engine.models.attaches.AttachPodcastEpisode
import com.vk.im.engine.models.attaches.AttachPoll
import com.vk.im.engine.models.attaches.AttachSticker
import com.vk.im.engine.models.attaches.AttachStory
import com.vk.im.engine.models.attaches.AttachVideo
import com.vk.im.engine.models.attaches.AttachVideoMsg
import com.vk.im.engine.models.attaches.AttachWall
import com.vk.im.engine.models.attaches.AttachWallReply
import com.vk.im.engine.models.attaches.miniapp.AttachMiniApp
import com.vk.im.engine.models.attaches.miniapp.MiniAppSnippetDataAttach
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.MsgAttachSource
import com.vk.im.engine.models.messages.MsgFromChannel
import tuples.PairFactory
import music.AudioTextFormatter
import attachutils.AttachCounter

/**
 * Holds the Context used for every resource lookup; the same Context is passed to each formatter
 * built in init.
 */
class AttachesFormatter(private val context: Context) {
    /**
     * Applied only to a description produced by the formatter chain, not to the deleted,
     * story-with-sticker or generic count texts.
     */
    private val textFormatter = EmojiFormatter()
    /**
     * Order is significant: describeAttaches stops at the first formatter whose result is
     * non-empty, so earlier entries win when a list mixes attachment kinds.
     */
    private val formatters: List<AttachFormatter>

    init {
        // Example of the ordering: a list holding one image and one video yields only the image
        // text, because the image entry is asked before VideoFormatter. AttachEvent and
        // AttachDonutLink reuse the link strings, AttachHighlight reuses the narrative strings
        // that LinkFormatter also uses, and both group call classes share one string.
        formatters = listOf(
            AttachClassFormatter(AttachImage::class.java, context, StringRes.msg_attach_image, Strings.msg_attach_images),
            VideoFormatter(context),
            VideoMsgFormatter(context),
            AudioFormatter(context),
            AttachClassFormatter(AttachMap::class.java, context, StringRes.msg_attach_map, Strings.msg_attach_maps),
            AttachClassFormatter(AttachSticker::class.java, context, StringRes.msg_attach_sticker, Strings.msg_attach_stickers),
            AttachClassFormatter(AttachGiftSimple::class.java, context, StringRes.msg_attach_gift, Strings.msg_attach_gifts),
            AttachClassFormatter(AttachGiftStickersProduct::class.java, context, StringRes.msg_attach_gift_stickers, Strings.msg_attach_gift_stickers),
            DocFormatter(context),
            AttachClassFormatter(AttachWall::class.java, context, StringRes.msg_attach_wall, Strings.msg_attach_walls),
            AttachClassFormatter(AttachWallReply::class.java, context, StringRes.msg_attach_wall_reply, Strings.msg_attach_wall_replies),
            LinkFormatter(context),
            MarketFormatter(context),
            AudioMsgFormatter(AttachAudioMsg::class.java, context, StringRes.msg_attach_audio_msg, Strings.msg_attach_audio_msgs),
            AttachClassFormatter(AttachGraffiti::class.java, context, StringRes.msg_attach_graffiti, Strings.msg_attach_graffities),
            AttachClassFormatter(AttachMoneyTransfer::class.java, context, StringRes.msg_attach_money_transfer, Strings.msg_attach_money_transfers),
            PlaylistFormatter(context),
            AttachClassFormatter(AttachArticle::class.java, context, StringRes.msg_attach_article, Strings.msg_attach_articles),
            AttachClassFormatter(AttachCall::class.java, context, StringRes.msg_attach_call, Strings.msg_attach_calls),
            GroupCallFormatter(AttachGroupCallFinished::class.java, context, StringRes.msg_attach_group_call),
            GroupCallFormatter(AttachGroupCallInProgress::class.java, context, StringRes.msg_attach_group_call),
            AttachClassFormatter(AttachStory::class.java, context, StringRes.msg_attach_story, Strings.msg_attach_stories),
            AttachClassFormatter(AttachPoll::class.java, context, StringRes.msg_attach_poll, Strings.msg_attach_polls),
            AttachClassFormatter(AttachMoneyRequest::class.java, context, StringRes.msg_attach_money_request, Strings.msg_attach_money_requests),
            AttachClassFormatter(AttachPodcastEpisode::class.java, context, StringRes.msg_attach_podcast_episode, Strings.msg_attach_podcast_episodes),
            AttachClassFormatter(AttachArtist::class.java, context, StringRes.msg_attach_artist, Strings.msg_attach_artists),
            AttachClassFormatter(AttachCurator::class.java, context, StringRes.msg_attach_curator, Strings.msg_attach_curators),
            AttachClassFormatter(AttachEvent::class.java, context, StringRes.msg_attach_link, Strings.msg_attach_links),
            MiniAppFormatter(context),
            MiniAppSnippetFormatter(context),
            AttachClassFormatter(AttachDonutLink::class.java, context, StringRes.msg_attach_link, Strings.msg_attach_links),
            AttachClassFormatter(AttachWidget::class.java, context, StringRes.msg_attach_widget, Strings.msg_attach_widgets),
            AttachClassFormatter(AttachHighlight::class.java, context, StringRes.msg_attach_narrative, Strings.msg_attach_narratives)
        )
    }

    /**
     * Maps the numeric type of a deleted attachment to its own string resource. Any code not
     * listed, including the gaps in the sequence, falls back to the generic deleted-attachment
     * text, and every branch is resolved through context.getString.
     */
    fun describeDeleted(attach: AttachDeleted): String {
        val res = when (attach.type) {
            1 -> StringRes.msg_deleted_attach_photo
            2 -> StringRes.msg_deleted_attach_app
            3 -> StringRes.msg_deleted_attach_auto
            5 -> StringRes.msg_deleted_attach_doc
            8 -> StringRes.msg_deleted_attach_money
            9 -> StringRes.msg_deleted_attach_product_market
            10 -> StringRes.msg_deleted_attach_article
            11 -> StringRes.msg_deleted_attach_poll
            12 -> StringRes.msg_deleted_attach_callback
            15 -> StringRes.msg_deleted_attach_river
            16 -> StringRes.msg_deleted_attach_clips
            17 -> StringRes.msg_deleted_attach_restricted_story_link
            18 -> StringRes.msg_deleted_attach_sound_message
            20 -> StringRes.msg_deleted_attach_story
            23 -> StringRes.msg_deleted_attach_highlight
            else -> StringRes.msg_deleted_attach
        }.let(context::getString)

        return res
    }

    /**
     * Channel messages are tested first, so a message matching both types takes the channel path.
     * That path describes the attachments nested in its wall attachment, and a missing wall gives
     * an empty list and so an empty string. A message of neither type also gives an empty string.
     */
    fun describeMsg(msg: Msg): CharSequence {
        return if (msg is MsgFromChannel) {
            describeAttaches(msg.findAttachWall()?.attaches.orEmpty())
        } else if (msg is MsgAttachSource) {
            describeAttaches(msg.attachList)
        } else {
            ""
        }
    }

    /**
     * The rules are tried in order and the first one that applies returns. Empty input gives an
     * empty string rather than any resource text.
     */
    fun describeAttaches(attaches: List<Attach>): CharSequence {
        if (attaches.isEmpty()) return ""

        // A single deleted attachment gets its type-specific text from describeDeleted, while
        // several get one generic text with no count. The cast relies on isAllDeleted having
        // matched every element.
        if (AttachCounter.isAllDeleted(attaches)) {
            return if (attaches.size == 1) {
                describeDeleted(attaches.first() as AttachDeleted)
            } else {
                context.getString(StringRes.msg_deleted_attach)
            }
        }

        // Exactly one story and one sticker, and nothing else, get a combined text. Without this
        // check the chain would report only the sticker, because the sticker formatter is listed
        // before the story one.
        if (attaches.size == 2
            && AttachCounter.count(attaches, AttachStory::class.java) == 1
            && AttachCounter.count(attaches, AttachSticker::class.java) == 1
        ) {
            return context.getString(StringRes.msg_attach_story_with_sticker)
        }

        // Only lists that AttachCounter.isAllSupported accepts reach the chain. asSequence makes
        // the chain lazy, so formatters after the first non-empty result are never called.
        if (AttachCounter.isAllSupported(attaches)) {
            // The first formatter that recognises the attaches provides the description
            val description = formatters
                .asSequence()
                .map { it.format(attaches) }
                .filter { it.isNotEmpty() }
                .firstOrNull()
                ?.let(textFormatter::format)

            // If every formatter returned an empty string, the unsupported-attachment text is
            // shown instead.
            return description ?: context.getString(StringRes.msg_attach_unsupported)
        }

        // Fallback for lists the chain is not used for: one attachment gives a plain text, and
        // several give a plural with the count, e.g. 3 attachments yield the plural form formatted
        // with 3.
        val size = attaches.size
        return if (size == 1) {
            context.getString(StringRes.msg_attach)
        } else {
            context.resources.getQuantityString(Strings.msg_attaches, size, size)
        }
    }

    /**
     * Contract for the chain: return an empty string when the list holds nothing this formatter
     * handles, otherwise a non-empty description.
     */
    interface AttachFormatter {
        fun format(attaches: List<Attach>): String
    }

    /**
     * Generic formatter for attachment kinds whose text depends only on how many items of
     * attachClass the list holds.
     */
    class AttachClassFormatter(
        private val attachClass: Class<out Attach>,
        private val context: Context,
        private val singleRes: Int,
        private val pluralRes: Int
    ) : AttachFormatter {

        /**
         * Zero gives an empty string so the chain moves on, and one uses singleRes. More than one
         * passes the count to getQuantityString twice, once to pick the plural form and once as
         * the format argument, e.g. 4 stickers give the plural text formatted with 4.
         */
        override fun format(attaches: List<Attach>): String {
            val attachCount = AttachCounter.count(attaches, attachClass)
            return when (attachCount) {
                0 -> ""
                1 -> context.getString(singleRes)
                else -> context.resources.getQuantityString(pluralRes, attachCount, attachCount)
            }
        }
    }

    class VideoFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val attachCount = AttachCounter.count(attaches, AttachVideo::class.java)
            if (attachCount == 0) {
                return ""
            }


            // Only the first video in the list decides the wording, so whether later videos are
            // live or clips does not change the result.
            val video = attaches.first { it is AttachVideo } as AttachVideo

            return when (attachCount) {
                1 -> {
                    context.getString(
                        when {
                            // For a single video, live takes priority over clip, so a live clip is
                            // described as live.
                            video.videoFile.isLive() -> StringRes.msg_attach_live_video
                            getVideoBridge().isClip(video.videoFile) -> StringRes.msg_attach_clip
                            else -> StringRes.msg_attach_video
                        }
                    )
                }

                else -> {
                    // The plural branch has no live variant: e.g. three videos whose first is live
                    // but not a clip give the generic videos plural with 3.
                    context.resources.getQuantityString(
                        when {
                            getVideoBridge().isClip(video.videoFile) -> Strings.msg_attach_clips
                            else -> Strings.msg_attach_videos
                        },
                        attachCount,
                        attachCount
                    )
                }
            }
        }
    }

    class VideoMsgFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            // Counts only AttachVideoMsg, giving the single string for one and the plural with the
            // count for more.
            val attachCount = AttachCounter.count(attaches, AttachVideoMsg::class.java)
            if (attachCount == 0) {
                return ""
            }
            return when (attachCount) {
                1 -> context.getString(StringRes.msg_attach_video_msg)
                else -> context.resources.getQuantityString(
                    Strings.msg_attach_video_msgs,
                    attachCount,
                    attachCount
                )
            }

        }
    }

    class AudioFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val attachCount = AttachCounter.count(attaches, AttachAudio::class.java)
            if (attachCount == 0) {
                return ""
            }
            val audio = attaches.first { it is AttachAudio } as AttachAudio
            return when (attachCount) {
                // One track is shown as a music note, the artist from AudioTextFormatter, an en
                // dash and the title, with no resource lookup. More tracks give the plural count.
                1 -> "\u266B " + AudioTextFormatter.formatArtist(audio.track) + " \u2013 " + audio.track.title
                else -> context.resources.getQuantityString(Strings.msg_attach_audios, attachCount, attachCount)
            }
        }
    }

    class MarketFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val attachCount = AttachCounter.count(attaches, AttachMarket::class.java)
            if (attachCount == 0) {
                return ""
            }


            // The first product decides whether the deal or the product strings are used, for both
            // the single text and the plural. The pair is destructured into the single and plural
            // resources.
            val market = attaches.first { it is AttachMarket } as AttachMarket
            val (res, plural) = if (market.isDeal) {
                PairFactory.pairOf(StringRes.msg_attach_deal, Strings.msg_attach_deals)
            } else {
                PairFactory.pairOf(StringRes.msg_attach_product, Strings.msg_attach_products)
            }

            return when (attachCount) {
                1 -> context.getString(res)
                else -> context.resources.getQuantityString(plural, attachCount, attachCount)
            }
        }
    }

    class GroupCallFormatter(
        private val attachClass: Class<out Attach>,
        private val context: Context,
        private val res: Int
    ) : AttachFormatter {
        /**
         * Returns the same single string for any positive count, so two group calls read the same
         * as one.
         */
        override fun format(attaches: List<Attach>): String {
            val attachCount = AttachCounter.count(attaches, attachClass)
            if (attachCount == 0) {
                return ""
            }
            return context.getString(res)
        }
    }

    class MiniAppFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val attachCount = AttachCounter.count(attaches, AttachMiniApp::class.java)
            if (attachCount == 0) {
                return ""
            }

            // Only the first mini app is inspected. Its type and isMiniApp decide between the mini
            // app and web app strings, for both the single and the plural case.
            val attach = attaches.filterIsInstance<AttachMiniApp>().first()
            // A type of exactly game or standalone is treated like a mini app even when isMiniApp
            // is false; the comparison is case-sensitive.
            val isGame = attach.app.type == "game" || attach.app.type == "standalone"

            return when (attachCount) {
                1 -> {
                    val res = if (attach.app.isMiniApp() || isGame) {
                        StringRes.msg_attach_miniapp
                    } else {
                        StringRes.msg_attach_webapp
                    }
                    context.getString(res)
                }
                else -> {
                    val res = if (attach.app.isMiniApp() || isGame) {
                        Strings.msg_attach_miniapps
                    } else {
                        Strings.msg_attach_webapps
                    }
                    context.resources.getQuantityString(res, attachCount, attachCount)
                }
            }
        }
    }

    class PlaylistFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val count = AttachCounter.count(attaches, AttachPlaylist::class.java)
            if (count == 0) {
                return ""
            }
            // The first playlist supplies both the single-item text and the choice of plural
            // resource.
            val attach = attaches.first { it is AttachPlaylist } as AttachPlaylist


            // With more than one playlist, isTypeOne on the first playlist switches between the
            // music section plural and the playlists plural.
            return when (count) {
                // Single playlist: a music note, an optional artist prefix and the title, e.g.
                // artist A and title B give the note followed by A - B.
                1 -> "\u266B " + attach.artistPrefix + attach.title
                else -> context.resources.getQuantityString(
                    if (attach.isTypeOne) Strings.msg_attach_music_section else Strings.msg_attach_playlists,
                    count,
                    count
                )
            }
        }

        /**
         * A null or empty artist gives no prefix; otherwise the artist is followed by a spaced
         * hyphen, unlike the en dash AudioFormatter uses.
         */
        private val AttachPlaylist.artistPrefix: String get() = playlist.artist?.let { artistName ->
            if (artistName.isNotEmpty()) {
                "$artistName - "
            } else {
                ""
            }
        } ?: ""
    }

    class DocFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val attachCount = AttachCounter.count(attaches, AttachDoc::class.java)
            if (attachCount == 0) {
                return ""
            }
            // Counts documents whose extension equals gif regardless of case; other attachment
            // kinds are skipped.
            var gifCount = 0
            for (attach in attaches) {
                if (attach is AttachDoc) {
                    if ("gif".equals(attach.extension, ignoreCase = true)) {
                        gifCount++
                    }
                }
            }
            val res = context.resources
            // Gif wording is used only when every document is a gif: e.g. two documents with one
            // gif give the documents plural with 2, not a gif text.
            return if (attachCount == gifCount) {
                if (attachCount == 1) {
                    res.getString(StringRes.msg_attach_gif)
                } else {
                    res.getQuantityString(Strings.msg_attach_gifs, attachCount, attachCount)
                }
            } else {
                if (attachCount == 1) {
                    res.getString(StringRes.msg_attach_doc)
                } else {
                    res.getQuantityString(
                        Strings.msg_attach_docs,
                        attachCount,
                        attachCount
                    )
                }
            }
        }
    }

    class LinkFormatter(private val context: Context) : AttachFormatter {

        override fun format(attaches: List<Attach>): String {
            val attachCount = AttachCounter.count(attaches, AttachLink::class.java)
            if (attachCount == 0) {
                return ""
            }
            // A single link can match both markers and then counts toward both totals.
            var storyCount = 0
            var liveCount = 0
            for (attach in attaches) {
                if (hasLinkMarker(attach, "narrative")) {
                    storyCount++
                }
                if (hasLinkMarker(attach, "textlive")) {
                    liveCount++
                }
            }
            val res = context.resources
            // Narrative is checked before textlive, so if every link matches both markers the
            // narrative text wins. A mix, such as 3 links of which 2 are narratives, falls through
            // to the generic links text with 3.
            return when {
                attachCount == storyCount -> {
                    if (attachCount == 1) {
                        res.getString(StringRes.msg_attach_narrative)
                    } else {
                        res.getQuantityString(Strings.msg_attach_narratives, attachCount, attachCount)
                    }
                }
                attachCount == liveCount -> {
                    if (attachCount == 1) {
                        res.getString(StringRes.msg_attach_textlive)
                    } else {
                        res.getQuantityString(Strings.msg_attach_textlives, attachCount, attachCount)
                    }
                }
                else -> {
                    if (attachCount == 1) {
                        context.getString(StringRes.msg_attach_link)
                    } else {
                        context.resources.getQuantityString(
                            Strings.msg_attach_links,
                            attachCount,
                            attachCount
                        )
                    }
                }
            }
        }

        /**
         * Non-link attaches never match, so only links add to the totals. A match needs the URL to
         * contain both the VKHost.getHost() text and the marker, ignoring case.
         */
        private fun hasLinkMarker(attach: Attach, marker: String): Boolean {
            if (attach is AttachLink) {
                return attach.url.contains(VKHost.getHost(), ignoreCase = true) &&
                    attach.url.contains(marker, ignoreCase = true)
            }
            return false
        }

    }

    class AudioMsgFormatter(
        private val attachClass: Class<out Attach>,
        private val context: Context,
        private val singleRes: Int,
        private val pluralRes: Int
    ) : AttachFormatter {
        /**
         * Several audio messages give the plural count. A single one shows its transcription when
         * that text is non-empty, and the single-item string otherwise.
         */
        override fun format(attaches: List<Attach>): String {
            val attachCount = AttachCounter.count(attaches, AttachAudioMsg::class.java)
            if (attachCount == 0) {
                return ""
            }
            if (attachCount != 1) {
                return context.resources.getQuantityString(pluralRes, attachCount, attachCount)
            }
            val attach = attaches.first { it is AttachAudioMsg } as AttachAudioMsg
            val textTranscript = attach.transcription
            return if (textTranscript.isNullOrEmpty()) context.getString(singleRes) else textTranscript
        }
    }

    class MiniAppSnippetFormatter(private val context: Context) : AttachFormatter {
        override fun format(attaches: List<Attach>): String {
            val attachCount = AttachCounter.count(attaches, MiniAppSnippetDataAttach::class.java)
            if (attachCount == 0) {
                return ""
            }

            // The first snippet decides the wording. A null app fails both checks and selects the
            // web app snippet string.
            val attach = attaches.filterIsInstance<MiniAppSnippetDataAttach>().first()
            val isGame = attach.app?.type == "game" || attach.app?.type == "standalone"
            return when (attachCount) {
                1 -> {
                    val res = if (attach.app?.isMiniApp() == true || isGame) {
                        StringRes.msg_attach_miniapp_snippet
                    } else {
                        StringRes.msg_attach_webapp_snippet
                    }
                    // The snippet title is passed as the format argument of the single-item
                    // string.
                    context.getString(res, attach.title)
                }
                else -> {
                    // The plural case reuses the same miniapps and webapps plurals as
                    // MiniAppFormatter, without the title.
                    val res = if (attach.app?.isMiniApp() == true || isGame) {
                        Strings.msg_attach_miniapps
                    } else {
                        Strings.msg_attach_webapps
                    }
                    context.resources.getQuantityString(res, attachCount, attachCount)
                }
            }
        }
    }

    companion object
}
