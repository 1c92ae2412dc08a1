/*
 * Closed set of player overlay states; exhaustive when expressions must cover every case.
 */
package com.vk.dratavan.api.ui

sealed class PlaybackState {
    object IdleState : PlaybackState()

    object CompletedState : PlaybackState()

    object LoadingState : PlaybackState()

    object ErrorState : PlaybackState()

    /**
     * Only state carrying data; percent's range is not enforced here.
     */
    data class Progress(
        val percent: Int,
        val inProgress: Boolean,
        val isResumed: Boolean
    ) : PlaybackState()
}
