/*
 * Focus-properties block that marks a node as unfocusable; invoke delegates to disableFocus, and
 * the companion holds one instance to reuse.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.ui.focus.FocusProperties

internal class FocusRequesterDisabler : Function1<FocusProperties, Unit> {
    override fun invoke(focusProperties: FocusProperties) {
        disableFocus(focusProperties)
    }

    internal fun disableFocus(focusProperties: FocusProperties) {
        focusProperties.canFocus = false
    }

companion object {
    /**
     * The class holds no state, so this single instance can be passed to every caller.
     */
    val FOCUS_DISABLER: Function1<FocusProperties, Unit> = FocusRequesterDisabler()
}

}
