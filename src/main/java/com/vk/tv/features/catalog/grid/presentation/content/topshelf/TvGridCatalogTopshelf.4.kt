package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TvGridTopshelfState
import com.vk.tv.utils.smoothScrollToItem
import dimens.pxToDp
import kotlinx.coroutines.delay
import com.vk.tv.presentation.common.compose.theme.VkTvTheme as TvTheme

//Определяет, можно ли выводить кнопку и функционал для получения уведомления о начале трансляции
private val sportNotifyLiveStartEnabled = TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_NOTIFY_LIVE_START.isEnabled()

private val topshelfTextShadow = Shadow(
    color = Color(0x0A000000),
    offset = Offset(2f, 2f),
    blurRadius = 14f,
)

@Composable
@Suppress("LongMethod")
private fun BoxScope.SelectedCard(
    item: Topshelf.TopshelfStreamItem,
    isWholeTopshelfFocused: Boolean,
    focusState: CardFocusState,
) {
    // Remembered so that Unfocus ends the same Focus instance that was emitted earlier.
    val buttonFocusInteraction = remember { FocusInteraction.Focus() }
    val buttonInteractionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.align(Alignment.TopStart).padding(top = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The live label is shown only when the content is a TvStream.
        val stream = item.content as? TvStream
        if (stream != null) {
            LiveLabel(
                item = stream,
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 12.dp, bottom = 0.dp),
            )
        }
        VkText(
            text = item.description.orEmpty(),
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TvTheme.typography.text,
        )
    }
    PrimaryButton(
        focusState,
        Modifier.fillMaxWidth().padding(bottom = 14.dp).align(Alignment.BottomStart),
        false,
        buttonInteractionSource,
    )

    // The button does not take real focus. Its look follows the whole topshelf's focus through
    // this interaction source, and it reruns when focusState changes.
    LaunchedEffect(focusState, isWholeTopshelfFocused) {
        if (isWholeTopshelfFocused) {
            buttonInteractionSource.emit(buttonFocusInteraction)
        } else {
            buttonInteractionSource.emit(FocusInteraction.Unfocus(buttonFocusInteraction))
        }
    }
}

@Composable
private fun SlidesSwitchLaunchedEffect(
    topshelfState: TvGridTopshelfState,
    currentlyVisibleItem: MutableState<Topshelf.TopshelfItem?>,
    isSwitchingInProgress: MutableState<Boolean>,
    isBlackOverlayVisible: MutableState<Boolean>,
) {
    // The first run of the effect only clears this flag and does not animate
    val skipLaunchEffect = remember { mutableStateOf(true) }
    // Keyed on both index and item, so an item updated at the same index also reruns this. A null
    // item returns before the skip flag is touched, so the first non-null item is shown without
    // the overlay.
    LaunchedEffect(topshelfState.selectedIndex, topshelfState.selectedItem) {
        if (topshelfState.selectedItem == null) {
            return@LaunchedEffect
        }
        if (skipLaunchEffect.value) {
            skipLaunchEffect.value = false
            return@LaunchedEffect
        }
        val visibleItem = currentlyVisibleItem.value
        // Same id means the same slide with fresher data, so it is swapped in directly with no
        // blackout.
        if (visibleItem != null && topshelfState.selectedItem.id == visibleItem.id) {
            currentlyVisibleItem.value = topshelfState.selectedItem
            return@LaunchedEffect
        }
        // The switch takes 700 ms: the overlay covers the old slide for 350 ms, the item is
        // swapped while hidden, then the overlay fades out over another 350 ms.
        isSwitchingInProgress.value = true
        isBlackOverlayVisible.value = true
        delay(350L)
        currentlyVisibleItem.value = topshelfState.selectedItem
        isBlackOverlayVisible.value = false
        delay(350L)
        isSwitchingInProgress.value = false
        skipLaunchEffect.value = false
    }
}

@Composable
private fun BoxScope.Cards(
    params: TopshelfCardsParams,
) {
    val windowWidth = pxToDp(LocalWindowInfo.current.containerSize.width)
    val rowState = rememberLazyListState()
    with(params) {
        // With user scrolling disabled, this 500 ms scroll on each selectedIndex change is the
        // only thing that moves the row.
        LaunchedEffect(selectedIndex) {
            rowState.smoothScrollToItem(selectedIndex, durationMillis = 500)
        }
        LazyRow(
            modifier = Modifier.testTag("tv_grid_catalog_topshelf_list_item").align(Alignment.BottomStart),
            state = rowState,
            contentPadding = PaddingValues(start = 30.dp, end = windowWidth.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            userScrollEnabled = false,
        ) {
            CardsWithScope(params)
        }
    }
}
