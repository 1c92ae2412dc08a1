/*
 * Base for pool sizers. On construction it computes a target size off the main thread, retrying
 * once, and hands it to onCodecInfoRefreshed on the main looper. currentSize is the live limit the
 * pool reads.
 */
package com.vk.media.player.pool

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.MimeTypes
import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.AndroidVersion
import io.reactivex.rxjava3.core.Single

abstract class PoolSizer {
    var currentSize: Int = 1

    init {
        Single.fromCallable { getTargetSize() }
            .retry(1L)
            .subscribeOn(ThreadPools.lowPriorityScheduler)
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe(::onCodecInfoRefreshed)
    }

    open fun onForegroundChanged(activityOnStop: Boolean) = Unit

    abstract fun onCodecInfoRefreshed(value: Int)

    open fun decrementPoolSize() {
        if (currentSize > 1) currentSize--
    }

    private fun getTargetSize() =
        when {
            AndroidVersion.isAtLeastO() -> {
                // Clamped to 1..2. For example, 16 instances give 5, then 2, while 2 instances
                // give 0, then 1. Before API O the size is always 1.
                getMaxInstances().coerceIn(1, 2)
            }
            else -> 1
        }

    // A third of the H.264 decoder instances the device supports, 1 if unknown.
    fun getMaxInstances() =
        try {
            MediaCodecUtil.getDecoderInfo(MimeTypes.VIDEO_H264, false, false)
                ?.maxSupportedInstances
                ?.takeIf { it != -1 }
                ?.let { it / 3 }
        } catch (e: Exception) {
            // Any lookup failure also yields 1.
            null
        } ?: 1
}
