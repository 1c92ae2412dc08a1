/*
 * A delayed job that refreshes the default TV channel at most once a day. It finds the default
 * channel through TvChannelPublisher. If that channel was stamped within the last day, the job
 * stops. Otherwise it deletes the channel's queried program ids and writes back a rebuilt channel
 * record. When no channel exists, it creates one. In both cases it then asks the publisher for
 * DEFAULT_CHANNEL_SIZE items and publishes them under that channel id. The e_2 client is shared by
 * the publisher and the job's own delete and update calls.
 */
package com.vk.tv.base.channels

import android.content.Context
import app.fenralor.DelayedJob
import app.holder.Injectable
import app.tv.repository.TvCatalogRepository
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.libdelayedjobs.impl.JobArguments
import com.vk.tv.di.component.TvRepositoryComponent
import java.io.IOException
import q6.d_2
import q6.e_2

class ChannelUpdateJob(private val args: JobArguments) : DelayedJob(args), Injectable {

    /**
     * Resolved through Di only when onExecute first builds the publisher, so constructing the job
     * does no lookup.
     */
    private val mediaRepository: TvCatalogRepository by lazyNone {
        Di.resolve(storedContext(this), TvRepositoryComponent::class).recommendationRepository
    }

    @Throws(IOException::class)
    override fun onExecute(context: Context) {
        val channelClient = e_2(context)
        val publisher = TvChannelPublisher(channelClient, mediaRepository)

        val defaultChannel = publisher.findDefaultChannel()
        // Если канал уже имеется
        if (defaultChannel != null) {
            // если канал создан недавно то не обновляем
            // c() хранит время создания или последнего обновления канала
            if ((defaultChannel.c() + ONE_DAY_IN_MS) > System.currentTimeMillis()) {
                // Example: for a stamp at T, a run at T + 23 h gives T + 86,400,000 > now and
                // exits here. At T + 25 h the check fails and the refresh goes on.
                return
            }

            // Удаляем все его записи и обновляем время создания
            for (id in publisher.queryProgramIds(context, defaultChannel.b())) {
                channelClient.c(id)
            }
            channelClient.m(
                defaultChannel.b(),
                d_2.a_2(defaultChannel)
                    .g(System.currentTimeMillis())
                    .a()
            )
        }

        // Only when no channel was found does createDefaultChannel run, so a first run skips the
        // daily check entirely.
        val channelId = defaultChannel?.b() ?: publisher.createDefaultChannel(context)
        val content = publisher.loadContents(DEFAULT_CHANNEL_SIZE)

        // An empty result publishes nothing, and an existing channel then keeps none of the
        // programs deleted above.
        if (content.isNotEmpty()) {
            publisher.publishPrograms(content, channelId, context)
        }
    }

    companion object {
        private const val DEFAULT_CHANNEL_SIZE = 10
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an Int.
         */
        private const val ONE_DAY_IN_MS = 24 * 60 * 60 * 1000 // one day

        const val TV_CHANNEL_JOB_ID = "tv_channel_job_id"
    }

}
