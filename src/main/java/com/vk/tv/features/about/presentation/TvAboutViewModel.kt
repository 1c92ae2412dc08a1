package com.vk.tv.features.about.presentation

import android.os.Build
import com.vk.core.apps.BuildInfo
import com.vk.metrics.eventtracking.EventTracker
import com.vk.mvi.core.ActionSource
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.mvi.core.base.BasePresenter as MviViewModel
import com.vk.tv.features.about.presentation.model.TvAboutInfo

/**
 * Starts with LoadInfoAction, so device info is published without any view input.
 */
internal class TvAboutViewModel(
    private val asDialog: Boolean,
) : MviViewModel<TvAboutViewState, TvAboutState, TvAboutAction, TvAboutResult>(
    TvAboutAction.LoadInfoAction,
    TvAboutReducer()
) {
    init {
        // Tracked on every view model creation, not on every resume.
        EventTracker.trackScreen("SCREEN.TV_DEVICE_INFO")
    }

    /**
     * Close goes through this channel rather than through state.
     */
    val events: ActionSource<TvAboutEvent> =
        LifecycleChannel.create()

    override fun handleAction(
        currentState: TvAboutState,
        action: TvAboutAction
    ) {
        when (action) {
            is TvAboutAction.LoadInfoAction -> {
                // Values are read from Build and BuildInfo on each load, e.g. osVersion "Android
                // 11".
                patch(
                    TvAboutResult.InfoLoadedResult(
                        isAsDialog = asDialog,
                        TvAboutInfo(
                            osVersion = "Android ${Build.VERSION.RELEASE}",
                            deviceManufacturer = Build.MANUFACTURER,
                            deviceModel = Build.MODEL,
                            appVersion = BuildInfo.version()
                        )
                    )
                )
            }
            is TvAboutAction.CloseAction -> events.dispatch(TvAboutEvent.CloseEvent)
        }
    }
}
