package com.vk.tv.features.auth.profile.presentation.content

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.features.auth.profile.pincode.presentation.PincodeMode
import com.vk.tv.features.auth.profile.pincode.presentation.TvPincodeSideSheet
import com.vk.tv.features.auth.profile.presentation.ProfileAction
import com.vk.tv.features.auth.profile.presentation.ProfileResult
import com.vk.tv.features.auth.profile.presentation.TvProfileEffect
import com.vk.tv.features.auth.profile.presentation.TvProfileFeature
import com.vk.tv.features.auth.profile.presentation.TvProfileState.ProfileSheet
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvLoaderIndicator

/**
 * The profile picker on the built [TvProfileFeature]: one button per account of the session,
 * the pin-code sheet while the feature asks for it and [isSheetShown] allows it, back through the
 * feature. The feature's results reach [onEffect]; [lifecycle] (the screen's) is passed on
 * as OnResume/OnPause. [isSubbrandEnabled] is the fragment's subbrand flag; the tree holds no
 * subbrand asset, so the picker looks the same either way.
 */
@Composable
fun TvProfileScreen(
    onEffect: (TvProfileEffect) -> Unit,
    lifecycle: Lifecycle,
    isSheetShown: Boolean,
    @Suppress("UNUSED_PARAMETER") isSubbrandEnabled: Boolean,
) {
    val feature = rememberFeature(factory = TvProfileFeature, saveOnDispose = false)
    val state by feature.state.collectAsState()
    val currentOnEffect by rememberUpdatedState(onEffect)

    BackHandler { feature.dispatch(ProfileAction.GoBack) }

    LaunchedEffect(feature) {
        feature.eventFlow.collect { result ->
            currentOnEffect(
                when (result) {
                    ProfileResult.OpenKidsModeOnboarding -> TvProfileEffect.OpenKidProfileOnboarding
                    is ProfileResult.OpenCreateChildProfile -> TvProfileEffect.OpenCreateChildProfile(result.createProfileUrl)
                    is ProfileResult.GoBack -> TvProfileEffect.ProfileChanged(result.accountChanged)
                },
            )
        }
    }

    DisposableEffect(lifecycle, feature) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> feature.dispatch(ProfileAction.OnResume)
                Lifecycle.Event.ON_PAUSE -> feature.dispatch(ProfileAction.OnPause)
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (state.isLoading) {
            TvLoaderIndicator()
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                state.accounts.orEmpty().forEach { account ->
                    TvButton(
                        onClick = { feature.dispatch(ProfileAction.SelectAccount(account)) },
                        text = "${account.firstName} ${account.lastName}".trim(),
                    )
                }
            }
        }
        if (isSheetShown && state.currentSheet == ProfileSheet.Pincode) {
            TvPincodeSideSheet(
                onSheetClosed = { feature.dispatch(ProfileAction.ClosePincode) },
                onPincodeOperationCompleted = { feature.dispatch(ProfileAction.PincodeActionCompleted) },
                mode = if (state.hasChildModePincode) PincodeMode.CHECK else PincodeMode.SETUP,
                relatedUserUrls = state.relatedUserUrls,
            )
        }
    }
}
