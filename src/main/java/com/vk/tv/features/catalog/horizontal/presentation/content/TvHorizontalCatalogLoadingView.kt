/*
 * Draws the catalog's loading state: a shimmering, full-size box that holds a lazy column whose
 * two placeholder items come from LoadingListConfigurer.
 */
package com.vk.tv.features.catalog.horizontal.presentation.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer

@Composable
fun TvHorizontalCatalogLoadingView(forAuthorScreen: Boolean) {
    Box(
        modifier = Modifier
            .padding(
                start = 25.5f.dp,
                top = 24.dp,
            )
            .fillMaxSize()
            .shimmer(),
    ) {
        // On the author screen the column shifts 75.dp further right, so its start sits 25.5 + 75
        // = 100.5.dp from the outer edge.
        TvLazyColumn(
            modifier = Modifier
                .padding(
                    start = if (forAuthorScreen) 75.dp else 0.dp,
                ),
            content = LoadingListConfigurer.instance
        )
    }
}
