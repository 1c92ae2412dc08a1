/*
 * Fires a heartbeat request through ReefTriggerSource at a fixed rate, tagged as a player or app
 * heartbeat by type. The schedule starts on the first onSessionChanged that passes the location
 * check. It runs on a single-thread executor until onStop cancels it. createStream contributes no
 * event of its own.
 */
package com.vk.elsalio.trackers

import com.vk.elsalio.CompletionState
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.ReefTriggerSource
import com.vk.elsalio.dto.ReefHeartbeatType
import com.vk.elsalio.dto.ReefRequestReason
import com.vk.elsalio.utils.PermissionChecker
import com.vk.elsalio.literx.completable.Completable
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import reef.model.ReefEvent3

class HeartbeatTracker internal constructor(
    private val type: ReefHeartbeatType,
    private val client: ReefConfig,
    private val stateProvider: PermissionChecker,
    private val requester: ReefTriggerSource,
    private val periodMs: Long,
    private val unit: TimeUnit,
    private val executor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1)
) : Tracker() {

    /**
     * Non-null while a schedule is active; this keeps repeated session changes from starting a
     * second schedule.
     */
    private var heartbeatFuture: ScheduledFuture<*>? = null

    class HeartbeatTrackerFactory(
        private val type: ReefHeartbeatType
    ) : TrackerFactory {

        /**
         * periodMs is read in the units of unit, so the default 60000 milliseconds is one minute,
         * while calling withUnit(SECONDS) alone would make it 60000 seconds.
         */
        private var intervalMs: Long = 1 * 60 * 1000
        private var unit: TimeUnit = TimeUnit.MILLISECONDS

        override fun create(reefClient: ReefClient): HeartbeatTracker {
            return HeartbeatTracker(
                type = type,
                client = reefClient.config,
                stateProvider = reefClient.reefUtils,
                requester = reefClient.stateLazy,
                periodMs = intervalMs,
                unit = unit
            )
        }

        fun withIntervalMs(intervalMs: Long): HeartbeatTrackerFactory {
            this.intervalMs = intervalMs
            return this
        }

        fun withUnit(unit: TimeUnit): HeartbeatTrackerFactory {
            this.unit = unit
            return this
        }

    }

    override fun createStream(
        stream: ReefEvent3
    ): Completable {
        return Completable.empty()
    }

    override fun onSessionChanged(state: CompletionState) {
        // With tracking off no location permission is needed; with tracking on, location must be
        // allowed before heartbeats start.
        val hasPermission = !client.isTracking || stateProvider.isLocationAllowed()
        if (!hasPermission) return

        if (heartbeatFuture != null) return

        // The first heartbeat comes one full period after scheduling, not immediately.
        heartbeatFuture = executor.scheduleAtFixedRate(
            { sendHeartbeat() },
            periodMs,
            periodMs,
            unit
        )
    }

    private fun sendHeartbeat() {
        val reason = when (type) {
            ReefHeartbeatType.PLAYER -> ReefRequestReason.HEARTBEAT_PLAYER
            ReefHeartbeatType.APP -> ReefRequestReason.HEARTBEAT_APP
        }
        requester.fire(this, reason)
    }

    override fun onStop() {
        // Passing true interrupts a heartbeat that is already running; clearing the field lets a
        // later session change schedule again.
        heartbeatFuture?.cancel(true)
        heartbeatFuture = null
    }

}
