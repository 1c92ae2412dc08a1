/*
 * Focus-change callback that copies focusState.b() into hasFocus on every call and, only while
 * isClipAnimationsOn is false, writes color or x1_2.b.e() into colorState according to that same
 * result.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.runtime.n1_2
import androidx.compose.ui.focus.k0_2
import androidx.compose.ui.graphics.x1_2

class FocusColorUpdater(
    private val hasFocus: n1_2<Boolean>,
    private val view: TvClipPlayerView,
    private val color: x1_2,
    private val colorState: n1_2<x1_2>,
) : (k0_2) -> Unit {
    override fun invoke(focusState: k0_2) {
        hasFocus.value = focusState.b()
        if (!view.isClipAnimationsOn) {
            colorState.writeColorStateCopy(if (focusState.b()) color else x1_2.b.e())
        }
    }
}
