/*
 * Holds the two loading-cell composables, each wrapped once by composableLambdaInstance under a
 * fixed key, so callers reuse the same instances instead of creating new lambdas.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object LoadingPlaceholderSingletons {
    /**
     * The unchecked cast lets the wrapper be called as a four-argument function of BoxScope, focus
     * flag, Composer and changed mask.
     */
    @Suppress("UNCHECKED_CAST")
    var placeholderLambda1: Function4<BoxScope, Boolean, Composer, Int, Unit> =
        composableLambdaInstance(-643893111, false, LoadingPlaceholderOne) as Function4<BoxScope, Boolean, Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    var placeholderLambda2: Function4<BoxScope, Boolean, Composer, Int, Unit> =
        composableLambdaInstance(2050047872, false, LoadingPlaceholderTwo) as Function4<BoxScope, Boolean, Composer, Int, Unit>
}
