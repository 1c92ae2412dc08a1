/*
 * A true state.c() stores FocusKeys.videosKey() in focusKey. scrollPosition becomes ThirdLine only
 * if the result, as SearchResult.Content, has videos.
 */
package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.s0_2
import androidx.compose.ui.focus.z_2
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import search.SearchResult

internal class ResultsThirdLineFocusListener(
    private val focusKey: s0_2<FocusKey>,
    private val result: SearchResult,
    private val scrollPosition: s0_2<TvSearchView.ScrollLine>,
) : (z_2) -> Unit {
    override fun invoke(state: z_2) {
        onFocusChanged(state)
    }

    fun onFocusChanged(state: z_2) {
        if (state.c()) {
            focusKey.value = TvSearchView.FocusKeys.videosKey()
        }
        // Short-circuiting && reaches the cast only after c() passes; empty videos update the key
        // but not the scroll line.
        if (state.c() &&
            !(result as SearchResult.Content).videos().isEmpty()
        ) {
            scrollPosition.value = TvSearchView.ScrollLine.ThirdLine
        }
    }
}
