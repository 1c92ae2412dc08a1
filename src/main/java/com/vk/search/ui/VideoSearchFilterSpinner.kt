/*
 * Renders a labelled select field that opens a fixed-height scrolling list of items and reports
 * the chosen index and item to the caller. VideoSearchFilterSpinner holds the open flag and the
 * measured field width, and passes both into the dropdown content. It closes the menu before it
 * forwards a click. DropDown sizes the list from the item count and fills it with menu rows.
 * ScrollIndicatedLazyColumn draws a fading scroll bar over a LazyColumn, driven by its list state.
 */
package com.vk.search.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.AppText
import com.vk.core.compose.component.input.InputSelect
import select.InputSelectField
import select.SelectFieldContent
import theme.AppTheme
import util.itemCount
import util.itemList

@Composable
internal fun <T : Any> VideoSearchFilterSpinner(
    label: String,
    value: String,
    items: List<T>,
    getItemTitle: T.() -> String,
    onItemClick: (index: Int, item: T) -> Unit,
    enabled: Boolean = true,
) {
    // The label's start padding and the box's horizontal padding share this value, so the label
    // lines up with the field's left edge.
    val horizontalPadding = 18.dp
    AppText(
        text = label,
        modifier = Modifier
            .padding(start = horizontalPadding, top = 16.dp, bottom = 8.dp),
        color = AppTheme.colors.text.secondary,
        style = AppTheme.typography.titleStyle,
    )
    Box(
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
    ) {
        // Both values survive recomposition. The width starts at 0, so the first frame lays out a
        // zero-width dropdown until the field is positioned and writes its measured width, which
        // triggers another composition.
        var expanded by remember { mutableStateOf(false) }
        var anchorWidth by remember { mutableIntStateOf(0) }
        val dropDownWidth = with(LocalDensity.current) {
            anchorWidth.toDp()
        }
        // The drop-down takes the width of the select field
        val anchorModifier = Modifier
            .onGloballyPositioned { coordinates ->
                anchorWidth = coordinates.size.width
            }
        // Expand changes and item clicks both flip the flag rather than set it, so each click
        // toggles the menu relative to its current state.
        InputSelectField(
            content = SelectFieldContent.Dropdown.create(
                value = value,
                expanded = expanded,
                onExpandedChange = { expanded = !expanded },
                textColor = AppTheme.colors.text.primary,
                dropdownContent = {
                    DropDown(
                        width = dropDownWidth,
                        items = items,
                        getItemTitle = getItemTitle,
                        onItemClick = { index, item ->
                            expanded = !expanded
                            onItemClick(index, item)
                        },
                    )
                },
            ),
            modifier = anchorModifier,
            state = InputSelect.State.Default,
            enabled = enabled,
        )
    }
}

@Composable
internal fun <T : Any> DropDown(
    width: Dp,
    items: List<T>,
    getItemTitle: T.() -> String,
    onItemClick: (index: Int, item: T) -> Unit,
) {
    // Each row is budgeted 48dp, with the list capped at 300dp. For example, 4 items give 192dp,
    // while 10 items would need 480dp and are clamped to 300dp, so the list scrolls.
    val dropDownHeight = minOf(300, itemCount(items) * 48).dp
    ScrollIndicatedLazyColumn(
        modifier = Modifier
            .width(width)
            .height(dropDownHeight)
    ) {
        // The index handed back is the row's position in the list that itemList returns.
        itemsIndexed(itemList(items)) { index, item ->
            DropdownMenuItem(
                text = {
                    AppText(
                        text = item.getItemTitle(),
                        style = AppTheme.typography.bodyStyle,
                    )
                },
                onClick = { onItemClick(index, item) },
            )
        }
    }
}

@Composable
internal fun ScrollIndicatedLazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit,
) {
    // While scrolling, the bar fades in within 100 ms. Once scrolling stops, it fades out to 0
    // over the slower 1000 ms duration.
    val targetOffset = if (state.isScrollInProgress) 1f else 0f
    val animationDuration = if (state.isScrollInProgress) 100 else 1000 // Fade out for a second
    val scrollIndicatorOffset = 4.dp
    val animatedOffset by animateFloatAsState(
        targetValue = targetOffset,
        animationSpec = tween(animationDuration),
        label = "Relationship filter animation"
    )
    val scrollIndicatorWidth = 6.dp
    val scrollIndicatorColor = AppTheme.colors.icon.secondary
    LazyColumn(
        modifier = modifier
            .drawWithContent {
                // The list is drawn first so the indicator is painted on top of the rows.
                drawContent()
                val offsetY = state.layoutInfo.visibleItemsInfo
                    .firstOrNull()
                    ?.index
                // The bar is drawn during a scroll and also while the fade-out is still above
                // zero. A non-null first index means at least one item is visible, so
                // totalItemsCount is at least 1 and the division below never divides by zero.
                if ((state.isScrollInProgress || animatedOffset > 0f) && offsetY != null) {
                    // Every item gets an equal share of the height; the indicator covers the visible ones
                    val itemSize = size.height / state.layoutInfo.totalItemsCount
                    val indicatorHeightScaled = state.layoutInfo.visibleItemsInfo.size * itemSize
                    val xPosition = size.width - scrollIndicatorWidth.toPx() - scrollIndicatorOffset.toPx()
                    // Example: with a 300px list, 20 items, 6 visible and the first visible index
                    // 5, itemSize is 15px. The bar is then 90px tall and its top sits at 75px plus
                    // 2dp.
                    val yPosition = (offsetY * itemSize) + 2.dp.toPx()
                    // The animated value doubles as alpha, so the bar's opacity follows the fade
                    // in and out.
                    drawRoundRect(
                        color = scrollIndicatorColor,
                        topLeft = Offset(xPosition, yPosition),
                        size = Size(scrollIndicatorWidth.toPx(), indicatorHeightScaled),
                        cornerRadius = CornerRadius(12f, 12f),
                        alpha = animatedOffset
                    )
                }
            },
        state = state,
        content = content,
    )
}
