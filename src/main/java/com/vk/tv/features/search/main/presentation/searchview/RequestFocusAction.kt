/*
 * A no-argument callback that looks up the requester registered under keyboardFocus and requests
 * focus on it. If no requester is registered, nothing happens.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

/** Focus action to request focus on keyboard */
class RequestFocusAction(
    private val focusMap: FocusRequesterLookup
) : () -> Unit {
    
    override fun invoke() {
        focusMap.findRequester(FocusTargets.keyboardFocus)?.requestFocus()
    }
}
