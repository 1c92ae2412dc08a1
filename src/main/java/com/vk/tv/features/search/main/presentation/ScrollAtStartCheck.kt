/*
 * Answers g_2.n(scrollOffset.value.q(), g_2.l(0)), re-reading the state on each call.
 */
package com.vk.tv.features.search.main.presentation

import androidx.compose.runtime.c2_2
import i1.g_2

internal class ScrollAtStartCheck(
    private val scrollOffset: c2_2<g_2>,
) : () -> Boolean {
    override fun invoke(): Boolean = g_2.n(scrollOffset.value.q(), g_2.l(0))
}
