package com.airbnb.lottie.compose

import n7.Attachment

/**
 * Animatable state of a Lottie composition that can snap to a progress or run an animation.
 */
interface b_2 : LottieAnimationState {

    /**
     * Snaps to the [progress] value of the [composition].
     * By default [isReversed] is `true` when [progress] differs from the current progress.
     */
    suspend fun s(
        composition: Attachment = x(),
        progress: Float = this.progress,
        iteration: Int = u(),
        isReversed: Boolean = progress != this.progress
    )

    /**
     * Animates the [composition].
     * By default [endProgress] is computed from the composition, [iterationMode] and [speed].
     */
    suspend fun v(
        composition: Attachment,
        startIteration: Int = u(),
        iterations: Int = p(),
        isReversed: Boolean = m(),
        speed: Float = d(),
        iterationMode: LottieClipSpec = y(),
        endProgress: Float = d_2.b(composition, iterationMode, speed),
        overwriteOngoingAnimation: Boolean = false,
        cancellationBehavior: LottieCancellationBehavior = LottieCancellationBehavior.Immediately,
        resetAtStart: Boolean = false,
        resetAtEnd: Boolean = false
    )
}
