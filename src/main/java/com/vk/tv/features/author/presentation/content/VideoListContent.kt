/*
 * Draws the videos section header inside a TV lazy list. It passes the localized title, the
 * currentBlock state and padding derived from the back-button flag to VideoHeaderListTextView.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.vk.tv.TvStrings
import com.vk.tv.features.author.presentation.AuthorTopHeader
import com.vk.tv.presentation.common.compose.components.focus.FocusKey

class VideoListContent(
    private val currentBlock: MutableState<FocusKey?>,
    private val topHeader: AuthorTopHeader,
) {
    @Composable
    fun TvLazyListItemScope.VideoList() {
        VideoHeaderListTextView(
            text = stringResource(TvStrings.videos),
            currentBlock = currentBlock,
            paddingValues = topHeader.isShowBackBtn.getSubscribeButtonSize(),
        )
    }
}
