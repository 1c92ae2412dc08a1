/*
 * Draws the header row of a catalog grid for one group: a focusable avatar, the group name with a
 * subscriber count, an optional search button, a subscribe toggle and a go-to button, then a thin
 * divider. The only state kept is the avatar's focus tracking. Every control wraps a
 * CatalogGridAction built from the given group and passes it to the caller's onAction.
 * TopHeaderWithGroup is the entry point and the other composables are its pieces.
 * isAuthorCatalogEnable chooses the paddings, and isShowSearch chooses whether search appears and
 * how tall the text buttons are.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.fresco.rememberUrlPainter
import com.vk.core.compose.VkDivider
import com.vk.tv.R
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.features.author.presentation.content.AuthorSubtitleView
import com.vk.tv.features.author.presentation.content.AuthorTitleView
import com.vk.tv.features.catalog.grid.presentation.CatalogGridAction
import com.vk.tv.presentation.common.compose.components.TvSquareIconButton
import com.vk.tv.presentation.common.compose.components.TvTopHeaderButton
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.presentation.util.TvNumberDisplayFormat
import com.vk.tv.presentation.util.formatNumber
import icons.GeneratedIcons
import focus.FocusKeys

/**
 * Square icon button that reports CatalogGridAction.GroupChanged for the group when clicked.
 */
@Composable
fun AuthorSearchButton(onAction: (CatalogGridAction) -> Unit, group: TvGroup, modifier: Modifier = Modifier) {
    TvSquareIconButton(
        icon = GeneratedIcons.searchOutline28,
        modifier = modifier,
        onClick = { onAction(CatalogGridAction.GroupChanged(group)) }
    )
}

/**
 * Text button whose label and action follow group.subscribed. A subscribed group gets the short
 * unfollow label and sends GroupShown; any other group gets the follow label and sends
 * GroupSelected. The pair is recomputed on each composition, so the button changes as soon as the
 * caller passes a group with a changed flag.
 */
@Composable
fun AuthorSubscribeView(onAction: (CatalogGridAction) -> Unit, group: TvGroup, modifier: Modifier = Modifier) {
    val (text, action) = when {
        group.subscribed -> stringResource(R.string.subscriptions_unfollow_in_short) to
                (CatalogGridAction.GroupShown(group))

        else -> stringResource(R.string.subscriptions_follow_longest) to
                (CatalogGridAction.GroupSelected(group))
    }
    TvTopHeaderButton({ onAction(action) }, text, modifier)
}

/**
 * Circular clickable avatar with no ripple indication. Focus is shown only by the colour of its
 * outer 3dp ring, which takes the focus border colour when focused and the background colour
 * otherwise.
 */
@Composable
private fun AvatarView(url: String, onAction: (CatalogGridAction) -> Unit, action: CatalogGridAction) {
    // The same source is handed to clickable below, so the focus state read here is the focus of
    // this Box. remember keeps the source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val borderColor = if (isFocused) {
        VkTvTheme.colors.focus.border
    } else {
        VkTvTheme.colors.surface.background
    }
    Box(
        modifier = Modifier
            .border(BorderStroke(3.dp, borderColor), CircleShape)
            .focusRequester(FocusKeys.catalogGridAvatarButton)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onAction(action) }
            )
    ) {
        // The 42dp avatar with a 1dp stroke is padded by 4.5dp on each side, so the outer box is
        // 51dp and the 3dp focus ring is drawn in that gap rather than over the image.
        VkAvatar(
            content = ImageContent(painter = rememberUrlPainter(remoteUrl = url)),
            size = 42.dp,
            modifier = Modifier
                .padding(4.5.dp)
                .border(BorderStroke(1.dp, VkTvTheme.colors.stroke.primary), CircleShape)
        )
    }
}

/**
 * Text button labelled with the go-to string that sends whatever action the caller gives. In this
 * header that action is GroupOpened, the same one the avatar sends.
 */
@Composable
private fun GoToAuthorView(onAction: (CatalogGridAction) -> Unit, action: CatalogGridAction, modifier: Modifier = Modifier) {
    TvTopHeaderButton({ onAction(action) }, stringResource(R.string.group_go_to), modifier)
}

@Composable
fun TopHeaderWithGroup(
    onAction: (CatalogGridAction) -> Unit,
    group: TvGroup,
    isAuthorCatalogEnable: Boolean,
    isShowSearch: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // With the author catalog enabled, the paddings are start 27, top 18 and end 50 dp;
        // otherwise they are 25.5, 10.5 and 44 dp.
        val avatarTopPadding = if (isAuthorCatalogEnable) 18.dp else 10.5.dp
        Column(
            modifier = Modifier
                .padding(
                    start = if (isAuthorCatalogEnable) 27.dp else 25.5.dp,
                    top = avatarTopPadding,
                    end = if (isAuthorCatalogEnable) 50.dp else 44.dp
                )
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Invalid avatar URLs are passed on as the text "null"
                val avatarUrl = group.image.urlFor(TvSize.of(width = 200, height = 200))
                    .takeIf { it.isNotEmpty }
                AvatarView(
                    url = avatarUrl?.url.toString(),
                    onAction = onAction,
                    action = CatalogGridAction.GroupOpened(group)
                )
                // weight(1f) gives the title column all the width left after the fixed-size avatar
                // and buttons are measured. A long name therefore narrows this column instead of
                // pushing the buttons out of the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 9.5.dp, top = 7.5.dp)
                ) {
                    AuthorTitleView(group.name)
                    // The plural form is picked from the member count capped at 1000, which also
                    // keeps the toInt conversion within Int range for large counts. The number
                    // shown is the full count in compact format. For example, 2,500,000 members
                    // passes quantity 1000.
                    AuthorSubtitleView(
                        pluralStringResource(
                            R.plurals.author_subscribers_count,
                            group.members.coerceAtMost(1000L).toInt(),
                            group.members.formatNumber(TvNumberDisplayFormat.Compact)
                        )
                    )
                }
                // The search button and its 12dp spacer appear only when isShowSearch is true,
                // placed between the title column and the subscribe button.
                if (isShowSearch) {
                    Spacer(modifier = Modifier.width(12.dp))
                    AuthorSearchButton(
                        onAction,
                        group,
                        Modifier
                            .align(Alignment.CenterVertically)
                            .focusRequester(FocusKeys.catalogGridSearchButton)
                    )
                }
                // The subscribe and go-to buttons take their height from the search flag: 36dp
                // when search is shown and 30dp otherwise. For example, isShowSearch false leaves
                // both at 30dp.
                val buttonHeight = 36.dp.takeIf { isShowSearch } ?: 30.dp
                Spacer(modifier = Modifier.width(12.dp))
                AuthorSubscribeView(
                    onAction,
                    group,
                    Modifier
                        .height(buttonHeight)
                        .align(Alignment.CenterVertically)
                        .focusRequester(FocusKeys.catalogGridSubscribeButton)
                )
                Spacer(modifier = Modifier.width(12.dp))
                GoToAuthorView(
                    onAction,
                    CatalogGridAction.GroupOpened(group),
                    Modifier
                        .height(buttonHeight)
                        .align(Alignment.CenterVertically)
                        .focusRequester(FocusKeys.catalogGridGoToButton)
                )
            }
            // A 0.5dp divider sits 3.5dp under the row and spans the padded column. It therefore
            // starts at the avatar's left edge and ends at the right edge of the last button.
            VkDivider(
                modifier = Modifier
                    .padding(top = 3.5.dp)
                    .fillMaxWidth(),
                color = VkTvTheme.colors.separator.primary,
                thickness = 0.5.dp
            )
        }
    }
}
