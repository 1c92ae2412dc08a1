/*
 * Renders the search view's clear button as a three-argument content lambda. It builds a padded
 * modifier tagged with TvSearchView.FocusKeys.clearKey() and attaches a ClearButtonFocusListener
 * to it. It then hands TvClearButton a ClearButtonClickHandler, that modifier and a visibility
 * flag. The listener and the handler are stored through the composer and rebuilt only on the
 * conditions checked in their own blocks.
 */
package com.vk.tv.features.search.main.presentation

import androidx.compose.animation.d_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.c2_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.s0_2
import androidx.compose.ui.focus.b_2
import androidx.compose.ui.focus.z_2
import com.vk.tv.features.search.main.presentation.compose.TvClearButton
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.FocusModifiers
import com.vk.tv.presentation.common.compose.components.focus.FocusRequesterLookup
import i1.g_2

internal class ClearButtonContent(
    private val focusKey: s0_2<FocusKey>,
    private val dirtyFlags: Int,
    private val focusMap: FocusRequesterLookup,
    private val onAction: (SearchIntent) -> Unit,
    private val enabled: c2_2<Boolean>,
) : (d_2, j_2, Int) -> Unit {
    override fun invoke(
        scope: d_2,
        composer: j_2,
        i: Int,
    ) {
        content(scope, composer, i)
    }

    fun content(
        scope: d_2,
        composer: j_2,
        i: Int,
    ) {
        if (l_2.O()) {
            l_2.Z(
                1378544466,
                i,
                -1,
                "com.vk.tv.features.search.main.presentation.TvSearchView.ClearButton.<anonymous> (TvSearchView.kt:326)",
            )
        }
        // visible comes from enabled through TvSearchView.isFlagSet and becomes TvClearButton's
        // third argument.
        val visible = TvSearchView.isFlagSet(enabled)
        val modifier = FocusModifiers.withFocusKey(
            PaddingKt
                .m(
                    androidx.compose.ui.g_2.O,
                    0.0f,
                    g_2.l(15),
                    g_2.l(48),
                    0.0f,
                    9,
                    null,
                ),
            TvSearchView.FocusKeys.clearKey(),
        )
        composer.v(1157296644)
        // A new listener is built and passed to composer.p only when composer.P(focusKey) is true
        // or composer.w() returns j_2.a.a(); otherwise the value from w is reused.
        val listener = run {
            val invalid = composer.P(focusKey)
            val value = composer.w()
            if (invalid || value == j_2.a.a()) {
                val new = ClearButtonFocusListener(focusKey)
                composer.p(new)
                new
            } else {
                value
            }
        }
        composer.O()
        val onDoneClick = b_2.a(modifier, listener as (z_2) -> Unit)
        composer.v(511388516)
        val onClick = run {
            // The non-short-circuit or runs both P checks. Both inputs matter because the handler
            // first requests focus on the FocusTargets.keyboardFocus requester from focusMap and
            // then sends SearchIntent.Clear.
            val invalid = composer.P(focusMap) or composer.P(onAction)
            val value = composer.w()
            if (invalid || value == j_2.a.a()) {
                val new = ClearButtonClickHandler(focusMap, onAction)
                composer.p(new)
                new
            } else {
                value
            }
        }
        composer.O()
        TvClearButton(onClick as () -> Unit, onDoneClick, visible, composer, 0, 0)
        // Closes under the same l_2.O() check that guarded the l_2.Z call at the start.
        if (l_2.O()) {
            l_2.Y()
        }
    }
}
