package com.vk.tv.base.channels

import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.vk.log.L
import com.vk.tv.R
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaResource
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvVideo
import app.tv.TvContentRepository
import app.tv.profile.TvProfileIds
import y3.d_2
import y3.e_2
import y3.f_2
import y3.h_2

class TvChannelPublisher(
    private val channelsClient: e_2,
    private val mediaRepository: TvContentRepository
) {
    fun publishPrograms(
        contents: List<TvContent>,
        channelId: Long,
        context: Context
    ) {
        contents.forEach { content ->
            val programInfo = buildProgram(context, channelId, content)
            channelsClient.j(programInfo)
        }
    }

    /**
     * Tags the new channel with DEFAULT_CHANNEL_ID so findDefaultChannel finds it on later runs.
     */
    fun createDefaultChannel(context: Context): Long {
        val builder = d_2.a_2()
        builder.d(context.getString(R.string.tv_home_channel_name))
        builder.b(Uri.parse("examplevideo://video/main"))
        builder.k(DEFAULT_CHANNEL_ID)
        builder.g(System.currentTimeMillis())
        builder.l(loadChannelIcon(context))
        return channelsClient.i(builder.a())
    }

    fun queryProgramIds(context: Context, channelId: Long): List<Long> {
        val programsUri = h_2.e(channelId)
        // A null cursor yields an empty list. use closes the cursor on every return path.
        context.contentResolver.query(
            programsUri,
            null,
            null,
            null,
            null
        ).use { cursor ->
            if (cursor == null) {
                return emptyList()
            }
            val programIds: MutableList<Long> = mutableListOf()
            val index = cursor.getColumnIndex("content_id")
            while (cursor.moveToNext()) programIds += cursor.getLong(index)
            return programIds.toList()
        }
    }

    fun findDefaultChannel(): d_2? {
        return channelsClient.e().find { channel ->
            channel.d() == DEFAULT_CHANNEL_ID
        }
    }

    fun loadContents(size: Int): List<TvContent> {
        // Any exception is logged and becomes an empty list, so the caller publishes nothing
        // instead of failing.
        return kotlin.runCatching { mediaRepository.getTopContent(size).d() as List<TvContent> }.getOrElse { error ->
            L.logError(error)
            emptyList()
        }
    }

    fun loadChannelIcon(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.mipmap.ic_tv_launcher)
    }

    fun buildProgram(context: Context, channelId: Long, content: TvContent): f_2 {
        val posterUri = run {
            // Prefers the 800x800 image and falls back to 400x400 when that URL is empty.
            val url = content.image.urlFor(TvSize.of(800, 800)).value
            val fallback = if (url.isEmpty()) content.image.urlFor(TvSize.of(400, 400)).value else url
            Uri.parse(fallback)
        }
        val uid = TvProfileIds.idOf(content.profile)

        val intentUri = Uri.parse("examplevideo://video/video$uid" + "_${content.id}")
        val appLinkIntentUri = buildProgramUri(context, content)


        val builder = f_2.a_2()
            .b(content.id)
            .k(channelId)
            .i(getProgramType(content))
            .d(content.title)
            .a("")
            .c(posterUri)
            .g(0)
            .e(intentUri)
            .f(content.id.toString())

        // Only videos with a trailer URL get a preview link. Other content is published without
        // one.
        appLinkIntentUri?.let { builder.h(it) }
        return builder.j()
    }

    private fun buildProgramUri(context: Context, content: TvContent): Uri? {
        if (content !is TvVideo) return null
        val previewUri = getPreviewUri(resource = content.resource) ?: return null
        val componentName = ComponentName(context, TvHomeChannelPreviewService::class.java)
        // The path parameter carries the trailer URL that TvHomeChannelPreviewService.onTune reads
        // back.
        return h_2.d(content.id).buildUpon()
            .appendQueryParameter("input", h_2.c(componentName))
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
        // Trailer preference is 720, then 480, then 360. Returns null when none of them is set.
        return resource.trailer?.url720 ?: resource.trailer?.url480 ?: resource.trailer?.url360
    }

    companion object {
        const val DEFAULT_CHANNEL_ID = "VK_DEFAULT_CHANNEL_ID"
    }
}
