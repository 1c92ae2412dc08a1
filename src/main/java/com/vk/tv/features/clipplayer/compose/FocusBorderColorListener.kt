/*
 * Copies state.b() into isClipHaveFocus and sets the border color from the same test: accentColor
 * when b() is true, otherwise s1_2.b.e(), written through TvClipPlayerView.writeBorderColor.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.d0_2
import androidx.compose.ui.graphics.s1_2

class FocusBorderColorListener(
    private val isClipHaveFocus: MutableState<Boolean>,
    private val accentColor: Long,
    private val borderColor: MutableState<s1_2>,
) : Function1<d0_2, Unit> {

    override fun invoke(state: d0_2) {
        isClipHaveFocus.value = state.b()
        TvClipPlayerView.writeBorderColor(borderColor, if (state.b()) accentColor else s1_2.b.e())
    }
}
