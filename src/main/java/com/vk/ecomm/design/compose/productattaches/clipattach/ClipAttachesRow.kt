/*
 * Draws a lazily built horizontal row of clip attach cards and reports which item indices are in
 * view. ClipAttachesRow owns the list state and shares it with TrackItemsView, which turns layout
 * changes into index lists. The same state's scroll flag drives an animated fade mask on the
 * trailing edge, applied only when attachesUiState.isScrollable is set. Taps pass the tapped
 * attach to onAttachClicked.
 */
package com.vk.ecomm.design.compose.productattaches.clipattach

import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import lists.toDisplayList

@Composable
internal fun ClipAttachesRow(
    attaches: List<ClipAttach>,
    onShowItems: (Int) -> Unit,
    onAttachClicked: (ClipAttach) -> Unit,
    attachesUiState: AttachesUiState,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    // Splits each index list into single calls, so an index already shown is reported again
    // whenever the visible set changes.
    TrackItemsView(listState = listState, onShowItems = { indices -> indices.forEach { onShowItems(it) } })

    val isScrolling = listState.isScrollInProgress
    // While scrolling, the mask width jumps straight to 32. When scrolling stops, it shrinks to 0
    // over 300 ms, so the fade clears gradually.
    val scrollingEdgePx = animateIntAsState(
        targetValue = if (isScrolling) 32 else 0,
        animationSpec = if (isScrolling) snap(0) else tween(300),
        label = "animate_mask",
    )
    var rowModifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
    if (attachesUiState.isScrollable) {
        // Fades the trailing edge of the row with an animated gradient mask
        rowModifier = rowModifier.then(
            Modifier
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithCache {
                    onDrawWithContent {
                        drawContent()
                        // The gradient runs from transparent at the right edge to black at the
                        // mask width inward. DstIn keeps content only where the mask is opaque.
                        // For example, at width 300 px, value 32 and density 2, the content from
                        // 236 px to 300 px fades out.
                        drawRect(
                            brush = Brush.horizontalGradient(
                                colors = listOf(Color.Transparent, Color.Black),
                                startX = size.width,
                                endX = size.width - scrollingEdgePx.value.dp.toPx(),
                            ),
                            blendMode = BlendMode.DstIn,
                        )
                    }
                }
        )
    }
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        contentPadding = attachesUiState.contentPadding,
        state = listState,
        modifier = rowModifier.testTag("clipAttachRow"),
    ) {
        // Keys items by attach.id, so item state and scroll position follow each attach. LazyRow
        // rejects duplicate keys.
        items(
            items = toDisplayList(attaches),
            key = { attach -> attach.id },
        ) { attach ->
            ClipAttachCardView(
                attach = attach,
                modifier = Modifier.testTag(clipAttachTestTag(attach.id)),
                isShowLabel = attachesUiState.isShowLabel,
                onClick = { onAttachClicked(attach) }
            )
        }
    }
}

@Composable
private fun TrackItemsView(listState: LazyListState, onShowItems: (List<Int>) -> Unit) {
    // This includes every item in visibleItemsInfo, even ones only partly on screen.
    // derivedStateOf recomputes on each layout pass but notifies readers only when the list
    // differs.
    val fullyVisibleItems = remember {
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.map { item -> item.index } }
    }

    // Keyed on the remembered state, so the collector starts once. snapshotFlow skips equal
    // values, so a scroll that leaves the same indices sends nothing.
    LaunchedEffect(fullyVisibleItems) {
        snapshotFlow { fullyVisibleItems.value }
            .collect { indices ->
                onShowItems(indices)
            }
    }
}
