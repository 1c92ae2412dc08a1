package com.vk.tv.features.catalog.grid.presentation.content.topshelf

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.media.content.Topshelf
import ux.toItemList
import ux.toStableList

/**
 * Control points (0, 0, 0.58, 1) give the ease-out curve known from CSS, so motion starts fast and
 * settles gently.
 */
private val standardEasing = CubicBezierEasing(0f, 0f, 0.58f, 1f)
private val dotSizeAnimationSpec = tween<Dp>(durationMillis = 300, easing = standardEasing)
private val floatAnimationSpec = tween<Float>(durationMillis = 300, easing = standardEasing)

@Composable
private fun BoxScope.CardsAnimatedTitleAndDescriptionWithButtons(
    slideParams: TopshelfSlideParams,
    contentAlpha: Float,
    contentOffset: IntOffset,
) {
    Column(
        modifier = Modifier
            .testTag("tv_grid_catalog_topshelf_description")
            .align(Alignment.BottomStart)
            .padding(start = 30.dp, bottom = 120.dp)
            .offset { contentOffset }
            .graphicsLayer { alpha = contentAlpha },
    ) {
        // With no focused item the Column stays in place but shows nothing.
        slideParams.localFocus.value?.let { item ->
            TitleAndDescriptionWithButtons(item, slideParams.topshelfDesign)
        }
    }
}

@Composable
private fun BoxScope.TopShelfContent(
    topshelfContentParams: TopshelfContentParams,
) {
    // When true, the black overlay animates to fully opaque over 350 ms; when false, it fades back
    // to transparent.
    val blackOverlayAlpha = remember { mutableStateOf(false) }
    val headerFocused = remember { mutableStateOf(false) }
    val onActionBlackoutOverlayEnable = remember { mutableStateOf(true) }
    // This remember has no key, so later changes to currentFocusPoint do not reset it here; it
    // changes through the state passed on below.
    val localFocus = remember { mutableStateOf(topshelfContentParams.topshelfStreamsState.currentFocusPoint) }
    val blackOverlayAlphaAnim by animateFloatAsState(
        targetValue = if (blackOverlayAlpha.value) 1f else 0f,
        animationSpec = tween(350, easing = standardEasing),
        label = "Black overlay when switching slides",
    )

    TopshelfHeader(
        TopshelfHeaderParams(
            topshelfContentParams.topshelfStreamsState,
            headerFocused.value,
            topshelfContentParams.onAction,
            topshelfContentParams.onClick,
            topshelfContentParams.onFocusChange,
            topshelfContentParams.topshelfDesign,
            topshelfContentParams.focusRequester,
            topshelfContentParams.enableDescriptionFocus,
            onActionBlackoutOverlayEnable,
        ),
    )
    ObserveTopshelfFocus(
        topshelfContentParams.topshelfStreamsState,
        localFocus,
        headerFocused,
        blackOverlayAlpha,
    )

    // No trailer is composed unless it is visible and an item is focused.
    if (topshelfContentParams.isTrailerVisible.value) {
        localFocus.value?.let { topshelfItem ->
            TrailerVideoOrImage(
                topshelfContentParams.topshelfStreamsState,
                topshelfItem,
                topshelfContentParams.isTrailerVisible,
                topshelfContentParams.onAction,
                topshelfContentParams.trailerUiParams,
            )
        }
    }
    GradientOverlays(topshelfContentParams.topshelfDesign)

    // Fades the shelf to black while slides are switching
    Box(
        modifier = Modifier
            .graphicsLayer { alpha = blackOverlayAlphaAnim }
            .fillMaxSize()
            .background(Color.Black),
    )

    // Children drawn later sit on top, so this overlay and the controls below it stay visible
    // above the black fade, while the trailer and gradients are covered.
    HeaderAndProgressOverlay(
        TopshelfSlideParams(
            blackOverlayAlpha,
            topshelfContentParams.topshelfStreamsState,
            localFocus,
            topshelfContentParams.enableDescriptionFocus,
            topshelfContentParams.focusRequester,
            topshelfContentParams.onClick,
            topshelfContentParams.onFocusChange,
            topshelfContentParams.onAction,
            topshelfContentParams.topshelfDesign,
        ),
    )

    when (topshelfContentParams.topshelfDesign) {
        TopshelfDesign.DOTS ->
            DotsAndProgress(
                topshelfContentParams.topshelfStreamsState,
                topshelfContentParams.topshelfStreamsState.topshelfItems.toItemList().indexOf(localFocus.value),
            )
        TopshelfDesign.CARDS ->
            TopshelfCards(
                TopshelfCardsParams(
                    topshelfContentParams.topshelfStreamsState.topshelfItems
                        .toItemList()
                        .filterIsInstance<Topshelf.TopshelfStreamItem>()
                        .toStableList(),
                    topshelfContentParams.topshelfStreamsState.focusedIndex,
                    topshelfContentParams.onAction,
                    topshelfContentParams.onFocusChange,
                    topshelfContentParams.topshelfStreamsState,
                    topshelfContentParams.enableDescriptionFocus,
                    topshelfContentParams.focusRequester,
                    topshelfContentParams.onClick,
                    onActionBlackoutOverlayEnable,
                ),
            )
    }
}

