/*
 * Keeps two composable lazy-grid item lambdas as fields of an object, so each is created once and
 * the same instance is passed on every use. The first wraps showPlaceholderTitle in a centered
 * Box.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.presentation.common.compose.components.media.placeholder.TvVideoPlaceholder

object SearchResultGridSingletons {
    val searchResultGridLambda1: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            contentAlignment = Alignment.Center
        ) {
            showPlaceholderTitle()
        }
    }
    /**
     * The index parameter is never read, so every cell gets the same centered video placeholder
     * with 15 dp bottom padding.
     */
    val searchResultGridLambda2: @Composable LazyGridItemScope.(index: Int) -> Unit = {
        Box(
            Modifier.padding(bottom = 15.dp),
            contentAlignment = Alignment.Center
        ) {
            TvVideoPlaceholder()
        }
    }
}
