/*
 * Adjusts the player pool size from a periodic bandwidth check. Codec info sets maxPlayers and
 * starts a timer. Each tick reads bandwidthSupplier and either drops currentSize to 1, firing
 * onSinglePlayerMode, or raises it to maxPlayers. onForegroundChanged starts or clears the timer.
 * The threshold and interval come from a feature-toggle JSON, with defaults.
 */
package com.vk.media.player.pool

import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.DisposableHolder
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class DynamicPoolSizer(
    private val bandwidthSupplier: () -> Long,
    private val onSinglePlayerMode: () -> Unit
) : PoolSizer() {

    private val config: PlayerPoolConfig =
        parseConfig(FeatureToggles.getToggle(Features.Type.FEATURE_VIDEO_DYNAMIC_POOL))

    /**
     * Upper bound restored when bandwidth is high. It is set from codec info and lowered together
     * with the pool, never below 1.
     */
    private var maxPlayers: Int = 1
    private val timerDelegate = DisposableHolder()
    private var timer by timerDelegate

    override fun decrementPoolSize() {
        super.decrementPoolSize()
        if (maxPlayers > 1) maxPlayers--
    }

    override fun onForegroundChanged(activityOnStop: Boolean) {
        if (activityOnStop) {
            startTimer()
        } else {
            timer = null
        }
    }

    override fun onCodecInfoRefreshed(value: Int) {
        maxPlayers = value
        startTimer()
    }

    private fun adjustPoolSize() {
        bandwidthSupplier().let { bandwidth ->
            when {
                // Below the threshold the callback fires only on the change to 1, not on every
                // tick. A value exactly at the threshold changes nothing. With the default
                // 3500000, a reading of 2000000 gives size 1 and 4000000 gives maxPlayers.
                bandwidth < config.singlePlayerPoolBandwidth && currentSize != 1 -> {
                    currentSize = 1
                    onSinglePlayerMode()
                }
                bandwidth > config.singlePlayerPoolBandwidth -> {
                    currentSize = maxPlayers
                }
            }
        }
    }

    private fun startTimer() {
        timer =
            Observable.interval(1500L, config.checkBandwidthTimerMs, TimeUnit.MILLISECONDS, ThreadPools.computationScheduler)
                .observeOn(ThreadPools.mainLooperScheduler)
                .subscribe { adjustPoolSize() }
    }

    private fun parseConfig(toggle: FeatureToggles.Toggle?): PlayerPoolConfig =
        (toggle?.parseValueJson() ?: JSONObject())
            .let { config ->
                PlayerPoolConfig(
                    checkBandwidthTimerMs = config.optLong(DEF_BANDWIDTH_CHECK_TIMER_KEY, 120000L),
                    singlePlayerPoolBandwidth = config.optLong(DEF_SINGLE_PLAYER_POOL__BANDWIDTH_KEY, 3500000L)
                )
            }

    private data class PlayerPoolConfig(
        val checkBandwidthTimerMs: Long,
        val singlePlayerPoolBandwidth: Long
    )

    companion object {
        private const val DEF_BANDWIDTH_CHECK_TIMER_KEY = "check_bandwidth_timer_ms"
        private const val DEF_SINGLE_PLAYER_POOL__BANDWIDTH_KEY = "single_player_pool_bandwidth"
    }
}
