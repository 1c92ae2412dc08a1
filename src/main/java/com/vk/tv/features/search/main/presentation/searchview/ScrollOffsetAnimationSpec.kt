/*
 * Supplies the Dp animation spec for scroll offset transitions: a 300 ms tween whose easing comes
 * from c0_2.f().
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.c0_2
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** 300 ms tween for the scroll offset */
object ScrollOffsetAnimationSpec {
    @Composable
    fun createScrollOffsetSpec(segment: Transition.Segment<TvSearchView.ScrollPosition>): FiniteAnimationSpec<Dp> {
        return tween(
            durationMillis = 300,
            easing = c0_2.f(),
        )
    }
}
