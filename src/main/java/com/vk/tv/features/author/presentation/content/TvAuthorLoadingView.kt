/*
 * Draws the placeholder screen shown while an author page loads. It shows a header row with a
 * working exit button, the avatar, title and subtitle, and shimmering blocks where the remaining
 * header and list content will appear. TvAuthorLoadingView owns the outer Box, which holds
 * DividerView and PlaylistAndVideoView. The list builds its large blocks through two
 * TvLazyListScope extensions. Only the exit button takes input, passing TvAuthorAction values to
 * onAction.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListScope
import com.vk.compose.compiler.highlighter.ComposeHighlighter
import com.vk.core.compose.VkDivider
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.features.author.presentation.TvAuthorTopHeader
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.domain.model.TvSize
import size.isEmptySize

@Composable
fun TvAuthorLoadingView(
    topHeader: TvAuthorTopHeader,
    onAction: (TvAuthorAction) -> Unit,
) {
    // Box layers its children from its top-left corner, so the header row, the TopEnd block, the
    // divider and the list are placed only by their own paddings and alignment, not by stacking.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(ComposeHighlighter),
    ) {
        Row(
            modifier = Modifier
                .padding(start = 72.dp, top = 15.dp, end = 72.dp)
                .fillMaxWidth()
                .then(ComposeHighlighter),
        ) {
            // remember keeps one FocusRequester across recompositions, so the effect below always
            // targets the requester handed to the exit button.
            val exitFocusRequester = remember { FocusRequester() }
            ExitButtonView(onAction, exitFocusRequester)

            // Focus the exit control as soon as the view is shown
            LaunchedEffect(Unit) {
                // requestFocus needs the requester attached to a composed node, which is why it
                // runs inside the effect after composition rather than in the composable body.
                exitFocusRequester.requestFocus()
            }

            // The avatar is requested at 200x200, or at 100x100 when isEmptySize() reports
            // true for that size.
            val avatarSize = TvSize.of(200, 200)
            val avatarUrl = topHeader.avatarUrl.urlFor(
                targetArea = if (avatarSize.isEmptySize()) TvSize.of(100, 100) else avatarSize,
            )
            // When the returned URL is empty the avatar is skipped and the title column sits
            // directly after the exit button.
            if (avatarUrl.isNotEmpty) {
                AvatarView(avatarUrl.url)
            }

            Column(
                modifier = Modifier
                    .padding(start = 9.dp)
                    .then(ComposeHighlighter),
            ) {
                AuthorTitleView(topHeader.title)
                AuthorSubtitleView(topHeader.subtitle)
            }
        }

        // Aligned to TopEnd, this 132x36dp skeleton block is inset 18dp from the top and 75dp from
        // the right edge, so it overlaps the right end of the header row instead of pushing it.
        Box(
            modifier = Modifier
                .padding(top = 18.dp, end = 75.dp)
                .align(Alignment.TopEnd)
                .size(width = 132.dp, height = 36.dp)
                .shimmer()
                .background(
                    color = VkTvTheme.colors.background.skeleton,
                    shape = RoundedCornerShape(8.dp),
                )
                .then(ComposeHighlighter),
        )
        // With 72dp top padding inside the Box, the 1dp divider line sits 72dp below the top,
        // under the header row.
        DividerView()
        PlaylistAndVideoView()
    }
}

@Composable
private fun DividerView() {
    VkDivider(
        modifier = Modifier
            .padding(start = 72.dp, top = 72.dp, end = 72.dp)
            .fillMaxWidth()
            .then(ComposeHighlighter),
        thickness = 1.dp,
    )
}

@Composable
private fun PlaylistAndVideoView() {
    // A top padding of 78dp starts the list 6dp below the divider, and the first 15dp spacer puts
    // the first 30dp title block at 93dp. The items add up to 395dp of content:
    // 15+30+166+25+30+18+111.
    TvLazyColumn(
        modifier = Modifier
            .padding(top = 78.dp)
            .fillMaxWidth()
            .then(ComposeHighlighter),
    ) {
        item {
            Spacer(
                modifier = Modifier
                    .height(15.dp)
                    .then(ComposeHighlighter),
            )
        }
        item {
            Box(
                modifier = Modifier
                    .size(width = 250.dp, height = 30.dp)
                    .shimmer()
                    .background(
                        color = VkTvTheme.colors.background.skeleton,
                        shape = RoundedCornerShape(8.dp),
                    )
                    .then(ComposeHighlighter),
            )
        }
        // No spacer separates this block from the title block above it, unlike the 18dp gap before
        // the video block.
        addPlaylistPlaceholder()
        item {
            Spacer(
                modifier = Modifier
                    .height(25.dp)
                    .then(ComposeHighlighter),
            )
        }
        item {
            Box(
                modifier = Modifier
                    .size(width = 250.dp, height = 30.dp)
                    .shimmer()
                    .background(
                        color = VkTvTheme.colors.background.skeleton,
                        shape = RoundedCornerShape(8.dp),
                    )
                    .then(ComposeHighlighter),
            )
        }
        item {
            Spacer(
                modifier = Modifier
                    .height(18.dp)
                    .then(ComposeHighlighter),
            )
        }
        addVideoPlaceholder()
    }
}

/**
 * Each call appends one full-width, 166dp shimmering item to the receiving list scope.
 */
private fun TvLazyListScope.addPlaylistPlaceholder() {
    item {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(166.dp)
                .shimmer()
                .background(
                    color = VkTvTheme.colors.background.skeleton,
                    shape = RoundedCornerShape(8.dp),
                )
                .then(ComposeHighlighter),
        )
    }
}

/**
 * Follows the same pattern as addPlaylistPlaceholder, but the block is 111dp tall.
 */
private fun TvLazyListScope.addVideoPlaceholder() {
    item {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(111.dp)
                .shimmer()
                .background(
                    color = VkTvTheme.colors.background.skeleton,
                    shape = RoundedCornerShape(8.dp),
                )
                .then(ComposeHighlighter),
        )
    }
}
