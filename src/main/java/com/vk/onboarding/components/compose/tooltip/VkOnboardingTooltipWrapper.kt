/*
 * Wraps an anchor composable so that, while a TooltipState reports visible, an onboarding tooltip
 * balloon is shown in a Popup placed next to the anchor. The requested BalloonPosition picks one
 * of the TooltipPositionProvider positioners, and that positioner reports its computed layout back
 * through a callback into balloonLayoutParams. When auto positioning is on, each report is checked
 * against the window. If the balloon spills over an edge, a mirrored position is stored in
 * overridedBalloonPosition, which rebuilds the positioner and repeats the check. Moving the anchor
 * or changing the marker size resets the override to the caller's position.
 */
package com.vk.onboarding.components.compose.tooltip

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import com.vk.onboarding.components.VkOnboarding
import com.vk.onboarding.components.VkTooltip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import stat.StatDelegate
import stat.TooltipStatEvent
import onboarding.components.TooltipBalloonLayoutParams
import onboarding.components.TooltipPositionProvider
import onboarding.components.TooltipPositionProvider.BottomAnchorPositioner
import onboarding.components.TooltipPositionProvider.BottomEndAnchorPositioner
import onboarding.components.TooltipPositionProvider.StartAnchorPositioner
import onboarding.components.TooltipPositionProvider.TopAnchorPositioner
import onboarding.components.TooltipPositionProvider.TopEndAnchorPositioner
import onboarding.components.TooltipPositionProvider.TopStartAnchorPositioner
import onboarding.components.TooltipState

