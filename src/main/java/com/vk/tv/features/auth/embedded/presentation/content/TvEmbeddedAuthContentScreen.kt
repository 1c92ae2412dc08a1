/*
 * Binds the QR sign-in feature to the shared login layout. The feature's state drives the QR
 * bitmap and the short link, its effects are forwarded to the caller, and the layout's actions are
 * turned back into feature calls.
 */
package com.vk.tv.features.auth.embedded.presentation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.vk.media.qrcode.QRCodeGenerate
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthAction
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthEffect
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthFeature
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthState
import com.vk.tv.features.auth.login.presentation.TvLoginAction
import com.vk.tv.features.auth.login.presentation.TvLoginScreenType
import com.vk.tv.features.auth.login.presentation.content.TvLoginContent

/**
 * The QR sign-in screen: starts the QR polling, shows the code with its short link, and hands the
 * feature's effects to [onEvent]. Back goes through the feature, which answers with GoBack.
 */
@Composable
fun TvEmbeddedAuthContent(
    displayType: TvEmbeddedAuthContentDisplayType,
    onEvent: (TvEmbeddedAuthEffect) -> Unit,
) {
    val feature = rememberFeature(TvEmbeddedAuthFeature.Factory(displayType))
    val state by feature.state.collectAsState()
    val context = LocalContext.current
    // LoadQr is dispatched before collecting, because collect suspends for as long as the effect
    // runs and no code after it would execute.
    LaunchedEffect(feature) {
        feature.dispatch(TvEmbeddedAuthAction.LoadQr)
        feature.effects.collect { onEvent(it) }
    }
    val loaded = state as? TvEmbeddedAuthState.Loaded
    // The QR bitmap is rebuilt only when the QR URL changes, not on every state emission; outside
    // Loaded it is null.
    val bitmap = remember(loaded?.qrUrl) {
        loaded?.let { QRCodeGenerate.generate(context, it.qrUrl.url, 512, null, true) }
    }
    // Until a code is loaded, the layout gets no bitmap and an empty short link.
    TvLoginContent(
        bitmapQr = bitmap,
        shortUrl = loaded?.shortUrl ?: TvUrl(""),
        onAction = { action ->
            when (action) {
                TvLoginAction.RetryAction -> feature.restartAuth()
                // Back and Cancel are handled alike; any other login action is ignored here.
                TvLoginAction.BackAction, TvLoginAction.CancelAction -> feature.dispatch(TvEmbeddedAuthAction.GoBack)
                else -> Unit
            }
        },
        isCancelButtonVisible = false,
        type = TvLoginScreenType.LoginNew,
    )
}
