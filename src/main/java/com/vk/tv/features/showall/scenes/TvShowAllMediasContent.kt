/*
 * Lays out a "show all" scene as a vertical column with a top bar for the title and subtitle, a
 * thin divider, and a media grid that fills the remaining height. The same onAction callback goes
 * to both the bar and the grid, so actions from either reach the caller through one path. The
 * grid's modifier carries the focus requester from ShowAllFocusFactory, so requesting that focus
 * moves it into the grid.
 */
package com.vk.tv.features.showall.scenes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.showall.ShowAllAction
import com.vk.tv.features.showall.ShowAllFocusFactory
import com.vk.tv.features.showall.components.TvSearchResultsDivider
import com.vk.tv.features.showall.components.TvSearchResultsGrid
import com.vk.tv.features.showall.components.TvSearchResultsTopBar
import com.vk.tv.presentation.common.compose.components.focus.focusRequester

@Composable
fun TvShowAllContent(
    onAction: (ShowAllAction) -> Unit,
    title: String,
    subTitle: String,
    items: List<TvMedia>,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        TvSearchResultsTopBar(
            onAction = onAction,
            title = title,
            subTitle = subTitle,
            modifier = Modifier
                .fillMaxWidth()
                .height(64.5.dp)
                .padding(start = 75.dp, end = 78.dp, top = 7.dp),
        )

        // The divider uses the same 75 dp start and 78 dp end insets as the top bar, so the two
        // line up.
        TvSearchResultsDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 75.dp, end = 78.dp)
                .height(0.5.dp),
        )

        val gridFocus = ShowAllFocusFactory.gridFocus()

        // weight(1f) gives the grid whatever height is left after the 64.5 dp bar and the 0.5 dp
        // divider. The 110 dp bottom content padding lets the last row scroll up away from the
        // bottom edge.
        TvSearchResultsGrid(
            onAction = onAction,
            items = items,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .focusRequester(gridFocus),
            contentPadding = PaddingValues(
                start = 70.5.dp,
                end = 69.dp,
                top = 11.5.dp,
                bottom = 110.dp
            ),
        )
    }
}
