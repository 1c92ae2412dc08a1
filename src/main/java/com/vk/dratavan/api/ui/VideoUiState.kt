/*
 * A closed set of video UI states: idle, loading, error, or progress carrying a percent.
 */
package com.vk.dratavan.api.ui

sealed class VideoUiState {
    object IdleState : VideoUiState()
    object LoadingState : VideoUiState()
    object ErrorState : VideoUiState()
    data class Progress(val percent: Int) : VideoUiState()
}
