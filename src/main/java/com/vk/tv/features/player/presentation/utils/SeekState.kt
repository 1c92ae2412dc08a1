package com.vk.tv.features.player.presentation.utils

import kotlin.math.roundToLong
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import math.calculateProgress

/**
 * This class that allows you to track the current position within the video timeline,
 * utilizing seek parameters like the minimum and maximum positions, duration, seek step,
 * and step duration.
 *
 * The `SeekState` is able to handle two different modes of moving around the timeline:
 * `Incrementation` and `Acceleration`. In `Incrementation` mode, seeks are made step by step,
 * where each step increases the current position by the `seekStep` unit of time.
 * In contrast, the `Acceleration` mode speeds up the navigation through the video,
 * essentially allowing fast forward or rewind.
 * The speed increases as user continues to perform the action.
 *
 * @property initialPosition Initial position of the player in time units.
 * @property minPosition Minimum position allowed for seeking.
 * @property maxPosition Maximum position allowed for seeking.
 * @property seekStep Step by which a single seek in `Incrementation` mode moves the position.
 * @property stepDuration Duration associated with a single step progress unit when seeking.
 */
class SeekState(
    val initialPosition: Duration,
    val minPosition: Duration,
    val maxPosition: Duration,
    private val seekStep: Duration,
    private val stepDuration: Duration,
) {
    private val lock = Any()
    private var seekPending = false

    /**
     * Writes are clamped to [minPosition, maxPosition]; for example, with max 60 s, setting 70 s
     * stores 60 s. The setter takes no lock, and the seek methods write it while holding lock.
     */
    var position: Duration = initialPosition
        get() = synchronized(lock) { field }
        set(value) {
            field = when {
                value <= minPosition -> minPosition

                value >= maxPosition -> maxPosition

                else -> value
            }
        }

    init {
        require(seekStep.isPositive())
        // The initializer bypasses the setter, so the initial value is not clamped and must
        // already be in range.
        require(position >= minPosition && position <= maxPosition)
    }

    /**
     * The upper bound passed here is maxPosition.
     */
    val progress: Float
        get() = calculateProgress(
            position.inWholeMilliseconds,
            minPosition.inWholeMilliseconds,
            maxPosition.inWholeMilliseconds
        )

    private var accelerationFactor: Double = 0.0
    private var lastUpdateTime: Long = 0L
    private var seekMode: SeekMode = SeekMode.Incrementation

    enum class SeekMode {
        Incrementation,
        Acceleration
    }

    fun startSeek(direction: TvSeekDirection, switchMode: Boolean) {
        synchronized(lock) {
            val currentTime = System.currentTimeMillis()
            // Switching mode resets the factor and the clock, so elapsed is 0 and this first call
            // does not move the position.
            if (switchMode) {
                seekMode = SeekMode.Acceleration
                accelerationFactor = 0.01
                lastUpdateTime = currentTime
            }
            if (seekMode == SeekMode.Acceleration) {
                val elapsedMillis = (currentTime - lastUpdateTime)
                // Elapsed seconds since the last call, capped at 1.
                val fraction = when {
                    elapsedMillis <= 0L -> 0.0
                    elapsedMillis >= 1000L -> 1.0
                    else -> elapsedMillis / 1_000.0
                }

                // The factor grows by 0.03 per second held. Example: stepDuration 60 s, factor
                // 0.01, 500 ms elapsed gives factor 0.025 and target = 60000 × 0.025 × 0.5 = 750
                // ms.
                accelerationFactor += (0.03 * fraction)
                val target = (stepDuration.inWholeMilliseconds * accelerationFactor * fraction)
                    .roundToLong().milliseconds
                when (direction) {
                    TvSeekDirection.Backward -> position = position - target
                    TvSeekDirection.Forward -> position = position + target
                }
            }
            // In Incrementation mode this only marks the seek pending; the step itself is applied
            // in stopSeek.
            lastUpdateTime = currentTime
            seekPending = true
        }
    }

    fun stopSeek(direction: TvSeekDirection) {
        synchronized(lock) {
            // One seekStep is applied on release, only when the press stayed in Incrementation.
            // Acceleration has already moved the position.
            if (seekMode == SeekMode.Incrementation && seekPending) {
                when (direction) {
                    TvSeekDirection.Backward -> position = position - seekStep
                    TvSeekDirection.Forward -> position = position + seekStep
                }
            }
            // Every stop returns to Incrementation, so acceleration needs a new switchMode call.
            seekMode = SeekMode.Incrementation
            seekPending = false
        }
    }
}
