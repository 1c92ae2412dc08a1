package com.vk.tv.features.player.presentation

/**
 * Changes to the player screen's state that controllers and the feature's own jobs send through
 * TvPlayerFeature.updateState.
 */
sealed interface TvPlayerPatch {
    sealed interface Notice : TvPlayerPatch {
        data class Show(val content: NoticeContent) : Notice
    }

    sealed interface Ad : TvPlayerPatch {
        object Stop : Ad
    }

    sealed interface Player : TvPlayerPatch {
        object Reset : Player
    }
}
