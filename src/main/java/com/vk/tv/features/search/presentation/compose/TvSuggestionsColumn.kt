/*
 * Shows search suggestions as a centered column of buttons, and each button passes its own
 * suggestion back through onClick when pressed.
 */
package com.vk.tv.features.search.presentation.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.suggestion.TvSuggestion
import icons.AppIcons

@Composable
fun TvSuggestionsColumn(
    onClick: (TvSuggestion) -> Unit,
    suggestions: List<TvSuggestion>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spacers go only between items, so n suggestions get n−1 gaps of 7.5dp; an empty list
        // draws nothing.
        suggestions.forEachIndexed { index, suggestion ->
            if (index != 0) {
                Spacer(
                    modifier = Modifier.height(7.5.dp)
                )
            }

            // This when covers every type, so a new type needs a branch here: Recent gets the
            // history icon and None gets no icon.
            val icon = when (suggestion.type) {
                TvSuggestion.Type.Recent -> AppIcons.History24
                TvSuggestion.Type.None -> null
            }

            TvSuggestionButton(
                onClick = { onClick(suggestion) },
                text = suggestion.text,
                icon = icon,
            )
        }
    }
}
