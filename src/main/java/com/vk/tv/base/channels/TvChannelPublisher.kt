/*
 * Builds and publishes Android TV home-screen preview channel content through
 * PreviewChannelHelper. It finds or creates the app's channel, which is identified by the
 * DEFAULT_CHANNEL_ID internal provider id. It also lists the program row ids already in a channel
 * through the content resolver, fetches the first home videos and streams from the repository, and
 * turns each one into a PreviewProgram. For videos with a trailer, the program gets a preview URI
 * that points at TvHomeChannelPreviewService, with the trailer URL in a "path" query parameter.
 * TvHomeChannelJob sets the order: find or create the channel, clear old programs, load contents,
 * then publish.
 */
package com.vk.tv.base.channels

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.BaseColumns
import com.vk.log.L
import com.vk.tv.R
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvMediaResource
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvVideo
import tv.domain.repository.TvContentRepository
import app.tv.profile.TvProfileIds
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat

class TvChannelPublisher(
    private val channelsClient: PreviewChannelHelper,
    private val mediaRepository: TvContentRepository
) {
    fun publishPrograms(
        contents: List<TvContent>,
        channelId: Long,
        context: Context
    ) {
        // Programs are inserted one call at a time, in list order, with no batch or rollback.
        contents.forEach { content ->
            val programInfo = buildProgram(context, channelId, content)
            channelsClient.publishPreviewProgram(programInfo)
        }
    }

    fun createDefaultChannel(context: Context): Long {
        val builder = PreviewChannel.Builder()
        builder.setDisplayName(context.getString(R.string.tv_home_channel_name))
        builder.setAppLinkIntentUri(Uri.parse("examplevideo://video/main"))
        // This provider id is how findDefaultChannel later picks the channel out of all of the
        // app's channels.
        builder.setInternalProviderId(DEFAULT_CHANNEL_ID)
        // Flag1 holds the creation time in milliseconds; TvHomeChannelJob compares it with one day
        // to decide whether to refresh.
        builder.setInternalProviderFlag1(System.currentTimeMillis())
        builder.setLogo(loadChannelIcon(context))
        // Returns the new channel's id, which callers then pass as channelId to the program
        // methods.
        return channelsClient.publishChannel(builder.build())
    }

    fun queryProgramIds(context: Context, channelId: Long): List<Long> {
        val programsUri = TvContractCompat.buildPreviewProgramsUriForChannel(channelId)
        // use closes the cursor on both returns inside the block, because the inline lambda exits
        // through its finally.
        context.contentResolver.query(
            programsUri,
            null,
            null,
            null,
            null
        ).use { cursor ->
            if (cursor == null) {
                // A null cursor from the resolver is treated as a channel with no programs.
                return emptyList()
            }
            val programIds: MutableList<Long> = mutableListOf()
            // The _ID of each preview program row is the id that TvHomeChannelJob later passes to
            // deletePreviewProgram.
            val index = cursor.getColumnIndex(BaseColumns._ID)
            while (cursor.moveToNext()) programIds += cursor.getLong(index)
            return programIds.toList()
        }
    }

    fun findDefaultChannel(): PreviewChannel? {
        // Returns null when no channel carries that provider id, and the job then creates one.
        return channelsClient.getAllChannels().find { channel ->
            channel.internalProviderId == DEFAULT_CHANNEL_ID
        }
    }

    fun loadContents(size: Int): List<TvContent> {
        // Blocks the calling thread until the home observable emits its first value. Any error,
        // including a stream that completes empty, is logged and turned into an empty list. With
        // size 10, at most the first ten videos or streams are kept.
        return kotlin.runCatching {
            mediaRepository.observeHome().blockingFirst()
                .getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
                .filterIsInstance<TvContent>()
                .take(size)
        }.getOrElse { error ->
            L.logError(error)
            emptyList()
        }
    }

    fun loadChannelIcon(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.mipmap.ic_tv_launcher)
    }

    fun buildProgram(context: Context, channelId: Long, content: TvContent): PreviewProgram {
        val posterUri = run {
            // An 800x800 poster is tried first, and the 400x400 URL is used only when that one is
            // empty.
            val url = content.image.urlFor(TvSize.of(800, 800)).url
            val fallback = if (url.isEmpty()) content.image.urlFor(TvSize.of(400, 400)).url else url
            Uri.parse(fallback)
        }
        val uid = TvProfileIds.idOf(content.owner)

        val intentUri = Uri.parse("examplevideo://video/video$uid" + "_${content.id}")
        // This is null for anything but a video whose trailer has a 720, 480 or 360 URL; in that
        // case no preview video is set.
        val appLinkIntentUri = buildProgramUri(context, content)


        val builder = PreviewProgram.Builder()
            .setId(content.id.toLong())
            .setChannelId(channelId)
            .setType(getProgramType(content))
            .setTitle(content.title)
            .setDescription("")
            .setPosterArtUri(posterUri)
            .setPosterArtAspectRatio(0)
            .setIntentUri(intentUri)
            .setContentId(content.id.toString())

        appLinkIntentUri?.let { builder.setPreviewVideoUri(it) }
        return builder.build()
    }

    private fun buildProgramUri(context: Context, content: TvContent): Uri? {
        if (content !is TvVideo) return null
        val previewUri = getPreviewUri(resource = content.resource) ?: return null
        val componentName = ComponentName(context, TvHomeChannelPreviewService::class.java)
        // The preview URI carries the service's input id and the trailer path; the "path" name
        // matches what TvHomeChannelPreviewService.onTune reads back.
        return TvContractCompat.buildPreviewProgramUri(content.id.toLong()).buildUpon()
            .appendQueryParameter("input", TvContractCompat.buildInputId(componentName))
            .appendQueryParameter("path", previewUri)
            .build()
    }

    private fun getProgramType(content: TvMedia): Int {
        // Preview program types: 0 movie, 10 playlist, 1 TV series
        return when(content) {
            is TvVideo -> 0
            is TvPlaylist -> 10
            is TvShow -> 1
            else -> 0
        }

    }

    private fun getPreviewUri(resource: TvMediaResource): String? {
        if (resource !is TvVideoResource) return null
        // Prefers 720p, then 480p, then 360p; the other trailer URLs, such as 1080p or HLS, are
        // not used here.
        return resource.trailer?.url720 ?: resource.trailer?.url480 ?: resource.trailer?.url360
    }

    companion object {
        const val DEFAULT_CHANNEL_ID = "VK_DEFAULT_CHANNEL_ID"
    }
}
