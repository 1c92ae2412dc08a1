/*
 * Supplies the separator's animation spec for ScrollLine transitions. It builds a fresh i_2.i spec
 * on each call inside a composer.v/composer.O group, running l_2.Z and l_2.Y only when l_2.O()
 * holds.
 */
package com.vk.tv.features.search.main.presentation

import androidx.compose.animation.core.a0_2
import androidx.compose.animation.core.b0_2
import androidx.compose.animation.core.i_2
import androidx.compose.animation.core.w0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.ui.graphics.d2_2

internal object SeparatorAnimationFactory : (w0_2.b_2<TvSearchView.ScrollLine>, j_2, Int) -> b0_2<d2_2> {
    override fun invoke(
        transition: w0_2.b_2<TvSearchView.ScrollLine>,
        composer: j_2,
        i: Int,
    ): b0_2<d2_2> = createSeparatorAnimation(transition, composer, i)

    fun createSeparatorAnimation(
        transition: w0_2.b_2<TvSearchView.ScrollLine>,
        composer: j_2,
        i: Int,
    ): b0_2<d2_2> {
        composer.v(780747070)

        if (l_2.O()) {
            l_2.Z(
                780747070,
                i,
                -1,
                "com.vk.tv.features.search.main.presentation.TvSearchView.Separator.<anonymous> (TvSearchView.kt:357)",
            )
        }

        // Matches ScrollOffsetAnimationFactory's 300 ms duration and zero delay but eases with
        // a0_2.b(), so both specs span the same time.
        val controllerSpec = i_2.i(
            durationMillis = 300,
            delayMillis = 0,
            easing = a0_2.b(),
        )

        if (l_2.O()) {
            l_2.Y()
        }

        composer.O()
        return controllerSpec
    }
}
