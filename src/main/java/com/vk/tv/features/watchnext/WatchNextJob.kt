/*
 * Runs one Watch Next update as a delayed job, chosen by the WATCH_NEXT_TYPE argument: clear all,
 * save continue-watching progress, or change the watchlist. The job turns VIDEO_ID into a TvVideo
 * through the catalog repository, blocking the job thread until the lookup returns, and then hands
 * that video to WatchNextRepository. WatchNextScheduler writes the arguments under the same string
 * keys that are read here.
 */
package com.vk.tv.features.watchnext

import android.content.Context
import app.tv.repository.TvCatalogRepository
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.libdelayedjobs.impl.JobArguments
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.content.TvVideo
import app.fenralor.DelayedJob
import app.holder.Injectable
import org.json.JSONException
import app.tv.content.TvContentLinks

class WatchNextJob(
    private val args: JobArguments,
) : DelayedJob(args),
    Injectable {
    companion object {
        const val TV_WATCH_NEXT_JOB_ID = "tv_watch_next_job_id"
    }

    /**
     * The repository is resolved from DI on first access rather than when the job is constructed.
     */
    private val mediaRepository: TvCatalogRepository by lazyNone {
        Di.resolve(this@WatchNextJob.storedContext(), TvRepositoryComponent::class).recommendationRepository
    }

    @Throws(JSONException::class)
    override fun onExecute(context: Context) {
        val watchNextType = args.getString("WATCH_NEXT_TYPE")

        // A clear does not return early, so the lookup below still runs with whatever VIDEO_ID the
        // arguments hold.
        if (watchNextType == "WATCH_NEXT_TYPE_CLEAR") {
            WatchNextRepository.clearAll(context)
        }

        val videoId = args.getString("VIDEO_ID")
        val containers =
            mediaRepository
                .getContainersByIds(listOf(videoId), 1)
                .blockingGet()
                .getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
        // Keeps only the TvVideo items among the returned videos and streams, and takes the first
        // whose content key equals the requested ID.
        val videos =
            containers
                .fold(mutableListOf<TvVideo>()) { acc, item ->
                    if (item is TvVideo) {
                        acc += item
                    }

                    acc
                }.firstOrNull {
                    TvContentLinks.getContentKey(it) == videoId
                }

        // If no video matches, the job ends without saving anything.
        if (videos == null) {
            return
        }

        if (watchNextType == "WATCH_NEXT_TYPE_CONTINUE") {
            val currentPosition = args.getLong("CURRENT_POSITION")
            val playerState = args.getString("PLAYER_STATE")

            // Only paused and ended states are passed on. Any other player state leaves Watch Next
            // unchanged.
            if (playerState == "STATE_PAUSED" || playerState == "STATE_ENDED") {
                WatchNextRepository.saveProgress(
                    videos,
                    currentPosition.toInt(),
                    playerState,
                    context,
                )
            }
        }

        if (watchNextType == "WATCH_NEXT_TYPE_WATCHLIST") {
            val isFavorite = args.getBoolean("IS_FAVORITE")
            WatchNextRepository.updateWatchlist(
                videos,
                isFavorite,
                context,
            )
        }
    }
}
