/*
 * Focus-properties block that passes one value to v_2.w: the stored requester when
 * condition.canMoveFocus() returns true, otherwise c0_2.b.c(); the check runs on each call.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.focus.c0_2
import androidx.compose.ui.focus.v_2
import clips.ClipFocusState

class FocusPropertiesApplier(
    private val condition: ClipFocusState,
    private val requester: c0_2
) : (v_2) -> Unit {

    override fun invoke(invoke: v_2) {
        invoke.w(
            if (condition.canMoveFocus()) {
                requester
            } else {
                c0_2.b.c()
            }
        )
    }
}
