/*
 * Works as a no-argument function that finds the requester for FocusTargets.keyboardFocus and
 * requests focus on it. If no requester is registered, nothing happens.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.tv.features.search.main.presentation.searchview.FocusTargets
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup

internal class RequestSearchFocus(
    private val focusMap: FocusRequesterLookup,
) : Function0<Unit> {
    override fun invoke() {
        focusMap.findRequester(FocusTargets.keyboardFocus)?.requestFocus()
    }
}
