/*
 * Draws a horizontal row of catalog tabs, each a rounded box whose background and text colors
 * depend on whether it is focused or selected. TvCatalogTabs sets up the LazyRow with its own
 * scroll state and padding. addTabItems then fills that row from the tabs in the TabsSource.
 * Toggling a tab sends CatalogAction.TabSelected with that tab's id through onAction.
 */
package com.vk.tv.features.newcatalog.compose.content

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.vk.tv.features.newcatalog.CatalogAction
import com.vk.core.compose.component.CoreText

import ov.asList

import com.vk.tv.presentation.common.compose.theme.VkTvTheme

import z41.TabsSource

@Composable
fun TvCatalogTabs(
    state: TabsSource,
    onAction: (CatalogAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scroll state is remembered, so the row keeps its position across recompositions.
    val listState = rememberLazyListState()

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(start = 28.dp, end = 44.dp),
        horizontalArrangement = Arrangement.spacedBy(9.dp),
    ) {
        addTabItems(state, onAction, this)
    }
}

private fun addTabItems(
    state: TabsSource,
    onAction: (CatalogAction) -> Unit,
    scope: LazyListScope,
) {
    // asList turns state.tabs into the list that itemsIndexed walks; the index itself is not used.
    val items = asList(state.tabs)

    scope.itemsIndexed(items) { _, tab ->
        val interactionSource = remember { MutableInteractionSource() }
        // The same interaction source is passed to toggleable below, so this tracks focus on the
        // tab box itself.
        val isFocused by interactionSource.collectIsFocusedAsState()

        // Focus takes precedence over the selected state
        val backgroundColor = when {
            isFocused -> VkTvTheme.colors.accent.primary
            // A selected but unfocused tab gets a translucent white background at 15% opacity.
            tab.isSelected() -> androidx.compose.ui.graphics.Color.White.copy(alpha = 0.15f)
            else -> VkTvTheme.colors.surface.base
        }

        // The handler is remembered per onAction and tab, so one instance is reused until either
        // changes; it sends TabSelected whether the toggle turns on or off.
        val onValueChange = remember(onAction, tab) { TabClickHandler(onAction, tab) }

        // toggleable makes the box focusable and clickable with no visual indication, and its
        // value mirrors tab.isSelected().
        Box(
            modifier = Modifier
                .testTag("itemTab")
                .background(backgroundColor, RoundedCornerShape(6.dp))
                .toggleable(
                    value = tab.isSelected(),
                    interactionSource = interactionSource,
                    indication = null,
                    onValueChange = onValueChange,
                ),
            contentAlignment = Alignment.Center,
        ) {
            CoreText(
                text = tab.title(),
                modifier = Modifier
                    .padding(horizontal = 9.dp, vertical = 6.dp),
                color = when {
                    // Text color follows the same order as the background: focus first, then
                    // selection, then the secondary color.
                    isFocused -> VkTvTheme.colors.text.color
                    tab.isSelected() -> androidx.compose.ui.graphics.Color.White
                    else -> VkTvTheme.colors.text.secondary
                },
                style = VkTvTheme.typography.caption,
            )
        }
    }
}