@Composable
@Suppress("LongMethod")
internal fun VkOnboardingTooltipWrapper(
    title: String,
    state: TooltipState,
    modifier: Modifier = Modifier,
    markerStyle: VkTooltip.MarkerStyle = VkTooltip.MarkerStyle.Style1,
    markerSize: VkTooltip.MarkerSize = VkTooltip.MarkerSize.Size48,
    markerColor: VkOnboarding.TintColor = VkOnboarding.TintColor.Lime,
    balloonPosition: VkTooltip.BalloonPosition = VkTooltip.BalloonPosition.TopRight,
    balloonTilt: VkTooltip.BalloonTilt = VkTooltip.BalloonTilt.Left,
    onTooltipAnchorClick: (() -> Unit)? = null,
    onTooltipBalloonClick: (() -> Unit)? = null,
    onTooltipShown: (() -> Unit)? = null,
    dismissOnClickOutside: Boolean = true,
    statDelegate: StatDelegate? = null,
    isAutoPositionEnabled: Boolean = false,
    balloonMaxWidthDp: Dp = 270.dp,
    content: @Composable () -> Unit,
) {
    // Coroutine scope of this composition. It defers the balloonLayoutParams writes reported by
    // positioners, and it is handed to the popup for its dismiss handling.
    val scope = rememberCoroutineScope()
    // Raw density factor in pixels per dp, passed to the positioners, which take a Float rather
    // than a Density.
    val density = LocalDensity.current.density

    // Kept only so that its changes restart the first effect below; its value is not read anywhere
    // else.
    var anchorLayoutCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
    // Latest layout reported by the active positioner. It stays null until that positioner first
    // calls its providerOptions callback, and while null the auto position effect does nothing.
    var balloonLayoutParams by remember { mutableStateOf<TooltipBalloonLayoutParams?>(null) }
    // The position actually drawn. It starts as balloonPosition, is replaced only by the auto
    // position effect, and is reset by the marker size or anchor effect.
    var overridedBalloonPosition by remember { mutableStateOf(balloonPosition) }
    // Built once under remember with no keys; the effects below replace it whenever its inputs
    // change. The callback writes the reported layout from a launched coroutine rather than inside
    // the callback itself.
    var popupPositionProvider by remember {
        mutableStateOf(
            createPopupPositionProvider(
                position = overridedBalloonPosition,
                markerStyle = markerStyle,
                markerSize = markerSize,
                density = density,
                providerOptions = { scope.launch { balloonLayoutParams = it } }
            )
        )
    }

    // Runs on first composition and whenever the marker size or anchor coordinates change. It
    // drops any auto-chosen override and rebuilds the positioner from the caller's
    // balloonPosition, so each new anchor placement is checked again from the requested position.
    LaunchedEffect(key1 = markerSize, key2 = anchorLayoutCoordinates) {
        overridedBalloonPosition = balloonPosition
        popupPositionProvider = createPopupPositionProvider(
            position = balloonPosition,
            markerStyle = markerStyle,
            markerSize = markerSize,
            density = density,
            providerOptions = { scope.launch { balloonLayoutParams = it } }
        )
    }

    // Rebuilds the positioner whenever the auto position logic picks a new position; the layout
    // report that follows triggers the next check.
    LaunchedEffect(key1 = overridedBalloonPosition) {
        popupPositionProvider = createPopupPositionProvider(
            position = overridedBalloonPosition,
            markerStyle = markerStyle,
            markerSize = markerSize,
            density = density,
            providerOptions = { scope.launch { balloonLayoutParams = it } }
        )
    }

    // Reacts to each new layout report. Alignment pairs are compared, and the override is written
    // only on a difference, so the cycle of override, new positioner and new report settles once
    // the computed alignment matches the current one.
    LaunchedEffect(balloonLayoutParams) {
        if (!isAutoPositionEnabled) return@LaunchedEffect
        val params = balloonLayoutParams ?: return@LaunchedEffect

        val (finalHorizontal, finalVertical) = getPositionAlignment(overridedBalloonPosition)
        // Measured against the current override, but falls back to the caller's balloonPosition.
        // For example, a TopRight balloon whose x plus width passes the window's right edge
        // becomes (Left, Top), mapped back to TopLeft, if the left side fits.
        val (newFinalHorizontal, newFinalVertical) = computeAutoPosition(
            balloonPosition = overridedBalloonPosition,
            balloonParams = params,
            basePosition = balloonPosition,
            context = TooltipContextParams(
                density = density,
                markerStyle = markerStyle,
                markerSize = markerSize
            )
        )

        if (newFinalHorizontal != finalHorizontal || newFinalVertical != finalVertical) {
            overridedBalloonPosition = toBalloonPosition(newFinalHorizontal, newFinalVertical)
        }
    }

    Box {
        // The popup is composed only while state reports visible; the anchor below is always
        // composed.
        if (state.isVisible()) {
            VkTooltipPopup(
                positionProvider = popupPositionProvider,
                state = state,
                scope = scope,
                dismissOnClickOutside = dismissOnClickOutside,
                statDelegate = statDelegate,
            ) {
                // Receives overridedBalloonPosition, the same position the current positioner was
                // built from once the effects above have run.
                VkOnboardingTooltip(
                    title = title,
                    markerStyle = markerStyle,
                    markerSize = markerSize,
                    markerColor = markerColor,
                    balloonPosition = overridedBalloonPosition,
                    balloonTilt = balloonTilt,
                    onTooltipAnchorClick = onTooltipAnchorClick,
                    onTooltipBalloonClick = onTooltipBalloonClick,
                    onTooltipShown = onTooltipShown,
                    statDelegate = statDelegate,
                    balloonMaxWidthDp = balloonMaxWidthDp,
                )
            }
        }

        // onGloballyPositioned reports each placement of the anchor box, which feeds the marker
        // size or anchor effect.
        WrappedAnchor(
            modifier = modifier.onGloballyPositioned { anchorLayoutCoordinates = it },
            content = content,
        )
    }
    // When this wrapper leaves composition, or a different state object is passed, the old state
    // is told its visibility changed.
    DisposableEffect(state) {
        onDispose {
            state.notifyVisibilityChanged()
        }
    }
}

/**
 * Hosts tooltipContent in a Popup placed by positionProvider. A dismiss request, such as a click
 * outside when dismissOnClickOutside is true, is ignored unless state is visible. Otherwise it
 * launches in scope, tracks a Dismiss event if statDelegate is set, and only then hides the state.
 */
