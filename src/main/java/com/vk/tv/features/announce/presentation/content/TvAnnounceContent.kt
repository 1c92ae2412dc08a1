/*
 * Builds the announce screen from the feature created for the given arguments and shows only its
 * Main state. Back presses and the feature's navigation flow both end in the caller's onNavEvent,
 * while screen actions flow back into the feature.
 */
package com.vk.tv.features.announce.presentation.content

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.features.announce.TvAnnounceArgs
import com.vk.tv.features.announce.TvAnnounceFeature
import com.vk.tv.features.announce.NavigationEvent as TvAnnounceNavigationEvent
import com.vk.tv.features.announce.AnnounceState as TvAnnounceState
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.presentation.common.compose.mvi.MviContainer


@Composable
fun TvAnnounceContent(announceArgs: TvAnnounceArgs, onNavEvent: (TvAnnounceNavigationEvent) -> Unit) {
    val tvAnnounceFeature: TvAnnounceFeature = rememberFeature(TvAnnounceFeature.Factory(announceArgs))

    val mviState by tvAnnounceFeature.state.collectAsState()
    val onBack = remember(onNavEvent) { { onNavEvent(TvAnnounceNavigationEvent.GoBack) } }
    BackHandler(onBack = onBack)
    // Keyed on Unit, so collection starts once on entering composition and is cancelled on
    // leaving.
    LaunchedEffect(Unit) { tvAnnounceFeature.navigationEventsFlow.collect(AnnounceNavigationCollector(onNavEvent)) }
    MviContainer.Content {
        // Copied to a local so the smart cast below works on a delegated value.
        val state = mviState
        if (state is TvAnnounceState.Main) {
            TvAnnounceMainContent(state.current, state.next, state.queue.filterIsInstance<TvContent>(), state.countDown, AnnounceNavigationHandler(tvAnnounceFeature))
        }
    }
}
