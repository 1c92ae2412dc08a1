/*
 * Draws a rounded, tooltip-coloured box holding up to three lines of title text, and animates it
 * in as a Lottie animation state advances. One Compose transition, keyed on that state, drives
 * alpha, vertical offset and Z rotation together. Each target flips from its hidden value to its
 * shown value once progress reaches 0.2. Offset and rotation use an overshooting cubic easing,
 * while alpha uses a plain tween of the same 400 ms.
 */
package com.vk.onboarding.components.compose.tooltip

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.s
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimationState
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.VkTheme
import com.vk.onboarding.components.VkTooltip

@Composable
internal fun VkOnboardingTooltipBalloon(
    title: String,
    position: VkTooltip.BalloonPosition,
    tilt: VkTooltip.BalloonTilt,
    compositionState: LottieAnimationState,
    onTooltipShown: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Left tilt gives -3 degrees and any other tilt gives 3. The remember has no key, so a later
    // tilt change is ignored while the balloon stays composed.
    val tip = remember {
        if (tilt == VkTooltip.BalloonTilt.Left) {
            -3f
        } else {
            3f
        }
    }

    // Values are in pixels. Top positions start 40 below the resting spot and rise into place,
    // while bottom positions start 40 above and drop into place.
    val offset = remember {
        when (position) {
            VkTooltip.BalloonPosition.Top,
            VkTooltip.BalloonPosition.TopLeft,
            VkTooltip.BalloonPosition.TopRight -> 40f
            VkTooltip.BalloonPosition.Bottom,
            VkTooltip.BalloonPosition.BottomRight,
            VkTooltip.BalloonPosition.BottomLeft -> -40f
        }
    }

    val transition = updateTransition(targetState = compositionState, "")

    // Below 0.2 progress the target is offset, and from 0.2 on it is 0. The easing's 1.6 control
    // point makes the motion pass 0 briefly before settling, so a start of 40 dips slightly
    // negative.
    val offsetY by transition.animateFloat(
        transitionSpec = { tween(durationMillis = animationDurationMillis, easing = easing) },
        label = "",
        targetValueByState = { state ->
            if (state.progress >= 0.2f) {
                0f
            } else {
                offset
            }
        }
    )

    // The default tween easing does not overshoot, so alpha stays within 0 to 1.
    val alpha by transition.animateFloat(
        transitionSpec = { tween(durationMillis = animationDurationMillis) },
        label = "",
        targetValueByState = { state ->
            if (state.progress >= 0.2f) {
                1f
            } else {
                0f
            }
        }
    )

    // The rotation swings from 0 to tip, and the overshoot carries it slightly past ±3 degrees
    // before it settles.
    val rotation by transition.animateFloat(
        transitionSpec = { tween(durationMillis = animationDurationMillis, easing = easing) },
        label = "",
        targetValueByState = { state ->
            if (state.progress >= 0.2f) {
                tip
            } else {
                0f
            }
        }
    )

    // The background comes after graphicsLayer, so the fade, shift and tilt apply to the box fill
    // as well as the text.
    val balloonModifier = modifier
        .graphicsLayer(
            alpha = alpha,
            translationY = offsetY,
            rotationZ = rotation
        )
        .background(
            color = VkTheme.colors.background.tooltip,
            shape = RoundedCornerShape(10.dp)
        )

    Box(
        modifier = balloonModifier,
        contentAlignment = Alignment.Center
    ) {
        VkText(
            modifier = Modifier
                .padding(
                    start = 12.dp,
                    top = 8.dp,
                    end = 12.dp,
                    bottom = 10.dp
                )
                .semantics {
                    s()
                },
            text = title,
            color = VkTheme.colors.text.tooltip,
            fontSize = 13.sp,
            lineHeight = 16.sp,
            maxLines = 3,
            style = VkTheme.typography.default
        )

        // The effect runs only once alpha has left 0, and it fires once each time it enters
        // composition. If alpha fell back to 0 and rose again, the callback would fire again. A
        // null callback does nothing.
        if (alpha > 0f) {
            LaunchedEffect(key1 = Unit) {
                onTooltipShown?.invoke()
            }
        }
    }
}

/**
 * This duration is shared by all three animations.
 */
private val animationDurationMillis = 400

/**
 * The second control point's y of 1.6 exceeds 1, which produces the overshoot.
 */
private val easing by lazy { CubicBezierEasing(.17f, .17f, .17f, 1.6f) }
