/*
 * Snapshots from the subject are moved to the scheduler and appended to an in-memory queue, and
 * reaching bufferSize triggers send. send encodes a copy of the whole queue, wraps it in Base64
 * and posts it; a non-null response counts as delivered. After every attempt the queue length and
 * saved state are pushed to Reef.instance, and nothing is reported while it is null.
 */
package com.vk.elsalio.dataSenders

import android.util.Base64
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.ReefEventSubject
import com.vk.elsalio.ReefHttpClient
import com.vk.elsalio.ReefLogger
import com.vk.elsalio.literx.schedulers.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import reef.mapper.PayloadEncoder
import reef.model.ReefEvent3

/**
 * Queues the snapshots offered to the subject and sends them in batches of config.bufferSize.
 * A failed batch stays queued; beyond config.retryCount failed batches the oldest snapshots are
 * dropped and counted as lost.
 */
internal class DataSenderImpl(
    private val snapshots: ReefEventSubject,
    private val encoder: PayloadEncoder,
    private val config: ReefConfig,
    private val logger: ReefLogger,
    private val client: ReefHttpClient,
    private val scheduler: Scheduler
) : DataSender {

    private val queue = ArrayList<ReefEvent3>()
    private var subscription: Disposable? = null

    @Synchronized
    override fun start() {
        // A second start keeps the first subscription, so no snapshot is queued twice.
        if (subscription != null) return
        subscription = snapshots.getEvents()
            .observeOn(scheduler)
            .subscribe({ snapshot -> enqueue(snapshot) }, { logger.error("DataSender error", it) })
    }

    private fun enqueue(snapshot: ReefEvent3) {
        queue.add(snapshot)
        Reef.instance?.snapshotsQueueLength?.set(queue.size.toLong())
        // With bufferSize 10 the tenth snapshot triggers a send; after a failure the queue stays
        // at or above the size, so each later snapshot triggers another attempt.
        if (queue.size >= config.bufferSize) {
            send()
        }
    }

    override fun send() {
        if (queue.isEmpty()) return
        // The copy is what gets encoded, and only those snapshots are removed after a success.
        val batch = ArrayList(queue)
        val sent = try {
            val body = Base64.encodeToString(encoder.encodeRecords(batch), Base64.NO_WRAP)
            client.post(config.url, body) != null
        } catch (e: Throwable) {
            logger.error("DataSender send failed", e)
            false
        }
        if (sent) {
            queue.removeAll(batch)
        } else {
            // With bufferSize 10 and retryCount 3 the limit is 30; a failed send with 34 queued
            // drops the 4 oldest.
            val limit = config.bufferSize * config.retryCount
            if (queue.size > limit) {
                val lost = queue.size - limit
                repeat(lost) { queue.removeAt(0) }
                Reef.instance?.queueLimit?.addAndGet(lost.toLong())
                Reef.instance?.recordLost(lost.toLong())
            }
        }
        Reef.instance?.snapshotsQueueLength?.set(queue.size.toLong())
        // Runs after success and failure alike, but not for an empty queue, which returns early.
        Reef.instance?.saveStateToStorage()
    }
}
