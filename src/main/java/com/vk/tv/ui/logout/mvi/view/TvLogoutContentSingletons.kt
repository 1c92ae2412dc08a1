package com.vk.tv.ui.logout.mvi.view

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.u_2
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import compose.icons.VkIcons
import units.ComposeDp

/**
 * Holds the icon lambda in one instance, so recompositions reuse it rather than build a new lambda
 * each time.
 */
internal object TvLogoutContentSingletons {
    @Suppress("UNCHECKED_CAST")
    val content: Function3<u_2, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-1151139583, false) { it: u_2, composer: Composer, changed: Int ->
        // Skip when nothing changed since the last composition
        if (!((changed and 0x51) == 16 && composer.j()))
        {
            // Trace start and end use the same check, so they stay paired.
            if (ComposerKt.O()) {
                ComposerKt.traceEventStart(-1151139583, changed, -1, "com.vk.tv.ui.logout.mvi.view.ComposableSingletons\$TvLogoutContentViewKt.lambda-1.<anonymous> (TvLogoutContentView.kt:89)")
            }
            // The icon has no content description, so accessibility services treat it as
            // decorative.
            IconKt.Icon(VkIcons.getHelpOutline28(composer, VkIcons.`$stable`), null, SizeKt.o(Modifier, ComposeDp.fromInt(21)).then(ComposeHighlighter.highlightModifier), Color.Companion.g(), composer, 3128, 0)
            if (ComposerKt.O()) {
                ComposerKt.Y()
            }
        } else {
            composer.F()
        }
    } as Function3<u_2, Composer, Int, Unit>
}