@Composable
internal fun VkTooltipPopup(
    positionProvider: PopupPositionProvider,
    state: TooltipState,
    scope: CoroutineScope,
    dismissOnClickOutside: Boolean = true,
    statDelegate: StatDelegate? = null,
    tooltipContent: @Composable () -> Unit,
) {
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = {
            if (state.isVisible()) {
                scope.launch {
                    statDelegate?.track(TooltipStatEvent.Dismiss)
                    state.setVisible(false)
                }
            }
        },
        properties = PopupProperties(
            dismissOnClickOutside = dismissOnClickOutside,
        ),
    ) {
        tooltipContent()
    }
}

/**
 * Wraps content in a Box that carries the modifier, so the positioning callback attached by the
 * caller sees the anchor box as a whole.
 */
@Composable
private fun WrappedAnchor(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
    }
}

/**
 * Splits a BalloonPosition into its horizontal and vertical alignment; for example, TopLeft gives
 * (Left, Top) and Bottom gives (Center, Bottom). toBalloonPosition is its inverse.
 */
private fun getPositionAlignment(
    position: VkTooltip.BalloonPosition,
): Pair<Position.Horizontal, Position.Vertical> {
    val horizontal = when (position) {
        VkTooltip.BalloonPosition.Top,
        VkTooltip.BalloonPosition.Bottom,
        -> Position.Horizontal.Center
        VkTooltip.BalloonPosition.TopLeft,
        VkTooltip.BalloonPosition.BottomLeft,
        -> Position.Horizontal.Left
        VkTooltip.BalloonPosition.TopRight,
        VkTooltip.BalloonPosition.BottomRight,
        -> Position.Horizontal.Right
    }

    val vertical = when (position) {
        VkTooltip.BalloonPosition.Top,
        VkTooltip.BalloonPosition.TopLeft,
        VkTooltip.BalloonPosition.TopRight,
        -> Position.Vertical.Top
        VkTooltip.BalloonPosition.Bottom,
        VkTooltip.BalloonPosition.BottomLeft,
        VkTooltip.BalloonPosition.BottomRight,
        -> Position.Vertical.Bottom
    }

    return Pair(horizontal, vertical)
}

/**
 * Chooses the positioner class for each BalloonPosition, and the pairing does not follow the
 * names: TopRight uses TopStartAnchorPositioner and TopLeft uses BottomEndAnchorPositioner. The
 * auto position checks below reuse these same classes when they test a mirrored side.
 */
private fun createPopupPositionProvider(
    position: VkTooltip.BalloonPosition,
    markerStyle: VkTooltip.MarkerStyle,
    markerSize: VkTooltip.MarkerSize,
    density: Float,
    providerOptions: (TooltipBalloonLayoutParams) -> Unit,
): TooltipPositionProvider = when (position) {
    VkTooltip.BalloonPosition.Top -> {
        StartAnchorPositioner(
            density = density,
            markerStyle = markerStyle,
            markerSize = markerSize,
            providerOptions = providerOptions
        )
    }
    VkTooltip.BalloonPosition.Bottom -> {
        BottomAnchorPositioner(
            density = density,
            markerStyle = markerStyle,
            markerSize = markerSize,
            providerOptions = providerOptions
        )
    }
    VkTooltip.BalloonPosition.TopLeft -> {
        BottomEndAnchorPositioner(
            density = density,
            markerStyle = markerStyle,
            markerSize = markerSize,
            providerOptions = providerOptions
        )
    }
    VkTooltip.BalloonPosition.BottomLeft -> {
        TopEndAnchorPositioner(
            density = density,
            markerStyle = markerStyle,
            markerSize = markerSize,
            providerOptions = providerOptions
        )
    }
    VkTooltip.BalloonPosition.TopRight -> {
        TopStartAnchorPositioner(
            density = density,
            markerStyle = markerStyle,
            markerSize = markerSize,
            providerOptions = providerOptions
        )
    }
    VkTooltip.BalloonPosition.BottomRight -> {
        TopAnchorPositioner(
            density = density,
            markerStyle = markerStyle,
            markerSize = markerSize,
            providerOptions = providerOptions
        )
    }
}

