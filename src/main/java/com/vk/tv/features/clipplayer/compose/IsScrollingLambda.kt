/*
 * Exposes the pager's scroll-in-progress flag as a no-argument function, read anew on each call.
 */
package com.vk.tv.features.clipplayer.compose

import androidx.compose.foundation.pager.PagerState

internal class IsScrollingLambda(
    private val pagerState: PagerState,
) : () -> Boolean {
    override fun invoke(): Boolean = pagerState.isScrollInProgress
}
