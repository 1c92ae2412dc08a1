/*
 * Draws the microphone button's content as a composable lambda that takes the button scope, the
 * focus flag, the composer and the change bits. While the button is focused, it stores the
 * microphone key in the shared focusKey holder, which FocusActionHandler later uses to move focus
 * back here. The icon sits on a modifier chain that starts from the value 54 and the shape. It
 * then passes through BackgroundKt, BorderKt (width 1.5) and PaddingKt (16), in that order.
 * Colours switch to the accent set only when the button is focused and foreground is true.
 */
package com.vk.tv.features.search.main.presentation

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.s0_2
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.AppIcons

private class MicrophoneContent(
    private val focusKey: s0_2<FocusKey?>,
    private val foreground: Boolean,
) : Function4<androidx.compose.foundation.layout.d_2, Boolean, j_2, Int, Unit> {
    override fun invoke(
        p1: androidx.compose.foundation.layout.d_2,
        p2: Boolean,
        p3: j_2,
        p4: Int,
    ) {
        drawMicrophoneButton(
            p1,
            p2,
            p3,
            p4,
        )
    }

    fun drawMicrophoneButton(
        `$this$Button`: androidx.compose.foundation.layout.d_2,
        isFocused: Boolean,
        `$composer`: j_2,
        `$changed`: Int,
    ) {
        // Mark the focus argument as changed or unchanged unless the caller already did
        var dirty = `$changed`
        if ((`$changed` and 0x70) == 0) {
            dirty = dirty or (if (`$composer`.a(isFocused)) 0x20 else 0x10)
        }
        // Bit 0x10 marks the focus flag as unchanged. For example, with $changed = 0x80 and
        // a(isFocused) false, dirty becomes 0x90 and matches, so the body is skipped if i() also
        // holds. With a(isFocused) true, dirty is 0xA0, the masked value is 0x80, and the body
        // runs.
        if ((dirty and 0x2D1) == 0x90 && `$composer`.i()) {
            `$composer`.F()
        } else {
            // This guarded call is paired with the guarded l_2.Y() at the end of this branch under
            // the same l_2.O() check, so the two must stay matched.
            if (l_2.O()) {
                l_2.Z(
                    -938020929,
                    `$changed`,
                    -1,
                    "com.vk.tv.features.search.main.presentation.TvSearchView.Microphone.<anonymous> (TvSearchView.kt:586)",
                )
            }
            // This write happens during composition on every focused pass, so the last focused key
            // stays current for Restore and Capture. A pass where the button is unfocused leaves
            // the old value in place.
            if (isFocused) {
                focusKey.value = TvSearchView.FocusKeys.microphoneKey()
            }
            val micShape = j0.g_2.d()
            val micContainer =
                androidx.compose.ui.draw.d_2.a(
                    SizeKt.q(
                        androidx.compose.ui.g_2.O,
                        i1.g_2.l(54f),
                    ),
                    micShape,
                )
            val micBg =
                if (isFocused && foreground) {
                    // Each colour branch opens with v() using its own constant and closes with O()
                    // after reading the theme. Keep each pair balanced, with a distinct constant,
                    // when adding or editing branches.
                    `$composer`.v(391214413)
                    VkTvTheme.getColors(`$composer`, 6).accent.secondary.also {
                        `$composer`.O()
                    }
                } else {
                    `$composer`.v(391214501)
                    VkTvTheme.getColors(`$composer`, 6).surface.primary.also {
                        `$composer`.O()
                    }
                }
            val micWithBg =
                BackgroundKt.d(
                    micContainer,
                    micBg,
                    null,
                    2,
                    null,
                )
            val micBorderWidth = i1.g_2.l(1.5f)
            val micBorderShape = j0.g_2.d()
            val micBorder =
                if (isFocused && foreground) {
                    `$composer`.v(391214796)
                    VkTvTheme.getColors(`$composer`, 6).surface.primary.also {
                        `$composer`.O()
                    }
                } else {
                    `$composer`.v(391214867)
                    VkTvTheme.getColors(`$composer`, 6).stroke.primary.also {
                        `$composer`.O()
                    }
                }
            val micWithBorder =
                BorderKt.g(
                    micWithBg,
                    micBorderWidth,
                    micBorder,
                    micBorderShape,
                )
            val micWithPadding =
                PaddingKt.i(
                    micWithBorder,
                    i1.g_2.l(16f),
                )
            androidx.compose.material.n_2.a(
                AppIcons.getMicrophone32(
                    `$composer`,
                    AppIcons.ZERO,
                ),
                null,
                micWithPadding,
                if (isFocused && foreground) {
                    `$composer`.v(391215164)
                    VkTvTheme.getColors(`$composer`, 6).icon.onAccent.also {
                        `$composer`.O()
                    }
                } else {
                    `$composer`.v(391215233)
                    VkTvTheme.getColors(`$composer`, 6).icon.regular.also {
                        `$composer`.O()
                    }
                },
                `$composer`,
                56,
                0,
            )
            if (l_2.O()) {
                l_2.Y()
            }
        }
    }
}
