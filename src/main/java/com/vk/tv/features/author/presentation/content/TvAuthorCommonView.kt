/*
 * Compose building blocks for a TV author screen: a subscribe toggle button, title and subtitle
 * texts, an avatar, a back button and list section headers. User input leaves these views only
 * through the onAction callback as a TvAuthorAction, so the caller owns the subscription state and
 * feeds it back through isSubscribed.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.vk.tv.features.author.presentation.content

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Button
import com.vk.core.compose.component.VkAvatar
import com.vk.core.compose.component.VkText
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.rememberUrlPainter
import com.vk.tv.R
import com.vk.tv.features.author.presentation.TvAuthorAction
import com.vk.tv.presentation.common.compose.components.TvIconButton
import com.vk.tv.presentation.common.compose.theme.VkTvContentColors
import com.vk.tv.presentation.common.compose.theme.VkTvNoRippleTheme
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import compose.defaults.VkButtonDefaults
import icons.GeneratedIcons
import kotlin.Unit

@Composable
fun AuthorSubscribeView(
    onAction: (TvAuthorAction) -> Unit,
    isSubscribed: Boolean,
    modifier: Modifier = Modifier
) {
    // The label shows the current state, while the click below sends the opposite action.
    val subscribeText = if (isSubscribed) {
        stringResource(R.string.tv_author_screen_already_subscribe)
    } else {
        stringResource(R.string.tv_author_screen_subscribe)
    }
    // This source is given to the Button, so the focus state read below is the
    // button's own. It is remembered so it survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Focus on the button switches both colors
    val isFocused = interactionSource.collectIsFocusedAsState().value
    // Focus is checked first, so it overrides the subscription look; for example, a focused,
    // subscribed button gets the accent primary container instead of whiteMedium.
    val containerColor = when {
        isFocused -> {
            VkTvTheme.colors.accent.primary
        }
        isSubscribed -> {
            VkTvContentColors.whiteMedium
        }
        else -> {
            VkTvContentColors.white
        }
    }
    // Same precedence as the container color, so a focused button always pairs white text with the
    // accent container.
    val textColor = when {
        isFocused -> VkTvContentColors.white
        isSubscribed -> VkTvTheme.colors.text.primary
        else -> VkTvTheme.colors.text.textContrastThemed
    }

    // Clicking toggles the state: Unsubscribe is sent when isSubscribed is true, Subscribe
    // otherwise. The button is wrapped so that it uses VkTvNoRippleTheme as its ripple theme.
    CompositionLocalProvider(
        LocalRippleTheme provides VkTvNoRippleTheme
    ) {
        // The fixed padding comes before the caller's modifier.
        Button(
            onClick = { onAction(if (isSubscribed) TvAuthorAction.Unsubscribe else TvAuthorAction.Subscribe) },
            modifier = Modifier
                .padding(top = 18.dp, end = 75.dp)
                .then(modifier),
            interactionSource = interactionSource,
            colors = VkButtonDefaults.buttonColors(containerColor).toButtonColors()
        ) {
            // The 15dp horizontal padding widens the button around its label.
            VkText(
                modifier = Modifier.padding(horizontal = 15.dp),
                style = VkTvTheme.typography.button,
                text = subscribeText,
                color = textColor
            )
        }
    }
}

@Composable
fun AuthorSubtitleView(
    subtitle: String
) {
    // A fixed 9sp font size is passed alongside the subtitle style, and a 3dp top gap separates it
    // from the title above.
    VkText(
        modifier = Modifier
            .padding(top = 3.dp),
        style = VkTvTheme.typography.subtitle,
        fontSize = 9.sp,
        text = subtitle,
        color = VkTvTheme.colors.text.secondary
    )
}

@Composable
fun AuthorTitleView(
    title: String
) {
    VkText(
        style = VkTvTheme.typography.title,
        text = title,
        color = VkTvTheme.colors.text.primary
    )
}

@Composable
fun AvatarView(
    url: String
) {
    Box(
        modifier = Modifier
            .padding(start = 15.dp)
    ) {
        // The painter is remembered for the given url. The 42dp avatar matches the 42dp exit
        // button.
        VkAvatar(
            modifier = Modifier,
            content = ImageContent(painter = rememberUrlPainter(url)),
            size = 42.dp,
        )
    }
}

/**
 * By default each call site remembers its own FocusRequester; a caller can pass one in to move
 * focus to this button from outside.
 */
@Composable
fun ExitButtonView(
    onAction: (TvAuthorAction) -> Unit,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // The same requester is attached through the modifier and also handed to TvIconButton, and a
    // click sends Back.
    TvIconButton(
        painter = GeneratedIcons.back24,
        modifier = Modifier
            .size(42.dp)
            .focusRequester(focusRequester),
        focusRequester = focusRequester,
        onClick = { onAction(TvAuthorAction.Back) }
    )
}

@Composable
fun HeaderListTextView(
    text: String
) {
    // The 72dp start inset is shared by every section header built on this view.
    VkText(
        modifier = Modifier.padding(start = 72.dp),
        style = VkTvTheme.typography.headline,
        text = text,
        color = VkTvTheme.colors.text.primary
    )
}

@Composable
fun PlaylistsTitle() {
    // Both section titles reuse HeaderListTextView, so they differ only in their string resource.
    HeaderListTextView(stringResource(R.string.tv_author_screen_playlists))
}

@Composable
fun VideosTitle() {
    HeaderListTextView(stringResource(R.string.tv_author_screen_videos))
}
