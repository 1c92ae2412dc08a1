package com.airbnb.lottie.compose

/**
 * Denotes the animation behavior when cancelled.
 */
enum class LottieCancellationBehavior {
    /**
     * The animation stops immediately.
     */
    Immediately,

    /**
     * The animation stops at the end of the current running iteration.
     */
    OnIterationFinish
}