@Composable
private fun Dot(
    alpha: Dp,
    selected: Boolean,
    progress: Double,
    isLast: Boolean,
) {
    val animatedDotBackground by
    animateFloatAsState(
        targetValue = if (selected) 1f else 0.25f,
        animationSpec = floatAnimationSpec,
        label = "dotsBackgroundColor",
    )

    val animatedDotSize by
    animateDpAsState(targetValue = alpha, animationSpec = dotSizeAnimationSpec, label = "animatedDotSize")

    val animatedWidth by
    animateDpAsState(
        targetValue = if (selected) 30.dp else alpha,
        animationSpec = dotSizeAnimationSpec,
        label = "animatedWidth",
    )

    // The outer slot reserves 30 dp for the selected dot and 6 dp otherwise; the inner dot is
    // centred within it.
    val selectedWidth by
    animateDpAsState(
        targetValue = (if (selected) 30 else 6).dp,
        animationSpec = dotSizeAnimationSpec,
        label = "animatedWidth",
    )

    // A selected dot that is not last fills completely; the last one grows with progress from 6 dp
    // to 30 dp, e.g. progress 0.5 gives 6 + 24 × 0.5 = 18 dp.
    val progressWidth by
    animateDpAsState(
        targetValue =
        if (selected) {
            if (!isLast) {
                30.dp
            } else {
                (6 + 24 * progress).dp
            }
        } else {
            0.dp
        },
        animationSpec = dotSizeAnimationSpec,
        label = "progress width",
    )

    // The last dot keeps a separate fill colour until progress reaches 0.98, then switches to
    // light grey.
    val strokeColor =
        if (progress < 0.98 && isLast) {
            Color(0x6EF1F7FF)
        } else {
            Color.LightGray
        }

    Box(
        modifier = Modifier.height(6.dp).width(selectedWidth),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .height(animatedDotSize)
                .width(animatedWidth)
                .animateContentSize()
                .background(
                    Color(0x40FFFFFF),
                    if (selected) RoundedCornerShape(3.dp) else CircleShape,
                ),
        ) {
            // The fill exists only on the selected dot, and its alpha animates toward 1 from the
            // 0.25 unselected target.
            if (selected) {
                Box(
                    modifier =
                    Modifier.fillMaxHeight()
                        .graphicsLayer { this.alpha = animatedDotBackground }
                        .width(progressWidth)
                        .animateContentSize()
                        .background(
                            color = strokeColor,
                            shape = RoundedCornerShape(3.dp),
                        ),
                )
            }
        }
    }
}
