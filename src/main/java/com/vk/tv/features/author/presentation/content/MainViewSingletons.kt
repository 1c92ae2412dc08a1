/*
 * Holds the main list's two spacer lambdas, built once through c_2.c and cast to their function
 * type.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.j_2
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

object MainViewSingletons {
    /**
     * The number 935734427 equals the key MainTopSpacer passes to l_2.Z.
     */
    val topSpacer: (TvLazyListItemScope, j_2, Int) -> Unit = c_2.c(935734427, false, { scope: TvLazyListItemScope, composer: j_2, changed: Int ->
        MainTopSpacer.renderTopSpacer(scope = scope, composer = composer, changed = changed)
    }) as (TvLazyListItemScope, j_2, Int) -> Unit

    /**
     * The number -466583835 equals the key MainBottomSpacer passes to l_2.Z.
     */
    val bottomSpacer: (TvLazyListItemScope, j_2, Int) -> Unit = c_2.c(-466583835, false, { scope: TvLazyListItemScope, composer: j_2, changed: Int ->
        MainBottomSpacer.renderBottomSpacer(scope = scope, composer = composer, changed = changed)
    }) as (TvLazyListItemScope, j_2, Int) -> Unit
}
