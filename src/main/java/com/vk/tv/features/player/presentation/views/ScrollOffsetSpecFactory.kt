/*
 * Supplies the animation spec for a Transition over IconColorHolder states. Each segment gets the
 * same 250 ms tween, using the easing returned by a0_2.c(). The class takes the composer and
 * change flags explicitly, as a composable lambda does. The companion's shared instance lets
 * callers reuse one object.
 */
package com.vk.tv.features.player.presentation.views

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.a0_2
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import v0.g_2

internal class ScrollOffsetSpecFactory :
    Function3<Transition.Segment<IconColorHolder>, Composer, Int, FiniteAnimationSpec<g_2>> {

    override fun invoke(
        segment: Transition.Segment<IconColorHolder>,
        composer: Composer,
        changed: Int,
    ) = createScrollOffsetSpec(segment, composer, changed)

    fun createScrollOffsetSpec(
        segment: Transition.Segment<IconColorHolder>,
        composer: Composer,
        changed: Int,
    ): FiniteAnimationSpec<g_2> {
        // The group opened here must be closed by endReplaceableGroup before returning, or the
        // composer's group structure is left unbalanced.
        composer.startReplaceableGroup(582322370)
        // The start and end of the trace event are both guarded by isTraceInProgress.
        if (isTraceInProgress())
            traceEventStart(
                582322370,
                changed,
                -1,
                "com.vk.tv.features.player.presentation.views.animateScrollOffset.<anonymous> (TvPlayerContentControls.kt:944)"
            )
        val spec = tween<g_2>(
            durationMillis = 250,
            easing = a0_2.c(),
        )
        if (isTraceInProgress())
            traceEventEnd()
        composer.endReplaceableGroup()
        return spec
    }

    companion object {
        val instance = ScrollOffsetSpecFactory()
    }
}
