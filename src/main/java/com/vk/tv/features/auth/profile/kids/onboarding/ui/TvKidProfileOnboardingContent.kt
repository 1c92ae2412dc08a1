/*
 * Draws the kid-profile onboarding screen for TV. A feature from rememberFeature holds the state
 * and receives every user action. The composables here draw a background, a back icon, the
 * onboarding text with an image, and a setup button. Clicks are sent to the feature as actions,
 * and its state decides whether the pincode setup side sheet and the kid-mode enable flow are
 * shown. Effects from the feature's events flow go straight to the caller's onNavEvent.
 */
package com.vk.tv.features.auth.profile.kids.onboarding.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.Text
import com.vk.core.compose.component.VkImage
import com.vk.core.compose.image.content.ImageContent
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.TvStrings
import com.vk.tv.features.auth.profile.kids.enable.ui.TvKidModeEnableOrCreateSource
import com.vk.tv.features.auth.profile.kids.enable.ui.TvKidModeToggleOrCreateContent
import com.vk.tv.features.auth.profile.kids.onboarding.OnboardingEffect
import com.vk.tv.features.auth.profile.kids.onboarding.OnboardingAction as TvKidProfileOnboardingAction
import com.vk.tv.features.auth.profile.kids.onboarding.TvKidProfileOnboardingFeature
import com.vk.tv.features.auth.profile.kids.onboarding.TvKidProfileOnboardingState
import com.vk.tv.features.auth.profile.kids.ui.compose.KidsBackground as TvKidsBackground
import com.vk.tv.features.auth.profile.pincode.presentation.PincodeMode
import com.vk.tv.features.auth.profile.pincode.presentation.TvPincodeSideSheet
import com.vk.tv.features.player.presentation.components.icon.TvBackIcon
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.mvi.TvComposeThemeProvider
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

import icons.TvIcons

/**
 * The caller gets navigation in two ways: effects collected from the feature, and a Reload sent
 * when the kid-mode enable content reports navigation. The modifier parameter is accepted, but the
 * layout below does not use it.
 */
@Suppress("FunctionName")
@Composable
internal fun TvKidProfileOnboardingContent(
    onNavEvent: (OnboardingEffect) -> Unit,
    modifier: Modifier = Modifier,
) {
    val feature: TvKidProfileOnboardingFeature = rememberFeature(TvKidProfileOnboardingFeature.FeatureFactory)
    // Delegating to collectAsState recomposes this screen on every new feature state, so each read
    // of state sees the current value.
    val state by feature.state.collectAsState()

    TvComposeThemeProvider.Theme {
        TvKidsBackground()
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // Header is the first child of the Box, so the pincode sheet and the enable content,
            // which come later, are drawn above it.
            Header(state, feature::dispatch)

            // remember keeps one FocusRequester across recompositions, so the setup button and the
            // focus effect below share the same instance.
            val setupPinButtonFocusRequester = remember { FocusRequester() }
            KidModeOnboardingContent(
                setupPinButtonFocusRequester = setupPinButtonFocusRequester,
                sendAction = feature::dispatch,
            )

            // Closing the sheet sends PincodeSheetClosed and finishing setup sends PincodeSet. The
            // feature's reduction of these actions decides whether the sheet is hidden.
            if (state.isPincodeSheetVisible) {
                TvPincodeSideSheet(
                    onSheetClosed = { feature.dispatch(TvKidProfileOnboardingAction.PincodeSheetClosed) },
                    onPincodeOperationCompleted = { feature.dispatch(TvKidProfileOnboardingAction.PincodeSet) },
                    mode = PincodeMode.SETUP,
                    relatedUserUrls = null,
                )
            }

            // Any navigation event from the enable content is ignored, and the caller always
            // receives OnboardingEffect.Reload instead.
            if (state.enableKidModeInProgress) {
                TvKidModeToggleOrCreateContent(
                    source = TvKidModeEnableOrCreateSource.KIDS_ONBOARDING,
                    onNavEvent = {
                        onNavEvent(OnboardingEffect.Reload)
                    },
                )
            }

            // The key is the sheet's visibility, so this effect runs on first composition and
            // again on each change. For example, when the screen opens with the sheet hidden, and
            // again after the sheet closes, focus moves to the setup button.
            LaunchedEffect(state.isPincodeSheetVisible) {
                if (!state.isPincodeSheetVisible) {
                    setupPinButtonFocusRequester.requestFocus()
                }
            }
        }
    }

    // Keyed on Unit, collection starts once and lasts while this composable stays in composition.
    // It is cancelled when the composable leaves.
    LaunchedEffect(Unit) {
        feature.events.collect { event -> onNavEvent(event) }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Suppress("FunctionName")
@Composable
private fun KidModeOnboardingContent(
    setupPinButtonFocusRequester: FocusRequester,
    sendAction: (TvKidProfileOnboardingAction) -> Unit,
) {
    // The button is 232.5 by 36 dp, and the gap above the image is 40 dp.
    val buttonMinWidth = 232.5f
    val paddingTop = 40
    // This value is both the image size and the hint's maximum width, so the hint is never wider
    // than the image.
    val imageOffsetFromCenter = 145.5f
    val buttonSize = DpSize(buttonMinWidth.dp, 36.dp)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(TvStrings.kid_profile_onboarding_title),
            color = VkTvTheme.colors.text.primary,
            style = VkTvTheme.typography.title,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(TvStrings.kid_profile_onboarding_description),
            color = VkTvTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = VkTvTheme.typography.body,
        )
        Spacer(Modifier.height(paddingTop.dp))
        VkImage(
            content = ImageContent(painterResource(TvIcons.kidsOnboarding)),
            size = imageOffsetFromCenter.dp,
            modifier = Modifier.padding(4.5.dp),
        )
        // The hint is cut to one line with an ellipsis, and invisibleToUser hides it from
        // accessibility services.
        Text(
            text = stringResource(TvStrings.kid_profile_onboarding_hint),
            modifier = Modifier
                .widthIn(max = imageOffsetFromCenter.dp)
                .semantics { invisibleToUser() },
            color = VkTvTheme.colors.text.secondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = VkTvTheme.typography.caption,
        )
        Spacer(Modifier.height(45.dp))
        // Pressing the button sends SetupPin. Through focusRequester, this button is where focus
        // lands whenever the sheet is hidden.
        TvButton(
            onClick = { sendAction(TvKidProfileOnboardingAction.SetupPin) },
            text = stringResource(TvStrings.kid_profile_onboarding_enable),
            buttonSize = buttonSize,
            focusRequester = setupPinButtonFocusRequester,
        )
    }
}

@Composable
private fun BoxScope.Header(
    state: TvKidProfileOnboardingState,
    dispatchAction: (TvKidProfileOnboardingAction) -> Unit,
) {
    // While the sheet is visible the back icon is not composed, so it cannot take focus or clicks
    // behind the sheet.
    if (!state.isPincodeSheetVisible) {
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = 75.dp,
                    top = 15.dp,
                ),
        ) {
            // The focus state of this source drives the button's focused look. Passing null as the
            // indication turns off the default click highlight.
            val interactionSource = remember { MutableInteractionSource() }
            // Despite the name, this value is true while the icon is focused. Each focus change
            // recomposes TvBackIcon.
            val isHovered by interactionSource.collectIsFocusedAsState()

            // Clicking the icon sends CloseScreen. Closing itself is left to the feature and the
            // effects it emits.
            TvBackIcon(
                focused = isHovered,
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { dispatchAction(TvKidProfileOnboardingAction.CloseScreen) },
                ),
            )
        }
    }
}
