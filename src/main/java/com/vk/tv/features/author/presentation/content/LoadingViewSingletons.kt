/*
 * Holds the four loading-list lambdas, each built once through c_2.c and cast to its function
 * type. Each number passed to c_2.c equals the first argument of l_2.Z in the render function it
 * wraps, so changing one calls for changing the other.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.internal.c_2
import androidx.compose.runtime.j_2
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

object LoadingViewSingletons {
    /**
     * Uses -1628530582, the same number LoadingTopSpacer passes to l_2.Z.
     */
    val topSpacer: (TvLazyListItemScope, j_2, Int) -> Unit = c_2.c(-1628530582, false, { scope: TvLazyListItemScope, composer: j_2, changed: Int ->
        LoadingTopSpacer.renderTopSpacer(scope = scope, composer = composer, changed = changed)
    }) as (TvLazyListItemScope, j_2, Int) -> Unit

    /**
     * Uses -2101766232, matching LoadingBottomSpacer.
     */
    val bottomSpacer: (TvLazyListItemScope, j_2, Int) -> Unit = c_2.c(-2101766232, false, { scope: TvLazyListItemScope, composer: j_2, changed: Int ->
        LoadingBottomSpacer.renderBottomSpacer(scope = scope, composer = composer, changed = changed)
    }) as (TvLazyListItemScope, j_2, Int) -> Unit

    /**
     * Read by LoadingFocusItemLambda for index 0 and paired with -940254615 in
     * LoadingPlaceholderLambda.
     */
    val placeholder: (d_2, Boolean, j_2, Int) -> Unit = c_2.c(-940254615, false, { scope: d_2, focused: Boolean, composer: j_2, changed: Int ->
        LoadingPlaceholderLambda.renderPlaceholder(
            scope = scope,
            focused = focused,
            composer = composer,
            changed = changed,
        )
    }) as (d_2, Boolean, j_2, Int) -> Unit

    /**
     * Uses -1255107319, matching LoadingFocusItemLambda.renderItem.
     */
    val itemContent: (TvLazyListItemScope, Int, j_2, Int) -> Unit = c_2.c(-1255107319, false, { scope: TvLazyListItemScope, index: Int, composer: j_2, changed: Int ->
        LoadingFocusItemLambda.renderItem(scope = scope, index = index, composer = composer, changed = changed)
    }) as (TvLazyListItemScope, Int, j_2, Int) -> Unit
}
