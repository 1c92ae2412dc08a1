/*
 * Shows the all-filters screen from its arguments and keeps the user's selection in a local state
 * that maps each filter type to its filters. Each click replaces that state with a copy in which
 * one filter is toggled, and Apply flattens the map back into a list for the fragment. Until
 * arguments arrive, nothing is drawn. The first filter takes the focus once the side menu
 * collapses.
 */
package com.vk.tv.features.allsearchfilters.allfiltersview

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.media.content.TvCatalogSearchFilter
import com.vk.tv.features.allsearchfilters.AllFiltersAction
import com.vk.tv.features.allsearchfilters.ContextProvider
import com.vk.tv.features.allsearchfilters.TvAllFiltersArguments
import com.vk.tv.features.allsearchfilters.TvAllFiltersState
import com.vk.tv.presentation.common.compose.components.TvIconButton
import com.vk.tv.presentation.common.compose.components.TvSettingsItem
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

/**
 * Every search filter, grouped by type; a click toggles one, Apply hands all of them back with
 * their selection, Reset clears them and Back closes the screen unchanged.
 */
@Composable
fun AllFiltersView(
    menuCollapsed: MutableState<Boolean>,
    onAction: (AllFiltersAction) -> Unit,
    argument: TvAllFiltersArguments?,
    contextHolder: ContextProvider,
) {
    // Keyed on argument: new arguments rebuild the state from scratch and drop the toggles made on
    // the old ones.
    val state = remember(argument) {
        mutableStateOf(
            if (argument == null) {
                TvAllFiltersState.Preparing
            } else {
                // groupBy keeps the order in which each type first appears, so groups and the
                // filters inside them show in argument order.
                TvAllFiltersState.Show(
                    argument.filters.filterIsInstance<TvCatalogSearchFilter>().groupBy { it.type },
                )
            },
        )
    }
    // Attached only to the very first filter of the first group.
    val firstItem = remember { FocusRequester() }

    BackHandler { onAction(AllFiltersAction.Close) }

    // The list takes focus once the menu beside it has collapsed.
    LaunchedEffect(menuCollapsed.value) {
        if (menuCollapsed.value && state.value is TvAllFiltersState.Show) {
            // requestFocus throws when the requester is not attached to a composed item, as when
            // there are no filters, and runCatching drops that failure.
            runCatching { firstItem.requestFocus() }
        }
    }

    // While the state is Preparing, the view returns here and draws nothing, but the Back handler
    // above is already registered.
    val show = state.value as? TvAllFiltersState.Show ?: return
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 48.dp, vertical = 32.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Apply sends every filter in group order: groups {genre: [a, b], year: [c]} give [a,
            // b, c].
            TvIconButton(
                painter = GeneratedIcons.DoneOutline28,
                onClick = { onAction(AllFiltersAction.Apply(show.filters.values.flatten())) },
            )
            TvIconButton(
                painter = GeneratedIcons.CancelOutline28,
                onClick = { onAction(AllFiltersAction.Reset) },
            )
        }
        LazyColumn(
            modifier = Modifier.padding(top = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Item keys are filter ids, so ids must be unique across all groups of the list.
            show.filters.entries.forEachIndexed { groupIndex, (type, filters) ->
                items(filters, key = { it.id }) { filter ->
                    val isFirst = groupIndex == 0 && filter === filters.first()
                    TvSettingsItem(
                        title = {
                            VkText(
                                text = filter.title,
                                color = VkTvTheme.colors.text.primary,
                                style = VkTvTheme.typography.body,
                            )
                        },
                        focusRequester = if (isFirst) firstItem else remember { FocusRequester() },
                        selected = filter.filterBinaryItem.isSelected,
                        rightIcon = if (filter.filterBinaryItem.isSelected) GeneratedIcons.DoneOutline28 else null,
                        onClick = { state.value = show.toggle(type, filter) },
                    )
                }
            }
        }
    }
}

/**
 * Builds a new Show rather than changing the old one, so assigning it to the state triggers
 * recomposition. For example, a filter with isSelected false comes back with true, and every other
 * filter keeps its instance.
 */
private fun TvAllFiltersState.Show.toggle(type: String, filter: TvCatalogSearchFilter): TvAllFiltersState.Show {
    val item = filter.filterBinaryItem
    val toggled = filter.copy(filterBinaryItem = item.copy(isSelected = !item.isSelected))
    // Putting an existing key into the map replaces that group in place and keeps its position.
    // Filters with other ids in that group are kept as they were.
    return copy(filters = filters + (type to filters.getValue(type).map { if (it.id == filter.id) toggled else it }))
}
