/*
 * Supplies the Color animation spec used for the separator during ScrollPosition transitions: a
 * 300 ms tween with easing from c0_2.e().
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.c0_2
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** 300 ms tween for the separator color */
object SeparatorAnimationSpec {
    @Composable
    fun createAnimationSpec(segment: Transition.Segment<TvSearchView.ScrollPosition>): FiniteAnimationSpec<Color> {
        // The duration equals the scroll offset tween's 300 ms, so the separator color and the
        // offset finish together.
        return tween(
            durationMillis = 300,
            easing = c0_2.e(),
        )
    }
}
