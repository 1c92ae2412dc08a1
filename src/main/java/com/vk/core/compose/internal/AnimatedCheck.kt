/*
 * Draws a check icon as an animated vector that plays toward its end frame when checked and back
 * when unchecked. The `circleCheck` flag picks between two drawables. A click handler, when given,
 * adds a tri-state toggle with an unbounded ripple; without one the icon is display-only. The tint
 * comes from the supplied CheckboxColors for the current enabled and checked state.
 */
package com.vk.core.compose.internal

import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.l
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material.CheckboxColors
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import icons.R

/**
 * Fixed ripple radius, used whatever `size` is passed.
 */
internal val checkSize = 24.dp

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
internal fun AnimatedCheck(
    checked: Boolean,
    onClick: (() -> Unit)?,
    colors: CheckboxColors,
    size: Dp,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    circleCheck: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The check is clickable only when a click handler is given
    val touchTarget = onClick?.let {
        // ToggleableState(checked) maps true to On and false to Off, so the Indeterminate state
        // never arises here.
        Modifier.triStateToggleable(
            state = ToggleableState(checked),
            interactionSource = interactionSource,
            indication = rememberRipple(bounded = false, radius = checkSize),
            enabled = enabled,
            role = Role.b(),
            onClick = onClick
        )
    } ?: Modifier
    val iconRes = if (circleCheck) R.drawable.animated_check_circle else R.drawable.animated_check
    // Because `atEnd` follows `checked`, flipping it replays the animation in the matching
    // direction rather than jumping between frames.
    Icon(
        painter = rememberAnimatedVectorPainter(
            AnimatedImageVector.animatedVectorResource(iconRes),
            atEnd = checked
        ),
        contentDescription = null,
        modifier = modifier
            .then(touchTarget)
            .wrapContentSize(Alignment.e())
            .l(size),
        tint = colors.a(enabled, ToggleableState(checked)).value
    )
}
