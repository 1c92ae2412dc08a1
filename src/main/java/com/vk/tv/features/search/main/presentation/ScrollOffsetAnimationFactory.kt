/*
 * Builds the animation spec for the scroll offset across ScrollLine transitions. Every call
 * returns a new i_2.i spec, built inside a composer.v/composer.O pair, with the l_2.Z and l_2.Y
 * calls run only when l_2.O() holds.
 */
package com.vk.tv.features.search.main.presentation

import androidx.compose.animation.core.a0_2
import androidx.compose.animation.core.b0_2
import androidx.compose.animation.core.i_2
import androidx.compose.animation.core.w0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import i1.g_2

internal object ScrollOffsetAnimationFactory : (w0_2.b_2<TvSearchView.ScrollLine>, j_2, Int) -> b0_2<g_2> {
    override fun invoke(
        transition: w0_2.b_2<TvSearchView.ScrollLine>,
        composer: j_2,
        i: Int,
    ): b0_2<g_2> = createScrollAnimation(transition, composer, i)

    fun createScrollAnimation(
        transition: w0_2.b_2<TvSearchView.ScrollLine>,
        composer: j_2,
        i: Int,
    ): b0_2<g_2> {
        composer.v(-1182647974)

        if (l_2.O()) {
            l_2.Z(
                -1182647974,
                i,
                -1,
                "com.vk.tv.features.search.main.presentation.TvSearchView.animateScrollOffset.<anonymous> (TvSearchView.kt:719)",
            )
        }

        // A fixed 300 ms with no delay; only the a0_2.c() easing sets it apart from
        // SeparatorAnimationFactory, which uses a0_2.b().
        val spec = i_2.i(
            durationMillis = 300,
            delayMillis = 0,
            easing = a0_2.c(),
        )

        if (l_2.O()) {
            l_2.Y()
        }

        composer.O()
        return spec
    }
}
