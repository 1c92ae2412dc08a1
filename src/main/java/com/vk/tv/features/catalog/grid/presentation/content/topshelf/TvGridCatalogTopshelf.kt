package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.media.content.Topshelf
import com.vk.tv.features.catalog.grid.presentation.content.topshelf.mvi.TvGridTopshelfState
import ux.toDotItems

/**
 * Top-level vals, so each feature flag is read once, when this file's class is first loaded;
 * toggling a flag later has no effect until the process restarts.
 */
val sportTopshelfFilmsDesignDisabled = !TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_TOPSHELF_FILMS_DESIGN.isEnabled()
val notificationsLiveStartEnabled = TvAppFeatures.Type.FEATURE_SMART_TV_NOTIFICATIONS_LIVE_START.isEnabled()
val sportNotifyLiveStartEnabled = TvAppFeatures.Type.FEATURE_SMART_TV_SPORT_NOTIFY_LIVE_START.isEnabled()

// Dark gradient going from transparent to opaque
val gradientColors = listOf(
    Color(0x000A0A0A),
    Color(0x030A0A0A),
    Color(0x0A0A0A0A),
    Color(0x140A0A0A),
    Color(0x260A0A0A),
    Color(0x3B0A0A0A),
    Color(0x540A0A0A),
    Color(0x700A0A0A),
    Color(0x8F0A0A0A),
    Color(0xAB0A0A0A),
    Color(0xC40A0A0A),
    Color(0xD90A0A0A),
    Color(0xEB0A0A0A),
    Color(0xF50A0A0A),
    Color(0xFC0A0A0A),
    Color(0xFF0A0A0A),
)

// Same gradient going from opaque to transparent
val reversedGradientColors = listOf(
    Color(0xFF0A0A0A),
    Color(0xFC0A0A0A),
    Color(0xF50A0A0A),
    Color(0xEB0A0A0A),
    Color(0xD90A0A0A),
    Color(0xC40A0A0A),
    Color(0xAB0A0A0A),
    Color(0x8F0A0A0A),
    Color(0x700A0A0A),
    Color(0x540A0A0A),
    Color(0x3B0A0A0A),
    Color(0x260A0A0A),
    Color(0x140A0A0A),
    Color(0x0A0A0A0A),
    Color(0x030A0A0A),
    Color(0x000A0A0A),
)

val textShadow = Shadow(
    color = Color(0x0A000000),
    offset = Offset(2f, 2f),
    blurRadius = 14f,
)

/**
 * Same control points as CSS ease-out: starts fast and decelerates to the end.
 */
val standardEasing = CubicBezierEasing(0f, .0f, 0.58f, 1f)
val dotSizeAnimationSpec = tween<Dp>(
    durationMillis = 300,
    delayMillis = 0,
    easing = standardEasing
)
val floatAnimationSpec = tween<Float>(
    durationMillis = 300,
    delayMillis = 0,
    easing = standardEasing
)

@Composable
fun BoxScope.DotsAndProgress(
    state: TvGridTopshelfState,
    prevItemIndex: Int,
) {
    val listState = rememberLazyListState()
    // Read here because the LaunchedEffect block is not composable and cannot read a
    // CompositionLocal itself.
    val localDensity = LocalDensity.current

    // Keep the current dot visible when the selected item changes
    LaunchedEffect(state.currentIndex) {
        // Keyed on currentIndex, so a new selection cancels a scroll still running for the
        // previous one.
        scrollToCurrentDot(state, prevItemIndex, listState, localDensity)
    }

    LazyRow(
        modifier = Modifier
            .testTag("tv_grid_catalog_topshelf_list_item")
            .padding(bottom = 48.dp)
            .width(90.dp)
            .height(6.dp)
            .align(Alignment.BottomCenter),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        itemsIndexed(state.items.toDotItems()) { index, dot ->
            TopshelfDot(index = index, dot = dot, state = state)
        }
    }
}

@Composable
fun BoxScope.DotsAnimatedTitleAndDescriptionWithButtons(
    params: TopshelfSlideParams,
    alpha: Float,
    offset: IntOffset,
) {
    Column(
        modifier = Modifier
            .testTag("tv_grid_catalog_topshelf_description")
            .align(Alignment.BottomStart)
            .padding(start = 30.dp, bottom = 30.dp)
            .offset { offset }
            .focusGroup()
            .graphicsLayer {
                this.alpha = alpha
            },
    ) {
        // Title and metadata are skipped while no item is set, but the buttons below are still
        // composed and receive the null item.
        params.item.value?.let { currentItem: Topshelf.TopshelfItem ->
            TitleDescription(currentItem, params.design)
            MetaData(currentItem)
        }

        TopshelfButtons(
            TopshelfButtonsParams(
                params.state,
                params.focusRequester,
                params.onShowLivePlayer,
                params.onItemClick,
                params.onButtonFocusChanged,
                params.onAction,
                params.item.value,
                params.design,
            )
        )
    }

    val shownItem = params.item.value
    // Only default and stream items can show the mute button; any other item type, or no item,
    // never gets it.
    val isActionAvailable = when (shownItem) {
        is Topshelf.TopshelfDefaultItem -> isDefaultItemActionAvailable(shownItem, params.state)
        is Topshelf.TopshelfStreamItem -> isStreamItemActionAvailable(shownItem, params.state)
        else -> false
    }

    if (isActionAvailable) {
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 30.dp, bottom = 30.dp)
                .graphicsLayer {
                    this.alpha = alpha
                },
            contentAlignment = Alignment.Center,
        ) {
            // Placed outside the Column, so it fades with the same alpha but does not slide with
            // the offset.
            MuteButton(params.state.playerState.isMuted, params.onAction)
        }
    }
}
