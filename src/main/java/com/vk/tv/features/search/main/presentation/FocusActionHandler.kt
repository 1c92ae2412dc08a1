/*
 * Turns a FocusActionEvent into a call on a requester looked up by FocusKey in the shared
 * FocusRequesterLookup. The focusKey holder is state shared with the composables:
 * MicrophoneContent writes its key there when focused, and this handler reads it back. A null
 * event is ignored. Media tries the authors requester first and uses the videos requester only
 * when authors has none registered. Any other action does nothing.
 */
package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.s0_2
import com.vk.tv.features.search.main.presentation.model.TvFocusAction
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import search.FocusActionEvent

/**
 * Moves focus according to the [TvFocusAction] carried by the received event.
 * Restore and Capture go to the last focused key, falling back to the keyboard.
 */
internal class FocusActionHandler(
    private val focusKey: s0_2<FocusKey?>,
    private val focusMap: FocusRequesterLookup,
) {
    operator fun invoke(action: FocusActionEvent?) {
        action?.let {
            when (action.focusAction) {
                TvFocusAction.Restore -> {
                    // If the stored key is null or has no registered requester, the elvis falls
                    // back to the keyboard key. If that is unregistered too, requester stays null
                    // and nothing is called.
                    val requester = focusKey.value?.let { focusMap.findRequester(it) }
                        ?: focusMap.findRequester(TvSearchView.FocusKeys.keyboardKey())
                    requester?.e()
                }

                TvFocusAction.Capture -> {
                    val requester = focusKey.value?.let { focusMap.findRequester(it) }
                        ?: focusMap.findRequester(TvSearchView.FocusKeys.keyboardKey())
                    requester?.e()
                }

                TvFocusAction.Media -> {
                    val authorsRequester = focusMap.findRequester(TvSearchView.FocusKeys.authorsKey())
                    val videosRequester = focusMap.findRequester(TvSearchView.FocusKeys.videosKey())
                    // Both lookups run before the check, but only one requester is ever called.
                    // Videos is reached only when authors is null, and nothing happens when both
                    // are null.
                    if (authorsRequester != null) {
                        authorsRequester.e()
                    } else if (videosRequester != null) {
                        videosRequester.e()
                    }
                }
                else -> Unit
            }
        }
    }
}
