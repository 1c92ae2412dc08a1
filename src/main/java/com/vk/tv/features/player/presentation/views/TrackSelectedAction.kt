/*
 * Callback that wraps the track captured at construction in TrackSelected and passes it to
 * onAction each time it is invoked.
 */
package com.vk.tv.features.player.presentation.views

import com.vk.tv.features.player.presentation.PlayerAction
import com.vk.tv.features.player.presentation.TrackSelected
import one.video.player.tracks.Track

internal class TrackSelectedAction(
    private val onAction: (PlayerAction) -> Unit,
    private val track: Track
) : Function0<Unit> {
    override fun invoke() {
        onAction(TrackSelected(track))
    }
}
