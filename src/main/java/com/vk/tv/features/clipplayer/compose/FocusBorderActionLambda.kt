/*
 * Callback that first calls e() on the border focus requester and then sends ClipFocusBorderAction
 * with the current player index.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.e1_2
import androidx.compose.ui.focus.FocusRequester
import com.vk.tv.features.clipplayer.ClipFocusBorderAction
import com.vk.tv.features.clipplayer.ClipPlayerAction

internal class FocusBorderActionLambda(
   private val borderFocusRequester: FocusRequester,
   private val onAction: (ClipPlayerAction) -> Unit,
   private val currentPlayerIndex: e1_2
) : Function0<Unit> {
    override fun invoke() {
        borderFocusRequester.e()
        // The index is read through TvClipPlayerView when the callback runs, not when it is built,
        // so it reflects the latest value.
        onAction(
            ClipFocusBorderAction(
               TvClipPlayerView.currentPlayerIndex(
                    currentPlayerIndex
               )
            )
        )
    }
}
