/*
 * Provides the Compose building blocks for a TV author screen header and its lists: a divider,
 * exit, search and subscribe buttons, header texts, an avatar, and title and subtitle lines. The
 * buttons do not change any state themselves; each one passes a fixed TvAuthorAction to the
 * onAction callback the caller supplies. The isShowBackBtn flag is shared across the search and
 * subscribe buttons and the size helpers, so when a back button is present the layout and
 * left-focus behaviour switch together.
 */
package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.VkDivider
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.avatar
import com.vk.core.compose.image.imageFromUrl
import com.vk.core.compose.image.content.ImageContent
import com.vk.tv.R
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.presentation.common.compose.components.TvIconButton
import com.vk.tv.presentation.common.compose.components.TvSquareIconButton
import com.vk.tv.presentation.common.compose.components.TvTopHeaderButton
import com.vk.tv.presentation.common.compose.components.focus.FocusKey
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import focusrequesters.AuthorFocusRequesters
import icons.GeneratedIcons

/**
 * Draws a 0.5 dp full-width line in the theme's primary divider colour, with 8 dp of space above
 * it.
 */
@Composable
fun DividerView() {

    VkDivider(
        modifier = Modifier
            .padding(
                top = 8.dp,
            )
            .fillMaxWidth(),
        color = VkTvTheme.colors.divider.primary,
        width = 0.5.dp,
    )
}
@Composable
fun ExitButtonView(
    onAction: (TvAuthorAction) -> Unit,
) {

    // The 42 dp button is attached to AuthorFocusRequesters.exitButton, so other code can move
    // focus to it by requesting that shared requester. A click dispatches TvAuthorRefreshAction.
    TvIconButton(
        icon = GeneratedIcons.dropdown24,
        onClick = { onAction(TvAuthorAction.TvAuthorRefreshAction) },
        modifier = Modifier
            .size(42.dp)
            .focusRequester(AuthorFocusRequesters.exitButton),
    )
}

@Composable
fun AuthorSearchButton(
    onAction: (TvAuthorAction) -> Unit,
    isShowBackBtn: Boolean,
    modifier: Modifier = Modifier,
) {

    TvSquareIconButton(
        painter = GeneratedIcons.searchOutline28,
        modifier = Modifier
            .then(modifier)
            .focusProperties {
                // With the back button shown, Cancel stops a D-pad left press from moving focus
                // off this button. Otherwise Default lets normal focus search choose the neighbour
                // to the left.
                left = if (isShowBackBtn) {
                    FocusRequester.Cancel
                } else {
                    FocusRequester.Default
                }
            },
        onClick = {
            onAction(TvAuthorAction.TvAuthorPauseAction)
        },
    )
}

/**
 * Each size helper maps the flag to one of two fixed values. For example, here true gives 70.dp
 * and false gives 30.dp.
 */
fun getExitButtonSize(
    isShowBackBtn: Boolean,
): Dp {
    return if (isShowBackBtn) {
        70.dp
    } else {
        30.dp
    }
}

fun getBackButtonSize(
    isShowBackBtn: Boolean,
): Dp {
    return if (isShowBackBtn) {
        72.dp
    } else {
        44.dp
    }
}

fun getSearchButtonSize(
    isShowBackBtn: Boolean,
): Dp {
    return if (isShowBackBtn) {
        75.dp
    } else {
        30.dp
    }
}

/**
 * Same pattern as the other helpers: true gives 75.dp and false gives 34.dp, so the false result
 * differs from the search button's 30.dp.
 */
fun getSubscribeButtonSize(
    isShowBackBtn: Boolean,
): Dp {
    return if (isShowBackBtn) {
        75.dp
    } else {
        34.dp
    }
}

@Composable
fun AuthorSubscribeView(
    onAction: (TvAuthorAction) -> Unit,
    isSubscribed: Boolean,
    isShowBackBtn: Boolean,
    modifier: Modifier = Modifier,
) {

    // The label is resolved during composition, so a new isSubscribed value after recomposition
    // swaps the text between the two string resources.
    val subscribeText = if (isSubscribed) {
        stringResource(R.string.author_subscribed)
    } else {
        stringResource(R.string.author_subscribe)
    }

    // The click dispatches TvAuthorCloseAction whatever isSubscribed is. The left-focus rule
    // matches AuthorSearchButton, so both header buttons block leftward focus together.
    TvTopHeaderButton(
        onClick = { onAction(TvAuthorAction.TvAuthorCloseAction) },
        text = subscribeText,
        modifier = Modifier.then(modifier).focusProperties {
            left = if (isShowBackBtn) {
                FocusRequester.Cancel
            } else {
                FocusRequester.Default
            }
        },
    )
}

@Composable
fun HeaderListTextView(
    text: String,
    isFocused: Boolean,
    startPadding: Dp,
) {

    // A focused header uses the secondary text colour and an unfocused one uses primary.
    VkText(
        text = text,
        modifier = Modifier.padding(
            start = startPadding,
        ),
        style = VkTvTheme.typography.headerStyle(),
        color = if (isFocused) {
            VkTvTheme.colors.text.secondary
        } else {
            VkTvTheme.colors.text.primary
        },
    )
}

@Composable
fun VideoHeaderListTextView(
    text: String,
    focusState: State<FocusKey?>,
    startPadding: Dp,
) {

    VkText(
        text = text,
        modifier = Modifier.padding(
            start = startPadding,
        ),
        style = VkTvTheme.typography.headerStyle(),
        color = if (focusState.value == null) {
            VkTvTheme.colors.text.primary
        } else {
            VkTvTheme.colors.text.secondary
        },
    )
}

@Composable
fun AvatarView(
    url: String,
    hasStartPadding: Boolean,
    isAuthorCatalogEnable: Boolean,
) {

    // This value is used only when the catalog flag is off. For example, hasStartPadding true with
    // the catalog off gives 15 dp, while the catalog on gives 12 dp whatever the other flag is.
    val startPadding = if (hasStartPadding) {
        15.dp
    } else {
        0.dp
    }

    // The author catalog layout always uses its own fixed start padding
    Box(
        modifier = Modifier.padding(
            start = if (isAuthorCatalogEnable) 12.dp else startPadding,
        ),
    ) {
        // The image is loaded from the URL into a 42 dp avatar with a 1 dp circular outline in the
        // theme border colour.
        avatar(
            model = ImageContent(
                renderer = imageFromUrl(url),
            ),
            avatarSize = 42.dp,
            modifier = Modifier.border(
                BorderStroke(1.dp, VkTvTheme.colors.border.outline),
                CircleShape,
            ),
        )
    }
}

@Composable
fun AuthorTitleView(
    title: String,
) {

    // The title is limited to one line, and longer text is cut off with an ellipsis.
    VkText(
        text = title,
        style = VkTvTheme.typography.headerStyle(),
        color = VkTvTheme.colors.text.secondary,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
fun AuthorSubtitleView(
    subtitle: String,
) {

    // The subtitle sits 3 dp below the title and has no maxLines, so long text can wrap.
    VkText(
        text = subtitle,
        modifier = Modifier.padding(
            top = 3.dp,
        ),
        style = VkTvTheme.typography.subtitleStyle(),
        color = VkTvTheme.colors.text.primary,
    )
}
