/*
 * Presenter for the about screen. Handling LoadInfoAction gathers the OS release, manufacturer,
 * brand, model and app flavor into a TvAboutInfo. It patches that info to the reducer as a result,
 * together with the constructor's dialog flag. CloseAction only sends a CloseEvent through the
 * events channel.
 */
package com.vk.tv.features.about.presentation

import android.os.Build
import com.vk.core.apps.BuildInfo
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.ActionSource
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.mvi.core.base.BasePresenter
import com.vk.tv.features.about.presentation.model.TvAboutInfo

internal class TvAboutViewModel(
    private val asDialog: Boolean,
) : BasePresenter<TvAboutViewState, TvAboutState, TvAboutAction, TvAboutResult>(
    TvAboutAction.LoadInfoAction,
    TvAboutReducer()
) {
    init {
        // The screen view is recorded once for each view model instance.
        EventTracking.trackScreen("SCREEN.TV_DEVICE_INFO")
    }

    val events: ActionSource<TvAboutEvent> =
        LifecycleChannel.create()

    override fun handleAction(
        currentState: TvAboutState,
        action: TvAboutAction
    ) {
        when (action) {
            is TvAboutAction.LoadInfoAction -> {
                // The info is read directly from the device each time LoadInfoAction is handled,
                // and nothing is cached.
                patch(
                    TvAboutResult.InfoLoadedResult(
                        isAsDialog = asDialog,
                        TvAboutInfo(
                            os = "Android ${Build.VERSION.RELEASE}",
                            manufacturer = Build.MANUFACTURER,
                            brand = Build.BRAND,
                            model = Build.MODEL,
                            appSuffix = BuildInfo.flavor()
                        )
                    )
                )
            }
            is TvAboutAction.CloseAction -> events.dispatch(TvAboutEvent.CloseEvent)
        }
    }
}
