/*
 * Shows the splash logo, waits for app startup and a connected state, then fades the logo out and
 * hands over to the app through showAppContent. A single LaunchedEffect waits for startup and
 * pauses one second. It then follows connectionState from the view state that
 * ConnectionStabilityScreen also receives, and shows a loader under the logo while the state is
 * not CONNECTED. Once CONNECTED, it initializes ToggleManager, awaits it, starts the fade and
 * calls showAppContent after the fade time. Compose state flags carry the effect's progress into
 * the drawn layout.
 */
package com.vk.tv.features.splash

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.vk.core.compose.component.CircularLoader
import com.vk.toggle.ToggleManager
import com.vk.tv.features.connection_stability.ConnectionStabilityDetectViewState
import com.vk.tv.features.connection_stability.ConnectionStabilityScreen
import com.vk.tv.features.connection_stability.rememberConnectionStabilityDetectViewState
import com.vk.tv.utils.awaitInitialization
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import resources.Drawables
import startup.awaitStartup
import texts.Strings
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

/**
 * Serves as both the fade tween length and the wait before showAppContent, so the callback fires
 * only after the 300 ms fade has run.
 */
private val hideDelay = 300.toDuration(DurationUnit.MILLISECONDS)
private val startDelay = 1.toDuration(DurationUnit.SECONDS)

@Composable
fun SplashScreenContent(showAppContent: () -> Unit, modifier: Modifier = Modifier) {
    val localConfiguration = LocalConfiguration.current
    val splashScreenState = rememberConnectionStabilityDetectViewState()
    val isLoaderShowed = remember { mutableStateOf(false) }
    val isLogoHiding = remember { mutableStateOf(false) }
    val isTogglesInitialized = remember { mutableStateOf(false) }
    val logoAlpha by animateFloatAsState(
        targetValue = if (isLogoHiding.value) 0f else 1f,
        animationSpec = tween(durationMillis = hideDelay.inWholeMilliseconds.toInt()),
    )
    // Keyed on Unit, so the sequence starts once when the composable enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        awaitStartup()
        delay(startDelay)
        // collectLatest cancels the running block when a new state arrives, so a state change
        // during the toggle wait or the hide delay aborts that pass and starts over with the new
        // state.
        splashScreenState.connectionState.collectLatest { connectionState ->
            val awaitToggles: suspend () -> Boolean = {
                runCatching {
                    // Other failures are swallowed, but CancellationException is rethrown so that
                    // collectLatest and effect cancellation still stop the wait. The lambda yields
                    // true only when awaitInitialization returns true.
                    awaitInitialization(ToggleManager)
                }.onFailure { if (it is CancellationException) throw it }.getOrNull() == true
            }
            // Any state other than CONNECTED shows the loader and leaves this pass, so the next
            // emitted state decides what happens.
            if (connectionState != ConnectionStabilityDetectViewState.ConnectionState.CONNECTED) {
                isLoaderShowed.value = true
                return@collectLatest
            }
            // Only the completion of awaitToggles gates the fade, and its Boolean result is not
            // read.
            if (!isTogglesInitialized.value) {
                ToggleManager.initialize()
                awaitToggles()
            }
            isLogoHiding.value = true
            isLoaderShowed.value = false
            delay(hideDelay)
            showAppContent()
        }
    }
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxSize()
                .background(VkTvTheme.colors.background.primary)
                .then(modifier),
    ) {
        val (logo, loader) = createRefs()
        // Uses the first locale's language: "ru" picks the Russian logo, while an empty locale
        // list or any other language falls back to the default logo.
        val splashRes =
            when (localConfiguration.locales.takeIf { !it.isEmpty }?.get(0)?.language) {
                "ru" -> Drawables.splashLogoRu
                else -> Drawables.splashLogo
            }
        Image(
            painter = painterResource(id = splashRes),
            contentDescription = stringResource(id = Strings.splashLogoDescription),
            modifier =
                Modifier
                    .size(width = 395.dp, height = 88.dp)
                    .alpha(alpha = logoAlpha)
                    .constrainAs(logo) {
                        // Linking to all four parent edges centres the logo, and its alpha
                        // animates from 1 to 0 once isLogoHiding turns true.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
        )
        // The loader is composed only while isLoaderShowed is true, sits 18 dp below the logo and
        // is centred horizontally.
        if (isLoaderShowed.value) {
            CircularLoader(
                modifier =
                    Modifier
                        .size(31.dp)
                        .constrainAs(loader) {
                            top.linkTo(logo.bottom, margin = 18.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                color = VkTvTheme.colors.icon.primary,
                strokeWidth = 2.5.dp,
                strokeCap = StrokeCap.Round,
            )
        }
    }
    // Receives the same splashScreenState whose connectionState the effect above collects.
    ConnectionStabilityScreen(
        null,
        { },
        state = splashScreenState,
        backHandler = true,
    )
}
