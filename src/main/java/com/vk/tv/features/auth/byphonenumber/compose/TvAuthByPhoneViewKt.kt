/*
 * Renders a TV login-choice screen with a logo, a title, a description, two cards for phone or QR
 * login, an optional cancel button and a hint. Each click first dispatches an action to the
 * feature from rememberFeature, then calls navigationAction with the matching event. The first
 * card registers its focusRequester in the map from TvFocusMap under AuthByPhoneButtonFocus's
 * target. A LaunchedEffect and the second lifecycle callback both look up that target to move
 * focus there. CardButton draws each card as a focusable, clickable box whose outer border colour
 * follows focus, with an inner rounded card inside it.
 */
@file:JvmName("TvAuthByPhoneViewKt")

package com.vk.tv.features.auth.byphonenumber.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.VkText
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.TvStrings
import com.vk.tv.features.auth.byphonenumber.TvAuthByPhoneAction
import com.vk.tv.features.auth.byphonenumber.TvAuthByPhoneViewModel
import com.vk.tv.features.auth.byphonenumber.TvAuthByPhoneEvent
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.auth.login.presentation.content.LoginHint
import com.vk.tv.presentation.common.compose.clickableSingle
import com.vk.tv.presentation.common.compose.components.VKVideoLogo
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.focus.LocalFocusMap
import com.vk.tv.presentation.common.compose.components.focus.TvFocusMap
import com.vk.tv.presentation.common.compose.components.focus.focusRequester
import com.vk.tv.presentation.common.compose.lifecycle.TvFragmentLifecycleEffect
import com.vk.tv.presentation.common.compose.mvi.TvComposeThemeProvider
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import com.vk.tv.utils.requestFocusWithDelay

import icons.AppIcons
import com.vk.tv.features.auth.byphonenumber.compose.AuthByPhoneButtonFocus

import screenlifecycle.ScreenLifecycle

@Composable
fun TvAuthByPhoneView(
    flowSource: TvLoginFlowSource,
    lifecycle: ScreenLifecycle,
    navigationAction: (TvAuthByPhoneEvent) -> Unit,
) {
    // Everything that reads LocalFocusMap or registers a focusRequester sits inside this provider, so
    // the first card's key and the lookups below resolve against the same map.
    TvFocusMap {
        // The feature is built from a factory that takes flowSource. Its state is collected as
        // Compose state, so a change in state.isCancelButtonVisible recomposes this screen and
        // shows or drops the cancel button.
        val feature = rememberFeature(TvAuthByPhoneViewModel.ViewModelFactory(flowSource))
        val state by feature.state.collectAsState()
        TvComposeThemeProvider.Theme {
            val focusMap = LocalFocusMap.current
            // remember keeps one object identity across recompositions of this composition. Every
            // delayed focus request from the lifecycle effect is passed this same object.
            val requestFocusToken = remember { Any() }
            // The second callback moves focus back to the first login variant card.
            TvFragmentLifecycleEffect(
                {},
                { AuthByPhoneButtonFocus.getFocusTarget().requestFocusWithDelay(focusMap, requestFocusToken) },
                lifecycle,
            )
            // The box fills the screen and centres the 450 dp column both ways.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier.width(450.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    VKVideoLogo(
                        modifier = Modifier
                            .testTag("vkVideoLogoImage")
                            .padding(bottom = 20.dp),
                    )

                    VkText(
                        text = stringResource(TvStrings.loginAccountTitle),
                        modifier = Modifier
                            .testTag("loginAccountTitle")
                            .padding(bottom = 12.dp),
                        color = VkTvTheme.colors.text.primary,
                        textAlign = TextAlign.Center,
                        style = VkTvTheme.typography.headline,
                    )

                    VkText(
                        text = stringResource(TvStrings.loginAccountDescription),
                        modifier = Modifier
                            .testTag("loginAccountDescription")
                            .padding(bottom = 25.dp),
                        color = VkTvTheme.colors.text.primary,
                        textAlign = TextAlign.Center,
                        style = VkTvTheme.typography.body,
                    )

                    // focusGroup groups the two focusable cards, so focus traversal handles them
                    // together before it leaves the row.
                    Row(
                        modifier = Modifier
                            .testTag("rowVariantsLoginButton")
                            .focusGroup(),
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                    ) {
                        // Inside onClick the dispatch runs before navigationAction. The feature
                        // sees OnClickByPhone before the enter-phone screen is requested.
                        CardButton(
                            text = stringResource(TvStrings.firstLoginVariant),
                            painter = AppIcons.loginVariantPrimary,
                            onClick = {
                                feature.dispatch(TvAuthByPhoneAction.OnClickByPhone)
                                navigationAction(TvAuthByPhoneEvent.OpenEnterPhoneNumberScreen)
                            },
                            modifier = Modifier.focusRequester(AuthByPhoneButtonFocus.getFocusTarget()),
                        )
                        // This card has no focusRequester, so neither the initial focus nor the
                        // lifecycle focus restore can target it. Both go to the first card.
                        CardButton(
                            text = stringResource(TvStrings.secondLoginVariant),
                            painter = AppIcons.loginVariantSecondary,
                            onClick = {
                                feature.dispatch(TvAuthByPhoneAction.OnClickByQrCode)
                                navigationAction(TvAuthByPhoneEvent.OpenAuthByQrScreen)
                            },
                        )
                    }

                    // While the flag is false the button is not composed at all. It then takes no
                    // space and cannot receive focus.
                    if (state.isCancelButtonVisible) {
                        TvButton(
                            onClick = {
                                feature.dispatch(TvAuthByPhoneAction.OnClickCancel)
                                navigationAction(TvAuthByPhoneEvent.Exit)
                            },
                            modifier = Modifier
                                .testTag("cancelButton")
                                .padding(top = 24.dp),
                            text = stringResource(TvStrings.cancel),
                        )
                    }

                    // The hint is composed last in the column, below the row and below the cancel
                    // button when it is shown.
                    LoginHint(
                        stringResource(TvStrings.loginHintTitle),
                        stringResource(TvStrings.loginHintDescription),
                    )

                    // Because the key is Unit, this effect runs once when it enters composition
                    // and not again on recomposition. If the map has no requester for the target,
                    // the ?. call does nothing and no card gets initial focus.
                    LaunchedEffect(Unit) {
                        focusMap.findRequester(AuthByPhoneButtonFocus.getFocusTarget())?.requestFocus()
                    }
                }
            }
        }
    }
}

