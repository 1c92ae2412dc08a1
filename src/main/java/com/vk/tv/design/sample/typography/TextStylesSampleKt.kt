/*
 * Renders text style samples as a vertical list of full-width 48 dp rows, each drawing a
 * LocationDelegate's text in that delegate's style. The first row is emitted on its own so that
 * only it gets a FocusRequester, and a launched effect moves focus there once. The remaining rows
 * pass their position offset by one. Each row tracks its own focus through an interaction source
 * and picks its background from focus and index parity.
 */
package com.vk.tv.design.sample.typography

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.Text
import kotlin.collections.List as ListHelper

@Composable
fun TextStylesSample(list: ListHelper<LocationDelegate>) {
    val firstFocusRequester = remember { FocusRequester() }
    // The flag is remembered at list level, not inside the item. If the first row scrolls out and
    // back, its effect relaunches but does not pull focus again.
    var initialFocusIsRequested by remember { mutableStateOf(false) }
    LazyColumn(
        modifier = Modifier.fillMaxWidth()
    ) {
        item {
            ListItem(
                index = 0,
                item = list.first(),
                focusRequester = firstFocusRequester
            )

            // Focus the first row once when the list appears
            LaunchedEffect(key1 = Unit) {
                if (!initialFocusIsRequested) {
                    firstFocusRequester.requestFocus()
                    initialFocusIsRequested = true
                }
            }
        }
        itemsIndexed(list.subList(1, list.size)) { index, item ->
            ListItem(index = index + 1, item = item, focusRequester = null)
        }
    }
}

@Composable
private fun ListItem(index: Int, item: LocationDelegate, focusRequester: FocusRequester?) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focus takes priority over striping. Unfocused even rows are transparent and odd rows get 10
    // percent white.
    val color = if (isFocused) {
        Color.White.copy(alpha = 0.25f)
    } else if (index % 2 == 0) {
        Color.Transparent
    } else {
        Color.White.copy(alpha = 0.1f)
    }
    // This is applied before focusable in the chain below, so the requester attaches to that row's
    // focus target.
    val focusRequesterModifier = focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier

    Box(
        Modifier
            .height(48.dp)
            .fillMaxWidth()
            .background(
                color = color
            )
            .then(focusRequesterModifier)
            .focusable(interactionSource = interactionSource),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = item.text(),
            style = item.style(),
            modifier = Modifier
                .padding(start = 16.dp),
            color = Color.White
        )
    }
}
