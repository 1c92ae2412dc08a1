/*
 * Draws a TV QR-code sign-in screen in Compose, with its layout and texts chosen by
 * TvLoginScreenType. TvLoginContent is the public entry point. It places a back button outside a
 * centred column that holds the logo, title, subtitle, QR code, short link, an optional cancel
 * button and, for LoginOld, a two-line recommendation warning. A null bitmap or an empty short
 * link shows shimmer placeholders, so one function covers both the loading and the ready states.
 * User input leaves only through onAction as TvLoginAction values. The private Dp helpers at the
 * end give LoginOld its own value and one shared value to the other three types.
 */
package com.vk.tv.features.auth.login.presentation.content

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.VkText
import androidx.compose.ui.graphics.asImageBitmap
import com.vk.tv.R
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.auth.login.presentation.TvLoginScreenType
import com.vk.tv.features.auth.login.presentation.TvLoginAction
import com.vk.tv.features.player.presentation.components.icon.TvBackIcon
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.VKVideoLogo
import com.vk.tv.presentation.common.compose.components.shimmer.shimmer
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Emits BackAction on click and has no other outputs; the caller supplies its position and focus
 * requester through modifier.
 */
@Composable
private fun BackButton(onAction: (TvLoginAction) -> Unit, modifier: Modifier = Modifier) {
    // The same interaction source drives both the click handler and the icon's focused look, so
    // the icon reflects focus and presses on this box.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()

    Box(modifier = modifier) {
        // Pressed counts as focused here, so a press on a box that has not yet gained focus still
        // shows the highlighted icon.
        TvBackIcon(
            focused = isFocused || isPressed,
            modifier = Modifier.clickableSingle(interactionSource = interactionSource) {
                onAction(TvLoginAction.BackAction)
            }
        )
    }
}

/**
 * Padding comes before size, so the padding sits outside the square. For LoginNew that is 25dp
 * above, a 185dp square and 12dp below, 222dp tall in total; for LoginOld it is 24 + 156 + 24.
 * Clipping before background lets both backgrounds take the 24dp rounded corners.
 */
@Composable
private fun QrView(bitmap: Bitmap?, type: TvLoginScreenType) {
    val shapeModifier = Modifier
        .padding(top = tvQrTop(type), bottom = qrBottom(type))
        .size(qrSize(type))
        .clip(RoundedCornerShape(24.dp))

    // Shimmer placeholder until the QR bitmap is ready
    val backgroundModifier = if (bitmap == null) {
        shapeModifier
            .shimmer()
            .background(color = VkTvTheme.colors.background.secondary)
    } else {
        // White backing shows as a margin around the code, because the image is inset from the box
        // edges.
        shapeModifier.background(color = Color.White)
    }

    Box(modifier = backgroundModifier.testTag("authLoginByQrCode")) {
        if (bitmap != null) {
            // The image fills the box and is then inset 11dp per side, so a 185dp box draws a
            // 163dp code; it has no content description.
            Image(
                modifier = Modifier
                    .matchParentSize()
                    .padding(11.dp),
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
            )
        }
    }
}

/**
 * Shows a caption plus the URL when shortUrl reports isNotEmpty; otherwise shows a single 110x15dp
 * shimmer bar in their place.
 */
