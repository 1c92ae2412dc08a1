/*
 * Draws the loading placeholder stored as LoadingViewSingletons.placeholder by forwarding the
 * focused flag to TvPlaylistPlaceholder. The scope argument is unused, and changed gains a focus
 * bit before the skip test.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvPlaylistPlaceholder

object LoadingPlaceholderLambda {
    fun renderPlaceholder(scope: d_2, focused: Boolean, composer: j_2, changed: Int) {
        var changed = changed
        // Record whether the focus argument changed since the last composition.
        if (changed and 0x70 == 0) {
            // Example: changed = 0 and composer.a(focused) true makes changed 0x20, while false
            // makes it 0x10.
            changed = changed or if (composer.a(focused)) 0x20 else 0x10
        }
        if (changed and 0x2d1 == 0x90 && composer.i()) {
            composer.F()
            return
        }
        if (l_2.O()) {
            l_2.Z(
                -940254615,
                changed,
                -1,
                "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorLoadingViewKt.lambda-3.<anonymous> (TvAuthorLoadingView.kt:138)",
            )
        }
        // Only the 0x70 bits, which track focused, are passed on; with changed = 0x20 the callee
        // receives 0x20.
        TvPlaylistPlaceholder(isFocused = focused, composer = composer, changed = changed and 0x70)
        if (l_2.O()) {
            l_2.Y()
        }
    }
}
