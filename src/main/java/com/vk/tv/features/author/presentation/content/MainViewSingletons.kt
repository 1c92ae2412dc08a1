package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.j_2
import androidx.tv.foundation.lazy.list.TvLazyListItemScope as i0_2

/**
 * Shared spacer lambdas for the main list; the keys match those MainTopSpacer and MainBottomSpacer
 * pass to l_2.Z.
 */
object MainViewSingletons {
    val topSpacer: (i0_2, j_2, Int) -> Unit = c_2.c(935734427, false, { scope: i0_2, composer: j_2, changed: Int ->
        MainTopSpacer.renderTopSpacer(scope = scope, composer = composer, changed = changed)
    }) as (i0_2, j_2, Int) -> Unit

    val bottomSpacer: (i0_2, j_2, Int) -> Unit = c_2.c(-466583835, false, { scope: i0_2, composer: j_2, changed: Int ->
        MainBottomSpacer.renderBottomSpacer(scope = scope, composer = composer, changed = changed)
    }) as (i0_2, j_2, Int) -> Unit
}
