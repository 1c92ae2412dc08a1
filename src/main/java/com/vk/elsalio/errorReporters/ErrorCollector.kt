/*
 * report appends each error as a timestamped string under the object's lock, and start schedules
 * send every heartbeatIntervalMillis, the first run after one period. send encodes a copy through
 * ReefClient.logger, wraps it in Base64 and posts it; a non-null response counts as delivered.
 */
package com.vk.elsalio.errorReporters

import android.util.Base64
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.ReefHttpClient
import com.vk.elsalio.literx.schedulers.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import reef.model.ReefStreamInfo
import java.util.concurrent.TimeUnit

/**
 * Keeps the last config.logBufferSize errors and sends them every heartbeat interval. A failed
 * send keeps the entries for the next one.
 */
internal class ErrorCollector(
    private val config: ReefConfig,
    private val client: ReefHttpClient,
    private val scheduler: Scheduler
) : ErrorReporter {

    private val entries = ArrayDeque<ReefStreamInfo>()
    private var task: Disposable? = null

    @Synchronized
    override fun start() {
        // A second start keeps the first task rather than scheduling another.
        if (task != null) return
        val period = config.heartbeatIntervalMillis
        task = scheduler.schedulePeriodically(Runnable { send() }, period, period, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    override fun report(error: Throwable) {
        entries.addLast(ReefStreamInfo(System.currentTimeMillis(), error.toString()))
        // With logBufferSize 50 the 51st report drops the oldest entry.
        while (entries.size > config.logBufferSize) {
            entries.removeFirst()
        }
    }

    private fun send() {
        // The copy is taken under the lock and the post runs without it, so report is not blocked
        // by the network call.
        val batch = synchronized(this) { entries.toList() }
        if (batch.isEmpty()) return
        val body = Base64.encodeToString(ReefClient.logger.encodeEntries(batch), Base64.NO_WRAP)
        if (client.post(config.url, body) != null) {
            synchronized(this) {
                // Removes from the head only entries that were in the sent copy, compared by
                // identity, so errors reported during the post stay for the next send.
                while (entries.isNotEmpty() && batch.any { it === entries.first() }) { entries.removeFirst() }
            }
        }
    }
}
