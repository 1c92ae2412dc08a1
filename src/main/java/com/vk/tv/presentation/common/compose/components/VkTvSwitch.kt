/*
 * Draws a compact TV toggle switch on top of Material's swipeable support. VkTvSwitch forwards to
 * InternalTvSwitch, which turns the VkTvSwitchDefaults sizes into pixel anchors and attaches
 * toggle and drag handling to a fixed-size Box. SwitchImpl then paints the track and moves the
 * thumb by the swipe offset. rememberSwipeableStateFor keeps the swipe state and the caller's
 * checked value in step in both directions. VkTvSwitchColors builds the SwitchColors a caller
 * passes in as colors.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.vk.tv.presentation.common.compose.components

import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import com.vk.tv.presentation.common.compose.theme.VkColorScheme
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.SwipeableState
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material.swipeable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import kotlin.collections.mapOf
import kotlin.math.roundToInt

/**
 * switchColors reads from VkTvTheme.colors, so it can only be called during composition.
 */
@JvmInline
value class VkTvSwitchColors(val theme: VkColorScheme) {

    @Composable
    fun switchColors(enabled: Boolean): SwitchColors {
        return when (enabled) {
            // When enabled, the track colours are the palette tints at 48% alpha when checked and
            // 38% when unchecked.
            true -> SwitchDefaults.colors(
                checkedThumbColor = VkTvTheme.colors.icon.checkedThumb,
                checkedTrackColor = VkTvTheme.colors.icon.checkedTrack.copy(alpha = 0.48f),
                uncheckedThumbColor = VkTvTheme.colors.icon.uncheckedThumb,
                uncheckedTrackColor = VkTvTheme.colors.icon.uncheckedTrack.copy(alpha = 0.38f),
            )
            // Disabled only swaps the checked side to the disabled icon colour. The unchecked
            // thumb and track match the enabled case, so an unchecked switch looks the same either
            // way.
            false -> SwitchDefaults.colors(
                checkedThumbColor = VkTvTheme.colors.icon.disabled,
                checkedTrackColor = VkTvTheme.colors.icon.disabled.copy(alpha = 0.48f),
                uncheckedThumbColor = VkTvTheme.colors.icon.uncheckedThumb,
                uncheckedTrackColor = VkTvTheme.colors.icon.uncheckedTrack.copy(alpha = 0.38f),
            )
        }
    }
}

/**
 * Public entry point, always enabled, with its own interaction source. A null onCheckedChange
 * makes the switch display-only, with no click toggling and no dragging.
 */
@Composable
fun VkTvSwitch(
    onCheckedChange: ((Boolean) -> Unit)?,
    colors: SwitchColors,
    isChecked: Boolean,
    modifier: Modifier = Modifier,
) {
    InternalTvSwitch(
        checked = isChecked,
        onCheckedChange = onCheckedChange,
        colors = colors,
        modifier = modifier,
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongParameterList")
@Composable
private fun InternalTvSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    colors: SwitchColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val vkTvSwitchDefaults = VkTvSwitchDefaults()
    val widthPx: Float
    val heightPx: Float
    // Dp sizes are converted with the current density because swipe anchors and offsets are in
    // pixels.
    with(LocalDensity.current) {
        widthPx = vkTvSwitchDefaults.width.toPx()
        heightPx = vkTvSwitchDefaults.height.toPx()
    }
    // Thumb travel is width minus height. With the defaults that is 30dp − 18dp = 12dp, e.g. 24px
    // at density 2, and it becomes the checked anchor while 0 is unchecked.
    val maxBound = widthPx - heightPx
    // With no callback, a no-op is passed so the state still follows checked without reporting
    // anything back.
    val swipeableState =
        rememberSwipeableStateFor(
            checked,
            onCheckedChange ?: NoOpCheckedChange,
            SwipeAnimationSpec,
        )
    // In RTL the drag direction is reversed, so dragging toward the end still means checked.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Toggling shares the swipe's interaction source, so presses from either one feed the thumb's
    // elevation and ripple. Indication is null here because the ripple is drawn on the thumb only.
    val toggleableModifier =
        if (onCheckedChange != null) {
            Modifier.toggleable(
                value = checked,
                onValueChange = onCheckedChange,
                role = Role.Switch,
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
            )
        } else {
            Modifier
        }
    // Toggle and swipe handlers cover the whole incoming area. The content is then centred and
    // clamped to the fixed switch size.
    Box(
        modifier
            .then(toggleableModifier)
            .swipeable(
                state = swipeableState,
                anchors = mapOf(0f to false, maxBound to true),
                thresholds = ThresholdProvider,
                orientation = Orientation.Horizontal,
                enabled = enabled && onCheckedChange != null,
                reverseDirection = isRtl,
                interactionSource = interactionSource,
                resistance = null,
            )
            .wrapContentSize(
                align = Alignment.Center,
                unbounded = false,
            )
            .size(vkTvSwitchDefaults.width, vkTvSwitchDefaults.height),
    ) {
        // The thumb receives the offset as State, so drags and animations move it without
        // recomposing the caller.
        SwitchImpl(
            checked = checked,
            enabled = enabled,
            colors = colors,
            thumbValue = swipeableState.offset,
            interactionSource = interactionSource,
        )
    }
}

@Composable
private fun BoxScope.SwitchImpl(
    checked: Boolean,
    enabled: Boolean,
    colors: SwitchColors,
    thumbValue: State<Float>,
    interactionSource: InteractionSource,
) {
    // Holds the interactions collected from the source; while it is non-empty the thumb uses the
    // pressed elevation.
    val interactions = remember { mutableStateListOf<Interaction>() }
    val vkTvSwitchDefaults = VkTvSwitchDefaults()
    // Collection restarts only when a different interaction source is passed.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect(
            InteractionCollector(interactions),
        )
    }
    val thumbElevation = if (interactions.isNotEmpty()) ThumbElevationPressed else ThumbElevationDefault
    val trackColor by colors.trackColor(enabled, checked)
    Canvas(
        Modifier.align(Alignment.Center).fillMaxSize(),
    ) {
        // The track length leaves out the horizontal padding on both sides, giving 30 − 2 × 1.75 =
        // 26.5dp with the defaults.
        drawTrack(
            trackColor,
            vkTvSwitchDefaults.width.toPx() - 2 * vkTvSwitchDefaults.horizontalInnerPadding.toPx(),
            vkTvSwitchDefaults.strokeWidth.toPx(),
        )
    }
    val thumbColor by colors.thumbColor(enabled, checked)
    val elevationOverlay = LocalElevationOverlay.current
    val absoluteElevation = LocalAbsoluteElevation.current + thumbElevation
    // When an elevation overlay is provided, the thumb colour is adjusted for the total elevation;
    // otherwise it is used unchanged.
    val resolvedThumbColor = elevationOverlay?.apply(thumbColor, absoluteElevation) ?: thumbColor
    // The thumb sits at centre-start and is shifted in the layout phase by the lambda offset, so
    // dragging does not recompose. Its diameter is 18 − 2 × 1.5 = 15dp, so at the 12dp anchor it
    // spans 12–27dp. The unbounded ripple's 24dp radius reaches past the thumb.
    Spacer(
        Modifier
            .align(Alignment.CenterStart)
            .offset { IntOffset(thumbValue.value.roundToInt(), 0) }
            .indication(interactionSource, rememberRipple(bounded = false, radius = ThumbSize))
            .size(vkTvSwitchDefaults.height - vkTvSwitchDefaults.verticalInnerPadding * 2)
            .shadow(thumbElevation, CircleShape, clip = false)
            .background(resolvedThumbColor, CircleShape),
    )
}

