/*
 * Emits the top spacer of the main list by calling z_2.a with a modifier from g_2.O and 30.dp. The
 * l_2.Z and l_2.Y calls around it run only while l_2.O() is true, and scope is unused.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.z_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

object MainTopSpacer {
    fun renderTopSpacer(scope: TvLazyListItemScope, composer: j_2, changed: Int) {
        // Nothing changed and skipping is allowed: reuse the previous content.
        if (changed and 0x51 == 0x10 && composer.i()) {
            composer.F()
            return
        }
        if (l_2.O()) {
            l_2.Z(
                935734427,
                changed,
                -1,
                "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorMainViewKt.lambda-1.<anonymous> (TvAuthorMainView.kt:218)",
            )
        }
        // The layout call matches LoadingTopSpacer, while its key 935734427 and its trace text
        // differ.
        z_2.a(
            SizeKt.o(
                androidx.compose.ui.g_2.O,
                30.dp,
            ),
            composer,
            6,
        )
        if (l_2.O()) {
            l_2.Y()
        }
    }
}
