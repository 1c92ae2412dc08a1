/*
 * Measures how long video playback runs by starting and stopping foreground time-spent events and
 * a separate 30-second service event. The started and stopped URI sets decide which lifecycle
 * calls begin or end timing. playedMillis adds up time across intervals that begin at
 * lastStartMillis. The 30-second event is sent at most once per foreground session, and
 * stopForeground clears that state.
 */
package com.vk.media.player

import android.net.Uri
import com.vk.log.L
import com.vk.metrics.trackers.my.TimeSpentTracker
import com.vk.metrics.trackers.my.event.ForegroundEvent
import com.vk.metrics.trackers.my.event.ServiceEvent
import mediasource.MediaSourceInfo
import java.util.Collections
import java.util.LinkedHashMap

object VideoTracker {
    /**
     * The insertion-ordered map drops its eldest entry once its size exceeds 4, so each set keeps
     * at most the four URIs added most recently.
     */
    private val startedUris = Collections.newSetFromMap(object : LinkedHashMap<Uri, Boolean>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Uri, Boolean>?) = size > 4
    })
    private val stoppedUris = Collections.newSetFromMap(object : LinkedHashMap<Uri, Boolean>() {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Uri, Boolean>?) = size > 4
    })
    private var lastStartMillis = 0L
    private var playedMillis = 0L
    private var currentUri: Uri? = null
    private var foreground = false
    private var thirtySecondsLogged = false

    /**
     * Moving lastStartMillis to now after adding the elapsed time means the same interval is never
     * counted twice.
     */
    fun updateTimeSpent() {
        playedMillis += elapsedSinceStart()
        lastStartMillis = System.currentTimeMillis()
    }

    fun elapsedSinceStart() = System.currentTimeMillis() - lastStartMillis

    /**
     * For example, playedMillis 20000 plus 12000 elapsed gives 32000, which is above 30000, so the
     * event fires once and then the flag blocks repeats.
     */
    fun checkThirtySeconds() {
        if (foreground && elapsedSinceStart() + playedMillis > 30_000L && !thirtySecondsLogged) {
            thirtySecondsLogged = true
            L.i { "send start timespent with id 77" }
            TimeSpentTracker.startService(ServiceEvent.VIDEO_PLAYER_30S)
        }
    }

    fun onStart(source: MediaSourceInfo) {
        startedUris += source.uri
    }

    fun onLoad(source: MediaSourceInfo) {
        // Loading a URI that is not in the started set ends the current foreground session and
        // makes that URI the current one.
        if (source.uri !in startedUris) {
            stopForeground()
            currentUri = source.uri
        }
    }

    fun onStop(source: MediaSourceInfo) {
        if (source.uri in startedUris) onPause(source)
    }

    fun onPause(source: MediaSourceInfo) {
        stoppedUris += source.uri
        startedUris -= source.uri
        startForeground()
        // Time played under a different URI is dropped, so the 30-second check counts only the
        // current URI.
        if (currentUri != source.uri) playedMillis = 0L
    }

    fun reset() {
        stoppedUris.clear()
        stopForeground()
    }

    fun onRelease(source: MediaSourceInfo) {
        if (source.uri in stoppedUris) stoppedUris -= source.uri
    }

    fun stopForeground() {
        // The guard makes repeat calls harmless and stops elapsed time from being added twice.
        if (!foreground) return
        foreground = false
        playedMillis += elapsedSinceStart()
        L.i { "send stop timespent with id 20" }
        TimeSpentTracker.stopForeground(ForegroundEvent.VIDEO_PLAYER)
        if (thirtySecondsLogged) {
            L.i { "send stop timespent with id 77" }
            // The service event is stopped only if it was started in this session.
            TimeSpentTracker.stopService(ServiceEvent.VIDEO_PLAYER_30S)
            thirtySecondsLogged = false
        }
    }

    fun startForeground() {
        if (foreground) return
        // The start time is recorded before the event is sent, so elapsedSinceStart measures from
        // this point.
        lastStartMillis = System.currentTimeMillis()
        L.i { "send start timespent with id 20" }
        TimeSpentTracker.startForeground(ForegroundEvent.VIDEO_PLAYER)
        foreground = true
    }
}
