/*
 * Keeps the two loading placeholder composables as fields, so callers can pass them as BoxScope
 * content lambdas that take the focused flag.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object TvGridCatalogLoadingComposables {
    val placeholderLambda1: @Composable BoxScope.(Boolean) -> Unit = TvGridCatalogLoadingPlaceholder1
    val placeholderLambda2: @Composable BoxScope.(Boolean) -> Unit = TvGridCatalogLoadingPlaceholder2
}
