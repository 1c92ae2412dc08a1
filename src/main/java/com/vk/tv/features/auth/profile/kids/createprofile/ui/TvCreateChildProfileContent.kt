/*
 * Draws the TV screen that asks the user to scan a QR code to create a child profile. The public
 * composable gets a feature from rememberFeature, built by a factory that receives the incoming
 * URL, and observes the feature's state. It then draws the kids background, a back button and a
 * centered column of text around the QR code. The back button only dispatches CloseScreen to the
 * feature, and the resulting navigation returns through feature.navigation to the onNavEvent
 * callback. Both the QR image and the link shown under it read qrUrl from state, not the raw
 * parameter.
 */
package com.vk.tv.features.auth.profile.kids.createprofile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.vk.core.compose.component.Text
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.TvStrings
import com.vk.tv.features.auth.profile.kids.createprofile.CreateProfileAction
import com.vk.tv.features.auth.profile.kids.createprofile.TvCreateChildProfileFeature
import com.vk.tv.features.auth.profile.kids.createprofile.CreateChildProfileState
import com.vk.tv.features.auth.profile.kids.createprofile.CreateProfileEffect
import com.vk.tv.features.auth.profile.kids.ui.compose.KidsBackground
import com.vk.tv.features.player.presentation.components.icon.TvBackIcon
import com.vk.tv.presentation.common.compose.components.TvQrCode
import com.vk.tv.presentation.common.compose.mvi.TvComposeThemeProvider
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

@Composable
internal fun TvCreateChildProfileContent(
    createChildProfileUrl: String,
    onNavEvent: (CreateProfileEffect) -> Unit,
) {
    // The URL reaches the feature only through this factory, so what ends up in state.qrUrl is
    // decided by the feature.
    val feature: TvCreateChildProfileFeature = rememberFeature(
        TvCreateChildProfileFeature.Factory(createChildProfileUrl)
    )
    // Each new state emission recomposes Content with the updated qrUrl.
    val state by feature.state.collectAsState()

    TvComposeThemeProvider.Theme {
        KidsBackground()
        Box(contentAlignment = Alignment.Center) {
            // Header aligns itself TopStart inside this Box, so it overlays the centered Content
            // instead of pushing it down.
            Header {
                feature.dispatch(it)
            }

            Content(state = state)
        }
    }

    // Forward navigation events to the caller.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collection starts once when the screen enters composition and is
        // cancelled when it leaves.
        feature.navigation.collect {
            onNavEvent(it)
        }
    }
}

@Composable
private fun BoxScope.Header(
    dispatchAction: (CreateProfileAction) -> Unit,
) = Box(
    modifier = Modifier
        .align(Alignment.TopStart)
        .padding(start = 75.dp, top = 15.dp),
) {
    // The same source is handed to clickable and to collectIsFocusedAsState, so the icon's focused
    // look follows the focus state of the clickable element.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    TvBackIcon(
        isFocused,
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ){
                // A click never navigates directly; the feature receives the action and answers on
                // its navigation flow.
                dispatchAction(CreateProfileAction.CloseScreen)
            }
    )
}

@Composable
private fun Content(
    state: CreateChildProfileState,
) = Column(
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    Text(
        text = stringResource(TvStrings.create_profile),
        style = VkTvTheme.typography.title,
        color = VkTvTheme.colors.text.primary,
    )

    Spacer(modifier = Modifier.size(12.dp))

    Text(
        text = stringResource(TvStrings.enter_scan_to_create_child_profile),
        style = VkTvTheme.typography.body,
        color = VkTvTheme.colors.text.primary,
        textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.size(30.dp))

    QrView(qrUrl = state.qrUrl)

    Spacer(modifier = Modifier.size(25.dp))

    Text(
        text = stringResource(TvStrings.no_qr_code),
        style = VkTvTheme.typography.body,
        color = VkTvTheme.colors.text.primary,
        textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.size(6.dp))

    // Shows the same string that is encoded in the QR code, so a user who cannot scan it can read
    // the link instead.
    Text(
        text = state.qrUrl,
        style = VkTvTheme.typography.subtitle,
        color = VkTvTheme.colors.text.primary,
        textAlign = TextAlign.Center,
    )
}

/**
 * A white tile of 195 dp with 24 dp rounded corners; the 11 dp padding on each side leaves 173 dp
 * for the code itself.
 */
@Composable
private fun QrView(
    qrUrl: String,
) = Box(
    modifier = Modifier
        .size(195.dp)
        .clip(RoundedCornerShape(24.dp))
        .background(color = Color.White),
) {
    TvQrCode(
        url = qrUrl,
        modifier = Modifier
            .matchParentSize()
            .padding(11.dp),
    )
}
