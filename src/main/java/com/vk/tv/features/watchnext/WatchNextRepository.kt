/*
 * Reads and writes the system's Watch Next programs through the TV provider, matching rows by the
 * video ID stored as their internal provider ID. saveProgress classifies a playback position as
 * completed, which removes the program, or resumable, which saves a continue-watching program.
 * updateWatchlist saves or removes a watchlist program. The thresholds come from the watch-next
 * toggle's JSON, with defaults as fallback. Save, remove and find are synchronized on this object,
 * so a lookup and the insert or update that follows it cannot interleave with another of these
 * calls.
 */
package com.vk.tv.features.watchnext

import android.content.Context
import android.database.Cursor
import com.vk.metrics.eventtracking.EventTracking
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.media.content.TvVideo
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import app.tv.content.TvContentLinks
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

object WatchNextRepository {

    /**
     * Each threshold is computed on first use and then kept for the life of the process, so later
     * toggle changes are not seen.
     */
    private val startedMinPercentage: Double by lazy {
        getDoubleFeature("started_min_percentage", 0.03)
    }

    private val startedMinMinutes: Long by lazy {
        getLongFeature("started_min_minutes", 2)
    }

    private val completedMaxPercentage: Double by lazy {
        getDoubleFeature("completed_max_percentage", 0.95)
    }

    private fun getDoubleFeature(
        featureKey: String,
        default: Double,
    ): Double {
        val featureToggle = getFeatureToggle()

        // Falls back to the default when the feature is off, the toggle or its JSON is missing, or
        // the key is absent.
        return if (isEnabled()) {
            featureToggle?.getJsonValue()?.optDouble(featureKey, default)
        } else {
            null
        } ?: default
    }

    private fun getLongFeature(
        featureKey: String,
        default: Long,
    ): Long {
        val featureToggle = getFeatureToggle()

        return if (isEnabled()) {
            featureToggle?.getJsonValue()?.optLong(featureKey, default)
        } else {
            null
        } ?: default
    }

