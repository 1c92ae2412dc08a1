/*
 * Turns Watch Next requests into delayed WatchNextJob runs, packing each request into JobArguments
 * under the keys the job reads. Every schedule call returns without enqueueing when the watch-next
 * toggle is off. Each request is enqueued under the single TV_WATCH_NEXT_JOB_ID with
 * WorkPolicy.REPLACE.
 */
package com.vk.tv.features.watchnext

import android.content.Context
import com.vk.libdelayedjobs.WorkPolicy
import com.vk.libdelayedjobs.impl.JobArguments
import com.vk.libdelayedjobs.impl.JobScheduler
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.toggle.FeatureToggles
import app.fenralor.DelayedJobConfig

class WatchNextScheduler(
    private val context: Context,
) {
    fun scheduleContinue(
        videoId: String,
        currentPosition: Long,
        duration: Long,
        playerState: String,
    ) {
        if (!canSchedule()) return

        val arg =
            JobArguments().apply {
                putString("VIDEO_ID", videoId)
                putLong("CURRENT_POSITION", currentPosition)
                putLong("DURATION", duration)
                putString("PLAYER_STATE", playerState)
                putString("WATCH_NEXT_TYPE", "WATCH_NEXT_TYPE_CONTINUE")
            }

        enqueue(arg)
    }

    fun scheduleWatchlist(
        videoId: String,
        isFavorite: Boolean,
    ) {
        if (!canSchedule()) return

        val arg =
            JobArguments().apply {
                putString("VIDEO_ID", videoId)
                putString("WATCH_NEXT_TYPE", "WATCH_NEXT_TYPE_WATCHLIST")
                putBoolean("IS_FAVORITE", isFavorite)
            }

        enqueue(arg)
    }

    /**
     * A clear request carries only its type and no VIDEO_ID.
     */
    fun scheduleClear() {
        if (!canSchedule()) return

        val arg =
            JobArguments().apply {
                putString("WATCH_NEXT_TYPE", "WATCH_NEXT_TYPE_CLEAR")
            }

        enqueue(arg)
    }

    /**
     * A new JobScheduler and a new WatchNextJob are built for each request, and the arguments are
     * handed over to the job unchanged.
     */
    private fun enqueue(arg: JobArguments) {
        JobScheduler(context).enqueue(
            WatchNextJob.TV_WATCH_NEXT_JOB_ID,
            WatchNextJob(arg),
            DelayedJobConfig(WorkPolicy.REPLACE, 0, true),
        )
    }

    private fun canSchedule(): Boolean = isFeatureEnabled()

    private fun isFeatureEnabled(): Boolean =
        FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_WATCH_NEXT)
}