/**
 * Resolves each axis independently from the reported layout, so either axis, both or neither may
 * change.
 */
private fun computeAutoPosition(
    balloonPosition: VkTooltip.BalloonPosition,
    balloonParams: TooltipBalloonLayoutParams,
    basePosition: VkTooltip.BalloonPosition,
    context: TooltipContextParams,
): Pair<Position.Horizontal, Position.Vertical> {
    val newHorizontal = resolveHorizontalAutoPosition(balloonPosition, basePosition, balloonParams, context)
    val newVertical = resolveVerticalAutoPosition(balloonPosition, basePosition, balloonParams, context)
    return Pair(newHorizontal, newVertical)
}

/**
 * Checks the reported x against the window. Left or Center with x below 0 tries Right, and Right
 * or Center running past the right edge tries Left. A trial positioner with a no-op callback
 * computes where the mirrored side would sit; if that also fails, the when yields null and the
 * base alignment is used. Example: with winW 1080 and w 400, a Right balloon at x 800 overflows
 * since 1200 > 1080. If the trial x is 120, the result is Left.
 */
private fun resolveHorizontalAutoPosition(
    balloonPosition: VkTooltip.BalloonPosition,
    basePosition: VkTooltip.BalloonPosition,
    balloonParams: TooltipBalloonLayoutParams,
    context: TooltipContextParams,
): Position.Horizontal {
    val (currentH, _) = getPositionAlignment(balloonPosition)
    val (baseH, _) = getPositionAlignment(basePosition)

    val x = balloonParams.calculatedPosition.x
    val w = balloonParams.popupContentSize.width
    val winW = balloonParams.windowSize.width

    val newH = when (currentH) {
        Position.Horizontal.Left -> if (x < 0) {
            // This is the positioner TopRight uses; the balloon fits if its x plus width stays
            // within winW.
            if (TopStartAnchorPositioner(
                    density = context.density,
                    markerStyle = context.markerStyle,
                    markerSize = context.markerSize,
                    providerOptions = {}
                ).calculatePosition(
                    anchorBounds = balloonParams.anchorBounds,
                    windowSize = balloonParams.windowSize,
                    layoutDirection = balloonParams.layoutDirection,
                    popupContentSize = balloonParams.popupContentSize
                ).x + w <= winW
            ) Position.Horizontal.Right else null
        } else currentH
        Position.Horizontal.Right -> if (x + w > winW) {
            // This is the positioner TopLeft uses; the balloon fits if its x is not negative.
            if (BottomEndAnchorPositioner(
                    density = context.density,
                    markerStyle = context.markerStyle,
                    markerSize = context.markerSize,
                    providerOptions = {}
                ).calculatePosition(
                    anchorBounds = balloonParams.anchorBounds,
                    windowSize = balloonParams.windowSize,
                    layoutDirection = balloonParams.layoutDirection,
                    popupContentSize = balloonParams.popupContentSize
                ).x >= 0
            ) Position.Horizontal.Left else null
        } else currentH
        // Center is kept unless the balloon overflows, and then only Left or Right can result. If
        // both edges overflow, the x < 0 branch is taken first.
        Position.Horizontal.Center -> if (x < 0) {
            if (TopStartAnchorPositioner(
                    density = context.density,
                    markerStyle = context.markerStyle,
                    markerSize = context.markerSize,
                    providerOptions = {}
                ).calculatePosition(
                    anchorBounds = balloonParams.anchorBounds,
                    windowSize = balloonParams.windowSize,
                    layoutDirection = balloonParams.layoutDirection,
                    popupContentSize = balloonParams.popupContentSize
                ).x + w <= winW
            ) Position.Horizontal.Right else null
        } else if (x + w > winW) {
            if (BottomEndAnchorPositioner(
                    density = context.density,
                    markerStyle = context.markerStyle,
                    markerSize = context.markerSize,
                    providerOptions = {}
                ).calculatePosition(
                    anchorBounds = balloonParams.anchorBounds,
                    windowSize = balloonParams.windowSize,
                    layoutDirection = balloonParams.layoutDirection,
                    popupContentSize = balloonParams.popupContentSize
                ).x >= 0
            ) Position.Horizontal.Left else null
        } else currentH
    } ?: baseH

    return newH
}

