/*
 * Renders one TV profile tile: a clickable round avatar, a one-line name below it and an optional
 * button slot under the name. Focus is tracked at two levels. The avatar's own interaction source
 * drives its border and the name colour. The column's group focus decides whether the button is
 * visible. The picture comes from tvProfileAvatarContent, which prefers the preset icon, then a
 * bundled asset, then a remote image with placeholder and error states.
 */
package com.vk.tv.features.auth.profile.presentation.content.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import com.vk.core.compose.component.avatar
import com.vk.core.compose.image.asset.AssetImageState
import com.vk.core.compose.image.asset.rememberAssetImageState
import com.vk.core.compose.image.content.IconContent
import com.vk.core.compose.image.content.ImageContent
import com.vk.core.compose.image.content.PlaceholderContent
import com.vk.core.compose.image.content.TintedIconContent
import com.vk.core.compose.image.fresco.ImageLoadState
import com.vk.core.compose.image.fresco.rememberUrlPainterWithState
import com.vk.core.compose.theme.VkTheme
import com.vk.tv.R
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.VkIcons

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun TvProfile(
    account: TvAccount,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    button: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // True while focus is anywhere inside the column, including the button, so the button stays
    // visible when focus moves down from the avatar onto it.
    var profileIsFocused by remember { mutableStateOf(false) }

    // hasFocus is read rather than isFocused because focus lands on the column's children, and
    // hasFocus counts a focused descendant.
    Column(
        modifier = Modifier
            .onFocusChanged { focus ->
                profileIsFocused = focus.hasFocus
            }
            .focusGroup()
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(9.5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Passed to clickable below, so isFocused reflects focus on the avatar alone, not on the
        // button.
        val interactionSource = remember { MutableInteractionSource() }

        val isFocused by interactionSource.collectIsFocusedAsState()
        // Preset accounts show a fixed localized name instead of first and last name, and the same
        // text feeds both the label and the accessibility description.
        val textId = if (account.preset != null) {
            stringResource(R.string.profile_preset_name)
        } else {
            "${account.firstName} ${account.lastName}"
        }

        // The resource string is used as a format pattern with the name substituted into it.
        val selectProfileDescription = stringResource(R.string.profile_select_description).format(textId)

        val avatarSize = 145.5.dp

        // Padding is applied whether or not the avatar is focused, so the layout does not jump.
        // The 3 dp border is drawn at the outer edge, and the 4.5 dp padding leaves a 1.5 dp gap
        // between the ring and the image.
        avatar(
            avatar = tvProfileAvatarContent(account, avatarSize),
            size = avatarSize,
            modifier = (if (isFocused) {
                Modifier.border(3.dp, VkTvTheme.colors.text.primary, CircleShape)
            } else {
                Modifier
            })
                .padding(4.5.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = onClick != null,
                ) {
                    // When onClick is null the clickable is disabled, so this lambda only runs
                    // when a handler exists.
                    onClick?.invoke()
                }
                .semantics { contentDescription = selectProfileDescription },
        )

        // Hidden from accessibility because the avatar's description already contains the name.
        // The width is capped at the avatar size, so long names are cut to one ellipsized line.
        VkText(
            text = textId,
            modifier = Modifier
                .widthIn(max = avatarSize)
                .semantics { invisibleToUser() },
            style = VkTvTheme.typography.title,
            color = if (isFocused) VkTvTheme.colors.text.focused else Color(0xFF969A9F),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The button stays in the layout but is transparent while the profile has no focus
        CompositionLocalProvider(LocalContentAlpha provides if (profileIsFocused) 1f else 0f) {
            button?.invoke(this)
        }
    }
}

/**
 * Resolves which image the avatar shows and requests the remote avatar at the tile's pixel size.
 */
@Composable
private fun tvProfileAvatarContent(
    account: TvAccount,
    size: Dp,
): IconContent {
    val density = LocalDensity.current
    // For example, 145.5 dp at density 2.0 gives 291 px; toInt truncates any fraction.
    val targetSize = TvSize.of(with(density) { size.toPx() }.toInt())
    val url = account.avatar.urlForSize(targetSize)
    // This is called before the preset check, and its state is only consulted when no bundled
    // asset exists for the URL.
    val (state, painter) = rememberUrlPainterWithState(uriString = TvUrl(url))

    return if (account.preset != null) {
        ImageContent.of(VkIcons.presetAvatar)
    } else {
        val assetState by rememberAssetImageState(TvUrl(url))
        // The asset lookup takes priority over the remote load: while it is loading a placeholder
        // shows, even if the remote image has already arrived.
        when (val asset = assetState) {
            AssetImageState.Loading -> PlaceholderContent.of()
            is AssetImageState.Loaded -> ImageContent.of(asset.painter)
            is AssetImageState.Missing -> when (state) {
                is ImageLoadState.Loading -> PlaceholderContent.of()
                is ImageLoadState.Error -> TintedIconContent.of(
                    VkIcons.avatarError,
                    VkTheme.colors.icon.secondary,
                )
                else -> ImageContent.of(painter)
            }
        }
    }
}
