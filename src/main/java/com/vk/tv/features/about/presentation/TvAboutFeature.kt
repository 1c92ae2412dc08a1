/*
 * Shows device and app build details on a TV about screen. The presenter starts with
 * LoadInfoAction, and handleAction answers it by patching a ContentLoaded effect built from Build
 * fields and the app flavor. The asDialog flag passed at construction is copied into that effect
 * unchanged. CloseAction does not touch state; it sends a CloseEvent on the events channel for the
 * host to handle.
 */
package com.vk.tv.features.about.presentation

import android.os.Build
import com.vk.core.apps.BuildInfo
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.tv.features.about.presentation.TvAboutAction.CloseAction
import com.vk.tv.features.about.presentation.TvAboutAction.LoadInfoAction
import com.vk.tv.features.about.presentation.TvAboutEffect.ContentLoaded
import com.vk.tv.features.about.presentation.model.TvAboutInfo

class TvAboutFeature(
    val asDialog: Boolean,
) : BasePresenter<
    TvAboutScreenState,
    TvAboutState,
    TvAboutAction,
    TvAboutEffect,
    >(
    initialAction = LoadInfoAction,
    reducer = TvAboutReducer()
) {
    init {
        // The screen view is reported once for each presenter instance, when it is constructed.
        EventTracking.trackScreen("SCREEN.TV_DEVICE_INFO")
    }

    /**
     * Close requests go out through this channel rather than through state or effects.
     */
    val events: EventChannel<TvAboutEvent> = LifecycleBoundSubject.create()

    override fun handleAction(state: TvAboutState, action: TvAboutAction) {
        when (action) {
            is LoadInfoAction -> {
                // Device details are read from Build when LoadInfoAction arrives. For example, a
                // release of "12" gives the os string "Android 12".
                patch(
                    ContentLoaded(
                        asDialog = asDialog,
                        info = TvAboutInfo(
                            os = "Android ${Build.VERSION.RELEASE}",
                            manufacturer = Build.MANUFACTURER,
                            brand = Build.BRAND,
                            model = Build.MODEL,
                            appSuffix = BuildInfo.flavor(),
                        )
                    )
                )
            }
            is CloseAction -> events.send(TvAboutEvent.CloseEvent)
        }
    }
}