@Composable
private fun ShortLinkView(shortUrl: TvUrl, type: TvLoginScreenType) {
    if (shortUrl.isNotEmpty) {
        Column(
            modifier = Modifier.width(250.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VkText(
                text = when (type) {
                    // LoginNew and Approval share one caption and its styles; LoginOld and
                    // Registration each have their own caption, and those two share the smaller
                    // styles.
                    TvLoginScreenType.LoginNew,
                    TvLoginScreenType.Approval -> stringResource(R.string.auth_qr_short_link_caption)

                    TvLoginScreenType.LoginOld -> stringResource(R.string.auth_qr_short_link_caption_login_old)
                    TvLoginScreenType.Registration -> stringResource(R.string.auth_qr_short_link_caption_registration)
                },
                color = VkTvTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = when (type) {
                    TvLoginScreenType.LoginNew,
                    TvLoginScreenType.Approval -> VkTvTheme.typography.bodyLarge

                    TvLoginScreenType.LoginOld -> VkTvTheme.typography.body
                    TvLoginScreenType.Registration -> VkTvTheme.typography.body
                }
            )

            // Gap between caption and URL is 10dp, or 4dp for LoginOld.
            Spacer(modifier = Modifier.height(spacerHeight(type)))

            VkText(
                modifier = Modifier.testTag("shortLink"),
                text = shortUrl.url,
                color = VkTvTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = when (type) {
                    TvLoginScreenType.LoginNew,
                    TvLoginScreenType.Approval -> VkTvTheme.typography.body

                    TvLoginScreenType.LoginOld -> VkTvTheme.typography.label
                    TvLoginScreenType.Registration -> VkTvTheme.typography.label
                }
            )
        }
    } else {
        // The placeholder's top offset differs per type; Registration pushes it furthest down, at
        // 46dp.
        val shimmerTopPadding = when (type) {
            TvLoginScreenType.LoginNew -> 28.dp
            TvLoginScreenType.LoginOld -> 24.dp
            TvLoginScreenType.Registration -> 46.dp
            TvLoginScreenType.Approval -> 28.dp
        }
        Column {
            Box(
                modifier = Modifier
                    .padding(top = shimmerTopPadding)
                    .size(width = 110.dp, height = 15.dp)
                    .shimmer()
                    .background(
                        color = VkTvTheme.colors.background.secondary,
                        shape = RoundedCornerShape(4.dp),
                    )
            )
        }
    }
}

/**
 * While loading, the whole chain, with its fixed 300x36dp size, shimmer and background, is kept by
 * takeIf. When not loading, takeIf yields null and the elvis falls back to the top padding alone.
 * Both branches use the same top padding, so the button appears at the same height where the
 * placeholder was.
 */
@Composable
private fun CancelButtonView(type: TvLoginScreenType, isLoading: Boolean, onAction: (TvLoginAction) -> Unit) {
    val focusRequester = remember { FocusRequester() }

    // While loading, the button area is shown as a shimmer placeholder
    val modifier = Modifier
        .padding(top = cancelButtonTopPadding(type))
        .size(width = 300.dp, height = 36.dp)
        .shimmer()
        .background(
            color = VkTvTheme.colors.background.secondary,
            shape = RoundedCornerShape(9.dp)
        )
        .takeIf { isLoading }
        ?: Modifier.padding(top = cancelButtonTopPadding(type))

    Box(modifier = modifier) {
        if (!isLoading) {
            TvButton(
                onClick = {
                    onAction(
                        when (type) {
                            // LoginOld sends SubmitAction from this button, even though it carries
                            // the same cancel label; every other type sends CancelAction.
                            TvLoginScreenType.LoginOld -> TvLoginAction.SubmitAction
                            else -> TvLoginAction.CancelAction
                        }
                    )
                },
                modifier = Modifier.testTag("cancelButton"),
                text = stringResource(R.string.auth_qr_cancel),
                focusRequester = focusRequester,
            )

            // The effect sits inside the !isLoading branch, so it starts each time the button
            // enters composition, including when loading ends. It runs after composition, when
            // focusRequester is already attached to the button.
            LaunchedEffect(Unit) {
                focusRequester.requestFocus()
            }
        }
    }
}

/**
 * LoginOld gets no top padding, since that type shows no logo above the title; the other types get
 * 18dp.
 */
@Composable
private fun AuthTitle(type: TvLoginScreenType) {
    VkText(
        text = when (type) {
            TvLoginScreenType.LoginNew -> stringResource(R.string.auth_qr_title_login_new)
            TvLoginScreenType.LoginOld -> stringResource(R.string.auth_qr_title_login_old)
            TvLoginScreenType.Registration -> stringResource(R.string.auth_qr_title_registration)
            TvLoginScreenType.Approval -> stringResource(R.string.auth_qr_title_approval)
        },
        modifier = Modifier
            .testTag("authLoginByQrCodeTitle")
            .padding(
                top = if (type != TvLoginScreenType.LoginOld) 18.dp else 0.dp,
            ),
        color = VkTvTheme.colors.text.secondary,
        textAlign = TextAlign.Center,
        style = VkTvTheme.typography.title,
    )
}

@Composable
private fun AuthSubtitle(type: TvLoginScreenType) {
    VkText(
        text = when (type) {
            TvLoginScreenType.LoginNew -> stringResource(R.string.auth_qr_subtitle_login_new)
            TvLoginScreenType.LoginOld -> stringResource(R.string.auth_qr_subtitle_login_old)
            TvLoginScreenType.Registration -> stringResource(R.string.auth_qr_subtitle_registration)
            TvLoginScreenType.Approval -> stringResource(R.string.auth_qr_subtitle_approval)
        },
        modifier = Modifier
            .testTag("authLoginByQrCodeSubtitle")
            .padding(top = 12.dp),
        color = VkTvTheme.colors.text.primary,
        textAlign = TextAlign.Center,
        style = VkTvTheme.typography.subtitle,
    )
}

/**
 * Public, so other screens can reuse it: two centred caption lines in a 500dp column, 4dp apart,
 * the first in primary colour and the second in secondary.
 */
@Composable
fun RecommendationWarningView(
    firstLineText: String,
    secondLineText: String,
) {
    Column(
        modifier = Modifier
            .padding(top = 24.dp)
            .width(500.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VkText(
            modifier = Modifier.testTag("recommendationWarningTitle"),
            text = firstLineText,
            color = VkTvTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = VkTvTheme.typography.caption
        )

        Spacer(modifier = Modifier.height(4.dp))

        VkText(
            modifier = Modifier.testTag("recommendationWarningSubtitle"),
            text = secondLineText,
            color = VkTvTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = VkTvTheme.typography.caption
        )
    }
}

/**
 * Composes the whole screen for one type; the caller owns all state and receives every user action
 * through onAction.
 */
@Composable
fun TvLoginContent(
    bitmapQr: Bitmap?,
    shortUrl: TvUrl,
    onAction: (TvLoginAction) -> Unit,
    isCancelButtonVisible: Boolean,
    type: TvLoginScreenType,
) {
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so it runs once when the screen enters composition, using the values seen at
    // that moment; later changes to bitmapQr or isCancelButtonVisible do not run it again.
    // Example: LoginNew, cancel hidden and the bitmap already loaded focuses the back button, but
    // a null bitmap at first composition requests nothing here. The LoginOld check matters because
    // the back button, which holds the requester, is only composed for other types, and requesting
    // focus through an unattached requester fails.
    LaunchedEffect(Unit) {
        val isQrInTitleActive = type == TvLoginScreenType.LoginOld
        if (!isQrInTitleActive && !isCancelButtonVisible && bitmapQr != null) {
            focusRequester.requestFocus()
        }
    }

    // Drawn as a sibling of the column, not inside it, and offset 75dp from the start and 15dp
    // from the top.
    if (type != TvLoginScreenType.LoginOld) {
        BackButton(
            onAction = onAction,
            modifier = Modifier
                .testTag("backButton")
                .padding(start = 75.dp, top = 15.dp)
                .focusRequester(focusRequester),
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .width(450.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (type != TvLoginScreenType.LoginOld) {
            VKVideoLogo(
                modifier = Modifier.testTag("vkVideoLogo")
            )
        }
        AuthTitle(type)
        AuthSubtitle(type)

        QrView(bitmapQr, type)
        ShortLinkView(shortUrl, type)

        // LoginOld always shows the cancel button; other types follow isCancelButtonVisible.
        if (shouldShowCancelButton(isCancelButtonVisible, type)) {
            // A null QR bitmap counts as loading, so the button stays a shimmer placeholder until
            // the code arrives.
            CancelButtonView(type, bitmapQr == null, onAction)
        }

        if (type == TvLoginScreenType.LoginOld) {
            RecommendationWarningView(
                firstLineText = stringResource(R.string.auth_qr_recommendation_warning_title),
                secondLineText = stringResource(R.string.auth_qr_recommendation_warning_subtitle)
            )
        }
    }
}

/**
 * Space above the cancel button or its placeholder: 25dp, or 24dp for LoginOld.
 */
private fun cancelButtonTopPadding(type: TvLoginScreenType): Dp = when (type) {
    TvLoginScreenType.LoginNew,
    TvLoginScreenType.Registration,
    TvLoginScreenType.Approval -> 25.dp

    TvLoginScreenType.LoginOld -> 24.dp
}

/**
 * Space under the QR box, which LoginOld doubles from 12dp to 24dp.
 */
private fun qrBottom(type: TvLoginScreenType): Dp = when (type) {
    TvLoginScreenType.LoginNew,
    TvLoginScreenType.Registration,
    TvLoginScreenType.Approval -> 12.dp

    TvLoginScreenType.LoginOld -> 24.dp
}

/**
 * Used only by ShortLinkView between its caption and URL.
 */
private fun spacerHeight(type: TvLoginScreenType): Dp = when (type) {
    TvLoginScreenType.LoginNew,
    TvLoginScreenType.Registration,
    TvLoginScreenType.Approval -> 10.dp

    TvLoginScreenType.LoginOld -> 4.dp
}

/**
 * Side of the square QR box; the image inside is this minus 22dp.
 */
private fun qrSize(type: TvLoginScreenType): Dp = when (type) {
    TvLoginScreenType.LoginNew,
    TvLoginScreenType.Registration,
    TvLoginScreenType.Approval -> 185.dp

    TvLoginScreenType.LoginOld -> 156.dp
}

/**
 * Space above the QR box; it matches cancelButtonTopPadding for every type.
 */
private fun tvQrTop(type: TvLoginScreenType): Dp = when (type) {
    TvLoginScreenType.LoginNew,
    TvLoginScreenType.Registration,
    TvLoginScreenType.Approval -> 25.dp

    TvLoginScreenType.LoginOld -> 24.dp
}

/**
 * LoginOld has no back button, so forcing this button on gives that type a control that can take
 * focus and send SubmitAction.
 */
private fun shouldShowCancelButton(isCancelButtonVisible: Boolean, type: TvLoginScreenType): Boolean =
    isCancelButtonVisible || type == TvLoginScreenType.LoginOld