/**
 * Draws one login card of fixed size. The caller's modifier comes first in the chain, so a
 * focusRequester passed in, as for the first card, applies to this focusable card.
 */
@Composable
private fun CardButton(
    text: String,
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the same interaction source across recompositions. clickableSingle reports
    // into it, and isFocused reads from it, so the border colour follows that source's focus
    // state.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The Int and Double literals are turned into dp with the .dp extension where they are used.
    // The outer shape has 15 dp corners and a 3 dp border.
    val cardRoundedDp = 15
    val focusBorderSizeDp = 3.0
    // isFocused comes from the same interaction source passed to clickableSingle, so the border
    // switches to the focus colour only when that source reports focus.
    val borderColor = if (isFocused) VkTvTheme.colors.focus.border else VkTvTheme.colors.stroke.primary
    val cardWidthDp = 207.5
    val cardHeightDp = 170.0
    // Modifier order matters: the outer border is drawn, then the size is fixed at 207.5 by 170
    // dp, then clicks go through clickableSingle, and focusable makes the box a focus target that
    // reports into the interaction source.
    Box(
        modifier = modifier
            .border(focusBorderSizeDp.dp, borderColor, RoundedCornerShape(cardRoundedDp.dp))
            .size(width = cardWidthDp.dp, height = cardHeightDp.dp)
            .clickableSingle(interactionSource = interactionSource, onClickWithDelay = onClick)
            .focusable(enabled = true),
    ) {
        // The inner radius of 12 dp is the outer 15 dp minus the 3 dp padding, so the inner
        // corners line up inside the outer ones.
        val cornerRadiusDp = 12.0

        // Padding by the border width moves the inner card inside the outer border. For example,
        // 207.5 − 2·3 = 201.5 dp wide and 170 − 2·3 = 164 dp tall. The inner card's own border is
        // always the card colour, not the focus colour.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .padding(focusBorderSizeDp.dp)
                .border(focusBorderSizeDp.dp, VkTvTheme.colors.card.border, RoundedCornerShape(cornerRadiusDp.dp))
                .background(VkTvTheme.colors.card.background, RoundedCornerShape(cornerRadiusDp.dp)),
        ) {
            // The column fills the inner card and centres the icon and title on both axes.
            Column(
                modifier = Modifier
                    .testTag("buttonLoginVariant")
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val iconSizeDp = 49.0
                val iconBottomPaddingDp = 16.0

                // contentDescription is null, so the icon is treated as decorative and the title
                // below carries the label. Padding comes before size, so the 16 dp gap is added
                // outside the 49 dp icon, taking 65 dp of height in all.
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("buttonLoginVariantIcon")
                        .padding(bottom = iconBottomPaddingDp.dp)
                        .size(iconSizeDp.dp),
                    tint = VkTvTheme.colors.icon.primary,
                )

                // With 21 dp on each side, the title gets about 201.5 − 42 = 159.5 dp of width
                // before it wraps, less any space taken by the inner border.
                val textHorizontalPaddingDp = 21.0
                VkText(
                    text = text,
                    modifier = Modifier
                        .testTag("buttonLoginVariantTitle")
                        .padding(horizontal = textHorizontalPaddingDp.dp),
                    color = VkTvTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    style = VkTvTheme.typography.title,
                )
            }
        }
    }
}