/**
 * Vertical counterpart of the horizontal check. Top with a negative y tries Bottom, and Bottom
 * running past winH tries Top, each through a trial positioner; a failed trial falls back to the
 * base vertical alignment. Example: with winH 2000 and h 300, a Bottom balloon at y 1800 overflows
 * since 2100 > 2000. A trial y of 900 switches it to Top.
 */
private fun resolveVerticalAutoPosition(
    balloonPosition: VkTooltip.BalloonPosition,
    basePosition: VkTooltip.BalloonPosition,
    balloonParams: TooltipBalloonLayoutParams,
    context: TooltipContextParams,
): Position.Vertical {
    val (_, currentV) = getPositionAlignment(balloonPosition)
    val (_, baseV) = getPositionAlignment(basePosition)

    val y = balloonParams.calculatedPosition.y
    val h = balloonParams.popupContentSize.height
    val winH = balloonParams.windowSize.height

    val newV = when (currentV) {
        Position.Vertical.Top -> if (y < 0) {
            // TopEndAnchorPositioner is the one BottomLeft uses. The whole balloon must end at or
            // above winH for the switch.
            if (TopEndAnchorPositioner(
                    density = context.density,
                    markerStyle = context.markerStyle,
                    markerSize = context.markerSize,
                    providerOptions = {}
                ).calculatePosition(
                    anchorBounds = balloonParams.anchorBounds,
                    windowSize = balloonParams.windowSize,
                    layoutDirection = balloonParams.layoutDirection,
                    popupContentSize = balloonParams.popupContentSize
                ).y + h <= winH
            ) Position.Vertical.Bottom else null
        } else currentV
        Position.Vertical.Bottom -> if (y + h > winH) {
            // BottomEndAnchorPositioner, used by TopLeft, is tried whatever the horizontal side
            // is; only its y is read.
            if (BottomEndAnchorPositioner(
                    density = context.density,
                    markerStyle = context.markerStyle,
                    markerSize = context.markerSize,
                    providerOptions = {}
                ).calculatePosition(
                    anchorBounds = balloonParams.anchorBounds,
                    windowSize = balloonParams.windowSize,
                    layoutDirection = balloonParams.layoutDirection,
                    popupContentSize = balloonParams.popupContentSize
                ).y >= 0
            ) Position.Vertical.Top else null
        } else currentV
    } ?: baseV

    return newV
}

/**
 * Rebuilds a BalloonPosition from an alignment pair, undoing getPositionAlignment; for example,
 * (Right, Bottom) gives BottomRight.
 */
private fun toBalloonPosition(h: Position.Horizontal, v: Position.Vertical): VkTooltip.BalloonPosition {
    return when (h) {
        Position.Horizontal.Left -> when (v) {
            Position.Vertical.Top -> VkTooltip.BalloonPosition.TopLeft
            Position.Vertical.Bottom -> VkTooltip.BalloonPosition.BottomLeft
        }
        Position.Horizontal.Right -> when (v) {
            Position.Vertical.Top -> VkTooltip.BalloonPosition.TopRight
            Position.Vertical.Bottom -> VkTooltip.BalloonPosition.BottomRight
        }
        Position.Horizontal.Center -> when (v) {
            Position.Vertical.Top -> VkTooltip.BalloonPosition.Top
            Position.Vertical.Bottom -> VkTooltip.BalloonPosition.Bottom
        }
    }
}
