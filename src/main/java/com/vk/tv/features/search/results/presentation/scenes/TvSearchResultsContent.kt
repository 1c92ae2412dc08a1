/*
 * Lays out the search results screen as a vertical stack: a top bar showing the query, a thin
 * divider, and a media grid that fills the remaining height. The caller's onAction callback goes
 * to both the bar and the grid, so actions from either reach one handler.
 */
package com.vk.tv.features.search.results.presentation.scenes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.results.presentation.Action
import com.vk.tv.features.search.results.presentation.FocusFactory
import com.vk.tv.features.search.results.presentation.components.TvSearchResultsDivider
import com.vk.tv.features.search.results.presentation.components.TvSearchResultsGrid
import com.vk.tv.features.search.results.presentation.components.TvSearchResultsTopBar
import com.vk.tv.presentation.common.compose.components.focus.focusable

@Composable
internal fun TvSearchResultsContent(
    onAction: (Action) -> Unit,
    query: String,
    items: List<TvMedia>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TvSearchResultsTopBar(
            onAction = onAction,
            query = query,
            modifier = Modifier
                .fillMaxWidth()
                .height(64.5.dp)
                .padding(start = 75.dp, top = 7.dp, end = 78.dp),
        )
        // The divider uses the same 75dp start and 78dp end insets as the top bar, so the two line
        // up horizontally.
        TvSearchResultsDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 75.dp, end = 78.dp)
                .height(0.5.dp),
        )
        // weight(1f) gives the grid all height left after the fixed 64.5dp bar and 0.5dp divider,
        // and the grid gets its focus handling from FocusFactory.gridFocus().
        TvSearchResultsGrid(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .focusable(FocusFactory.gridFocus()),
            items = items,
            contentPadding = PaddingValues(start = 70.5.dp, top = 11.5.dp, end = 69.dp, bottom = 110.dp),
            onAction = onAction,
        )
    }
}
