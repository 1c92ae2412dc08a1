/*
 * A flow collector that writes each emitted SeekState, null included, into the holder it was built
 * with, through TvClipPlayerView.setSeekState.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.n1_2
import kotlinx.coroutines.flow.FlowCollector
import seek.SeekState

class BorderFocusStateCollector(
    private val borderFocusState: n1_2<SeekState?>,
) : FlowCollector<SeekState?> {
    override suspend fun emit(value: SeekState?) {
        TvClipPlayerView.setSeekState(borderFocusState, value)
    }
}
