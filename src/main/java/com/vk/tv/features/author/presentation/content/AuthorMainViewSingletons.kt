/*
 * Holds the fixed composable items of the author main screen's lazy list, namely section header
 * texts and vertical spacers, as object-level values so the same lambda instances are reused each
 * time.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyItemScope
import com.vk.tv.R

/**
 * Static list items of the author main screen.
 */
object AuthorMainViewSingletons {
    /**
     * The three spacers differ only in height: 14 dp here, 24 dp after playlists and 18 dp after
     * videos.
     */
    val headerSpacer: @Composable TvLazyItemScope.() -> Unit = {
        Spacer(Modifier.height(14.dp))
    }

    /**
     * Header text comes from string resources, so it follows the device locale.
     */
    val playlistsHeader: @Composable TvLazyItemScope.() -> Unit = {
        HeaderListTextView(stringResource(R.string.tv_author_screen_playlists))
    }

    val playlistsSpacer: @Composable TvLazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }

    val videosHeader: @Composable TvLazyItemScope.() -> Unit = {
        HeaderListTextView(stringResource(R.string.tv_author_screen_videos))
    }

    val videosSpacer: @Composable TvLazyItemScope.() -> Unit = {
        Spacer(Modifier.height(18.dp))
    }
}