/**
 * Draws the track as one thick round-capped line along the vertical centre. Endpoints are inset by
 * half the stroke so the caps end at 0 and trackWidth: with a 10.5dp stroke the line runs from
 * 5.25dp to 21.25dp and the caps reach 0 and 26.5dp.
 */
private fun DrawScope.drawTrack(
    trackColor: Color,
    trackWidth: Float,
    trackStrokeWidth: Float,
) {
    drawLine(
        color = trackColor,
        start = Offset(trackStrokeWidth / 2, size.height / 2),
        end = Offset(trackWidth - trackStrokeWidth / 2, size.height / 2),
        strokeWidth = trackStrokeWidth,
        cap = StrokeCap.Round,
    )
}

/**
 * Keeps a SwipeableState in step with a value the caller owns. confirmStateChange accepts every
 * change, so a drag can settle on either anchor.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> rememberSwipeableStateFor(
    value: T,
    onValueChange: (T) -> Unit,
    animationSpec: AnimationSpec<Float> = SwipeableDefaults.AnimationSpec,
): SwipeableState<T> {
    // Flipped to restart the animation effect when the state settles on a value other than the requested one
    val forceAnimationCheck = remember { mutableStateOf(false) }
    val swipeableState =
        remember {
            SwipeableState(
                initialValue = value,
                animationSpec = animationSpec,
                confirmStateChange = { true },
            )
        }
    // Caller-driven direction: whenever value changes or the flag flips, the state animates to
    // value if it is not already there.
    LaunchedEffect(value, forceAnimationCheck.value) {
        if (value != swipeableState.currentValue) {
            swipeableState.animateTo(value)
        }
    }
    // User-driven direction: when the state settles on a value other than the requested one, it is
    // reported. The flag flip then reruns the effect above, so if the caller keeps the old value
    // the thumb animates back to it.
    DisposableEffect(swipeableState.currentValue) {
        if (value != swipeableState.currentValue) {
            onValueChange(swipeableState.currentValue)
            forceAnimationCheck.value = !forceAnimationCheck.value
        }
        onDispose {}
    }
    return swipeableState
}

/**
 * Ripple radius around the thumb; it is larger than the 15dp thumb itself.
 */
private val ThumbSize = 24.dp
/**
 * Passed as the swipe state's animation spec for both settling and animateTo.
 */
private val SwipeAnimationSpec = tween<Float>(durationMillis = 100)
/**
 * At rest, with no collected interactions.
 */
private val ThumbElevationDefault = 1.dp
/**
 * Used while any interaction is held in the collected list.
 */
private val ThumbElevationPressed = 6.dp
