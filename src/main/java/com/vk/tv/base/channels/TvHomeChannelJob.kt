/*
 * Delayed job that refreshes the app's home-screen preview channel at most about once a day. On
 * Android O and later it looks up the existing channel and stops if the channel was stamped less
 * than a day ago. Otherwise it deletes the channel's programs, stamps flag1 with the current time
 * and republishes. When no channel exists it creates one. It then loads up to ten home items and
 * publishes them as programs.
 */
package com.vk.tv.base.channels

import android.content.Context
import android.os.Build
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewChannelHelper
import app.data.provider.ActivityLifecycleListener
import app.di.scope.DiFactory
import com.vk.di.DiRegistry
import com.vk.libdelayedjobs.impl.JobArguments
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.domain.model.media.TvContent
import common.LazyFactory
import app.fenralor.DelayedJob
import tv.domain.repository.TvContentRepository

class TvHomeChannelJob(private val args: JobArguments) : DelayedJob(args), ActivityLifecycleListener {
    /**
     * The repository is resolved through DiRegistry on first access, which happens when onExecute
     * builds the publisher.
     */
    private val mediaRepository: TvContentRepository by LazyFactory.create {
        DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class).videos
    }

    override fun onExecute(context: Context) {
        // Preview channels need API 26, so older devices do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val channelsClient = PreviewChannelHelper(context)
        val channelPublisher = TvChannelPublisher(channelsClient, mediaRepository)

        val channelInfo = channelPublisher.findDefaultChannel()
        if (channelInfo != null) {
            // Example: a channel stamped at time T that is checked before T + 86,400,000 ms is
            // left untouched, and the job returns.
            if (channelInfo.internalProviderFlag1 + ONE_DAY_IN_MS > System.currentTimeMillis()) return
            channelPublisher.queryProgramIds(context, channelInfo.id).forEach { programId ->
                channelsClient.deletePreviewProgram(programId)
            }
            val builder = PreviewChannel.Builder(channelInfo)
            builder.setInternalProviderFlag1(System.currentTimeMillis())
            channelsClient.updatePreviewChannel(channelInfo.id, builder.build())
        }

        // Reuses the existing channel's id, or creates a new channel whose flag1 already holds the
        // creation time.
        val channelId: Long = channelInfo?.id ?: channelPublisher.createDefaultChannel(context)

        val contents: List<TvContent> = channelPublisher.loadContents(DEFAULT_CHANNEL_SIZE)
        // If loading failed or returned nothing, an existing channel stays empty after the earlier
        // deletion.
        if (contents.isNotEmpty()) channelPublisher.publishPrograms(contents, channelId, context)
    }

    companion object {
        const val TV_CHANNEL_JOB_ID = "tv_channel_job_id"
        /**
         * One day in milliseconds; this fits in an Int and is widened to Long when added to flag1.
         */
        private const val ONE_DAY_IN_MS: Int = 86400000
        private const val DEFAULT_CHANNEL_SIZE = 10
    }
}
