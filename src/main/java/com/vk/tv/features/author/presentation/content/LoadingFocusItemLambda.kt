/*
 * Renders one item of the loading list by its index. Index 0 gets FocusModifiers.focusItem, keyed
 * by FocusTargets.loadingFocus() and drawing LoadingViewSingletons.placeholder. Every other index
 * gets a plain TvPlaylistPlaceholder, so at most one loading item carries the focus key.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.vk.tv.presentation.common.compose.components.focus.FocusModifiers
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvPlaylistPlaceholder
import app.tv.focus.FocusTargets

object LoadingFocusItemLambda {
    fun renderItem(scope: TvLazyListItemScope, index: Int, composer: j_2, changed: Int) {
        // Record whether the index argument changed since the last composition.
        val dirty = if (changed and 0x70 == 0) {
            // Example: changed = 0 and composer.d(index) true gives dirty = 0x20, while false
            // gives 0x10; if any 0x70 bit was already set, changed is kept unchanged.
            changed or if (composer.d(index)) 0x20 else 0x10
        } else {
            changed
        }
        // The test passes only when bits 0x80 and 0x10 are set and 0x200, 0x40 and 0x1 are clear;
        // dirty = 0x10 alone gives 0x10, not 0x90, so rendering continues.
        if (dirty and 0x2d1 == 0x90 && composer.i()) {
            composer.F()
            return
        }
        if (l_2.O()) {
            // This receives the original changed, not dirty, so the index bit added above is not
            // passed here.
            l_2.Z(
                -1255107319,
                changed,
                -1,
                "com.vk.tv.features.author.presentation.content.ComposableSingletons\$TvAuthorLoadingViewKt.lambda-4.<anonymous> (TvAuthorLoadingView.kt:136)",
            )
        }
        // Only the first placeholder is focusable.
        if (index == 0) {
            composer.v(23717673)
            FocusModifiers.focusItem(
                key = FocusTargets.loadingFocus(),
                placeholder = LoadingViewSingletons.placeholder,
                composer = composer,
                changed = 1572864,
            )
            composer.O()
        } else {
            // Each branch opens composer.v with its own number and closes with composer.O, keeping
            // the two calls paired.
            composer.v(23717871)
            TvPlaylistPlaceholder(composer = composer, changed = 0)
            composer.O()
        }
        if (l_2.O()) {
            l_2.Y()
        }
    }
}