    private fun isEnabled(): Boolean {
        return FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_WATCH_NEXT)
    }

    private fun getFeatureToggle(): FeatureToggles.Toggle? {
        return FeatureToggles.getFeature(TvAppFeatures.Type.FEATURE_SMART_TV_WATCH_NEXT)
    }

    fun saveProgress(
        mediaData: TvVideo,
        position: Int,
        state: String,
        context: Context,
    ) {

        // An ended state removes the program whatever the position. A position that is neither
        // completed nor resumable leaves any existing program untouched.
        when {
            state == "STATE_ENDED" ||
                    isCompleted(mediaData.duration, position) -> {
                removeWatchNext(context, mediaData)
            }

            isResumable(mediaData.duration, position) -> {
                // watch next type 0: continue watching
                saveWatchNext(context, mediaData, 0, position)
            }
        }
    }

    // Watched far enough to count the video as finished.
    fun isCompleted(
        totalDuration: Duration,
        watchedPosition: Int,
    ): Boolean {
        // Example: a 60-minute video (3,600,000 ms) counts as completed from 3,420,000 ms on with
        // the default 0.95.
        val completedPosition = totalDuration.inWholeMilliseconds * completedMaxPercentage
        return watchedPosition >= completedPosition
    }

    // Watched past the minimum share or the minimum minutes, but not beyond the end.
    fun isResumable(
        totalDuration: Duration,
        watchedPosition: Int,
    ): Boolean {
        // Example with the defaults: a 10-minute video (600,000 ms) is resumable from 18,000 ms,
        // which is 3%, since either condition is enough, up to 600,000 ms. In saveProgress,
        // positions at or past the completed mark are caught first.
        val totalDurationMs = totalDuration.inWholeMilliseconds.toInt()
        val startDuration = TimeUnit.MINUTES.toMillis(startedMinMinutes)

        return watchedPosition <= totalDurationMs &&
                (watchedPosition >= totalDurationMs * startedMinPercentage || watchedPosition >= startDuration)
    }

    @Synchronized
    fun saveWatchNext(
        context: Context,
        mediaData: TvVideo,
        watchNextType: Int,
        playPos: Int = 0,
    ) {
        // When a program already exists, the builder starts as a copy of it, so fields that
        // fillBuilder does not set are kept, and the row is updated in place. Otherwise a new
        // program is published.
        val existingProgram = findByVideoId(mediaData.id.toString(), context)

        val programBuilder = existingProgram?.let {
            WatchNextProgram.Builder(it)
        } ?: WatchNextProgram.Builder()

        val updatedProgramBuilder = programBuilder.fillBuilder(
            mediaData,
            watchNextType,
            playPos,
            mediaData.duration,
        )
        val updatedProgram = updatedProgramBuilder.build()

        if (existingProgram != null) {
            val client = PreviewChannelHelper(context)
            client.updateWatchNextProgram(updatedProgram, existingProgram.id)
        } else {
            // Only publishing is guarded. An IllegalArgumentException is logged and the save is
            // dropped.
            try {
                val tvChannelClient = PreviewChannelHelper(context)
                tvChannelClient.publishWatchNextProgram(updatedProgram)
            } catch (e: IllegalArgumentException) {
                EventTracking.logException(e)
            }
        }
    }

    @Synchronized
    fun removeWatchNext(
        context: Context,
        mediaData: TvVideo,
    ) {
        val existingProgram = findByVideoId(mediaData.id.toString(), context)

        existingProgram?.let {
            deleteById(existingProgram.id, context)
        }
    }

    @Synchronized
    fun findByVideoId(
        videoId: String,
        context: Context,
    ): WatchNextProgram? {
        // Scans every Watch Next row in order and returns the first whose internal_provider_id
        // equals the ID. Rows without that column never match.
        return queryFirst(context) { cursor ->
            val id = cursor.getColumnIndex("internal_provider_id")

            id != -1 && cursor.getString(id) == videoId
        }
    }

    /**
     * Not synchronized. Each row is deleted by its own provider call.
     */
    fun clearAll(context: Context) {
        getAllItems(context).forEach {
            deleteById(it.id, context)
        }
    }

    fun getAllItems(context: Context): List<WatchNextProgram> =
        buildList {
            // A null cursor yields an empty list, and use closes the cursor once it has been read.
            context.contentResolver.query(TvContractCompat.WatchNextPrograms.CONTENT_URI, WatchNextProgram.PROJECTION, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        do {
                            add(WatchNextProgram.fromCursor(cursor))
                        } while (cursor.moveToNext())
                    }
                }
        }

    private fun deleteById(
        id: Long,
        context: Context,
    ) {
        context.contentResolver.delete(
            TvContractCompat.buildWatchNextProgramUri(id),
            null,
            null,
        )
    }

    private fun queryFirst(
        context: Context,
        predicate: (Cursor) -> Boolean,
    ): WatchNextProgram? {
        return context.contentResolver.query(
            TvContractCompat.WatchNextPrograms.CONTENT_URI,
            WatchNextProgram.PROJECTION,
            null,
            null,
            null,
        )?.use { cursor ->
            if (!cursor.moveToFirst()) {
                null
            } else {
                do {
                    if (predicate(cursor)) {
                        // return@use carries the match out of the use block, which closes the
                        // cursor before returning.
                        return@use WatchNextProgram.fromCursor(cursor)
                    }
                } while (cursor.moveToNext())

                null
            }
        }
    }

    /**
     * Rewrites the fields on every save. The engagement time is set to now, and the video ID
     * serves as internal provider ID, content ID and, as a number, program ID. findByVideoId
     * depends on the internal provider ID.
     */
    fun WatchNextProgram.Builder.fillBuilder(
        mediaData: TvVideo,
        watchNextType: Int,
        playPos: Int,
        totalDuration: Duration,
    ) =
        setType(0)
            .setWatchNextType(watchNextType)
            .setLastPlaybackPositionMillis(playPos)
            .setLastEngagementTimeUtcMillis(
                System.currentTimeMillis(),
            )
            .setTitle(mediaData.title)
            .setDurationMillis(totalDuration.inWholeMilliseconds.toInt())
            .setPosterArtUri(TvContentLinks.getCoverUri(mediaData))
            .setIntentUri(TvContentLinks.getVideoUri(mediaData))
            .setInternalProviderId(
                mediaData.id.toString(),
            ).setContentId(
                mediaData.id.toString(),
            ).setId(mediaData.id.toLong())

    fun updateWatchlist(
        mediaData: TvVideo,
        isFavorite: Boolean,
        context: Context,
    ) {
        // A watchlist save passes no position, so the default playPos of 0 is stored.
        if (isFavorite) {
            // watch next type 3: watchlist
            saveWatchNext(
                context,
                mediaData,
                3,
            )
        } else {
            removeWatchNext(
                context,
                mediaData,
            )
        }
    }
}
