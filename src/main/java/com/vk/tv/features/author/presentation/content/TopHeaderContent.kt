/*
 * Draws the list header with the localized playlists title. Its padding is derived from the top
 * header's back-button flag through getSubscribeButtonSize, and true is passed as the second
 * argument.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import com.vk.tv.TvStrings
import com.vk.tv.features.author.presentation.AuthorTopHeader

internal class TopHeaderContent(
    private val topHeader: AuthorTopHeader,
) {
    @Composable
    fun TvLazyListItemScope.TopHeader() {
        HeaderListTextView(
            stringResource(TvStrings.playlists),
            true,
            topHeader.isShowBackBtn.getSubscribeButtonSize(),
        )
    }
}
