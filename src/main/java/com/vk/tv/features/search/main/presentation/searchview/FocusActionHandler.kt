/*
 * Applies a focus action from search events. A Media action moves focus to the first registered
 * requester along a fixed chain of media keys. A Clear action only resets the shared focus key
 * state. Both branches read one FocusRequesterLookup, so focus can move only to blocks already
 * registered in it.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.runtime.MutableState
import com.vk.tv.features.search.main.presentation.model.TvFocusAction
import focus.FocusBlockKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import search.FocusActionEvent

internal class FocusActionHandler(
    private val focusMap: FocusRequesterLookup,
    private val focusKey: MutableState<FocusBlockKey?>,
) {
    /**
     * A null action is ignored, so callers can pass an optional event without checking it first.
     */
    operator fun invoke(action: FocusActionEvent?) {
        action?.let {
            when (action.action()) {
                TvFocusAction.Media -> {
                    with(SearchFocusKeys) {
                        // All candidates are looked up first, then the first present one gets focus.
                        val mediaRequester = focusMap.findRequester(mediaFocus())
                        val fallbackRequester = focusMap.findRequester(mediaFallback())
                        val secondFallbackRequester = focusMap.findRequester(mediaSecondFallback())
                        val thirdFallbackRequester = focusMap.findRequester(mediaThirdFallback())
                        val lastFallbackRequester = focusMap.findRequester(mediaLastFallback())
                        // Priority runs from mediaFocus down to mediaLastFallback; if none of the
                        // five keys is registered, no focus is requested.
                        when {
                            mediaRequester != null -> mediaRequester.requestFocus()
                            fallbackRequester != null -> fallbackRequester.requestFocus()
                            secondFallbackRequester != null -> secondFallbackRequester.requestFocus()
                            thirdFallbackRequester != null -> thirdFallbackRequester.requestFocus()
                            lastFallbackRequester != null -> lastFallbackRequester.requestFocus()
                        }

                        // The trailing Unit makes the with block yield Unit rather than the result
                        // of the when expression.
                        Unit
                    }
                }

                TvFocusAction.Clear -> {
                    // This requests no focus; it only empties the shared key that other code
                    // observes.
                    focusKey.value = null
                }
            }
        }
    }
}
