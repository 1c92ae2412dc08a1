/*
 * Shows a titled horizontal TV row of media items and remembers which item in the row last held
 * focus. Each item registers a focus key built from its index plus a group key unique to this row.
 * The column's focus properties and a LaunchedEffect use that key to send focus back to the
 * remembered item, clamped to the list. The title turns primary while any item in the row is
 * focused.
 */
package com.vk.tv.features.search.main.presentation.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.vk.core.compose.component.VkText
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.main.presentation.model.media.TvAllResults
import com.vk.tv.presentation.common.compose.components.focus.TvFocusableBox
import com.vk.tv.presentation.common.compose.components.focus.FocusKeyFactory
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.onPreviewKeyEventWithLock
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TvMediaLazyRow(onClickMedia: (TvMedia) -> Unit, title: String, items: List<TvMedia>, contentPadding: PaddingValues, modifier: Modifier = Modifier, state: TvLazyListState = rememberTvLazyListState(), itemSpacing: Dp = 6.dp, titleSpacing: Dp = 30.dp) {
    val focusMap = LocalFocusMap.current
    // Remembered so the same group key is used across recompositions; every item key is combined
    // with it.
    val focusGroup = remember { FocusKeyFactory.create() }
    // Index of the item that last reported focus; it starts at 0, so the first entry into the row
    // lands on item 0.
    val focusIndex = remember { mutableStateOf(0) }
    // True while the column or any item in it has focus; it drives the title colour and the check
    // in the effect below.
    val selected = remember { mutableStateOf(false) }
    // Restarts whenever the items list changes. Example: focus was on index 5 and the list shrinks
    // to 3 items, so 5 >= 3 and focus is requested for index 2. A null requester means no request
    // is made.
    LaunchedEffect(items) {
        // The previously focused item is gone: move focus to the last one
        if (selected.value && focusIndex.value >= items.size) {
            focusMap.findRequester(FocusKeyFactory.combine(FocusKeyFactory.fromIndex(items.lastIndex), focusGroup))?.requestFocus()
        }
    }
    // hasFocus counts focus held by descendants. canFocus = false means the column never keeps
    // focus itself and only forwards it to an item. focusTarget gives these modifiers a focus node
    // to act on.
    Column(modifier = Modifier.then(modifier).onPreviewKeyEventWithLock().onFocusChanged { selected.value = it.hasFocus }.focusProperties {
        canFocus = false
        // Entering the row restores focus to the last focused item, clamped to the list
        enter = {
            val originIdx = focusIndex.value
            val validOrigin = if (originIdx < items.size) originIdx else items.lastIndex
            focusMap.findRequester(FocusKeyFactory.combine(FocusKeyFactory.fromIndex(validOrigin), focusGroup)) ?: FocusRequester.Default
        }
    }.focusTarget()) {
        val composedText0 = title
        val color = if (selected.value) {
            VkTvTheme.colors.text.primary
        } else {
            VkTvTheme.colors.text.secondary
        }
        val style = VkTvTheme.typography.subtitle
        VkText(modifier = Modifier.padding(start = titleSpacing), text = composedText0, color = color, style = style)
        Spacer(Modifier.size(10.dp))
        // Pivot offsets of 0.5 for both parent and child scroll the row so that the focused item's
        // centre lines up with the row's centre.
        TvLazyRow(state = state, modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(itemSpacing), contentPadding = contentPadding, pivotOffsets = PivotOffsets(0.5f, 0.5f)) {
            itemsIndexed(items) { index, item ->
                val itemInteractionSource = remember { MutableInteractionSource() }
                // Keyed on the callback and the item, so the same lambda is reused until either of
                // them changes.
                val clickLambda = remember(onClickMedia, item) {
                    {
                        onClickMedia(item)
                    }
                }
                // No indication is drawn on press; the same interaction source is passed to
                // TvFocusableBox.
                val flag = Modifier.clickable(interactionSource = itemInteractionSource, indication = null, onClick = clickLambda)
                // The same index-plus-group key that the enter rule and the effect look up, so
                // focus restoration can find this item.
                TvFocusableBox(key = FocusKeyFactory.combine(FocusKeyFactory.fromIndex(index), focusGroup), modifier = flag, interactionSource = itemInteractionSource, content = { isFocused ->
                    if (isFocused) {
                        // Recorded on every composition in which this item is focused, so
                        // re-entering the row returns here.
                        focusIndex.value = index
                    }
                    if (item is TvAllResults) {
                        TvAllResults(title = item.title, focused = isFocused, modifier = Modifier)
                    } else {
                        TvMediaItem(media = item, isFocused = isFocused, modifier = Modifier)
                    }
                })
            }
        }
    }
}
