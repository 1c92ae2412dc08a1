/*
 * Renders a vertical list of search suggestions as focusable, clickable rows, each passing its
 * suggestion to onClick. The column cannot hold focus itself; its enter rule builds the key for
 * the last focused row from that row's index and this column's root key, then looks it up in the
 * focus map. The rows write that index as they gain focus, so coming back into the column restores
 * the same row.
 */
package com.vk.tv.features.search.main.presentation.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.suggestion.TvSuggestion
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.focus.combinedFocusKey
import com.vk.tv.presentation.common.compose.components.focus.hashFocusKey
import com.vk.tv.presentation.common.compose.components.focus.rootFocusKey
import icons.GeneratedIcons

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TvSuggestionsColumn(
    onClick: (TvSuggestion) -> Unit,
    suggestions: List<TvSuggestion>,
    modifier: Modifier = Modifier,
) {
    val focusMap = LocalFocusMap.current
    // Remembered so every row key and the enter lookup use the same group key across
    // recompositions.
    val focusGroup = remember { rootFocusKey() }
    // Keyed on suggestions, so a new list resets the restored row to the first one.
    val focusIndex = remember(suggestions) { mutableStateOf(0) }

    Column(
        modifier = modifier
            .focusProperties {
                // Focus passes through the column to a row chosen by the enter rule below.
                canFocus = false
                // Entering the column moves focus back to the last focused suggestion
                enter = {
                    val index = focusIndex.value.let {
                        // Clamps a stale index, e.g. index 5 with 3 suggestions gives row 2; an
                        // empty list yields -1, and a key with no requester falls back to Default
                        // focus.
                        if (it >= suggestions.size) suggestions.lastIndex else it
                    }
                    val key = combinedFocusKey(hashFocusKey(index), focusGroup)
                    focusMap.findRequester(key) ?: FocusRequester.Default
                }
            }
            .focusTarget()
    ) {
        suggestions.forEachIndexed { index, suggestion ->
            if (index != 0) {
                Spacer(modifier = Modifier.height(7.5.dp))
            }
            // The same source goes to both clickable and TvFocusableBox, so they share one stream
            // of interactions.
            val interactionSource = remember { MutableInteractionSource() }
            TvFocusableBox(
                key = combinedFocusKey(hashFocusKey(index), focusGroup),
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Button
                ) { onClick(suggestion) },
                interactionSource = interactionSource
            ) { isFocused ->
                if (isFocused) {
                    // Records this row for the column's enter rule.
                    focusIndex.value = index
                }
                // Exhaustive when, so a new suggestion type needs its own icon branch here.
                val icon: Painter? = when (suggestion.type) {
                    TvSuggestion.Type.None -> null
                    TvSuggestion.Type.Recent -> GeneratedIcons.historyBackwardOutline24
                }
                TvSuggestionButton(
                    text = suggestion.text,
                    focused = isFocused,
                    icon = icon
                )
            }
        }
    }
}
