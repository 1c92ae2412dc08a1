/*
 * Renders found authors as a titled horizontal media row for the search screen. A click first
 * records an open event in SearchStatistics and then passes a MediaSelected action up through
 * onAction.
 */
package com.vk.tv.features.search.main.presentation.searchview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.PersistentList
import com.vk.tv.TvStrings
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.features.search.main.presentation.MediaSelected
import com.vk.tv.features.search.main.presentation.SearchAction
import com.vk.tv.features.search.main.presentation.SearchStatistics
import com.vk.tv.features.search.main.presentation.compose.TvMediaLazyRow

@Composable
internal fun Authors(
    onAction: (SearchAction) -> Unit,
    items: PersistentList<TvMedia>,
    single: Boolean,
    modifier: Modifier = Modifier
) {
    TvMediaLazyRow(
        onClickMedia = { item ->
            SearchStatistics.trackMediaOpen(item)
            onAction(MediaSelected(item, flag = true))
        },
        title = stringResource(
            when (single) {
                // single only chooses the title: true gives the singular author string and false
                // the plural one. The row gets the same items either way.
                true -> TvStrings.SearchFoundAuthor
                false -> TvStrings.SearchFoundAuthors
            }
        ),
        items = items,
        contentPadding = PaddingValues(
            start = 26.dp,
            end = 44.5.dp
        ),
        modifier = modifier
    )
}
