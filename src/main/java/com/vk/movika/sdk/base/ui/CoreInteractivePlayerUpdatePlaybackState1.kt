/*
 * Hands the new playback state to sendIfUpdated with the current one; its callback stores a
 * version-incremented copy in _state.
 */
package com.vk.movika.sdk.base.ui

private fun CoreInteractivePlayer.updatePlaybackState(playbackState: PlaybackState) {
    ifLog(BuildConfig.DEBUG) {
        e { "updatePlaybackState: " }
    }

    playbackState.sendIfUpdated(_state.value.playbackState) {
        _state.value = _state.value.incrementVersion(playbackState = it)
    }

}
