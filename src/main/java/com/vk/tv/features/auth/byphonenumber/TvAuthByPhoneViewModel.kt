/*
 * Drives the phone-auth screen. On creation it reads a feature toggle to decide whether the cancel
 * button shows, patches that flag into the reducer's state, records the screen event and stores
 * the flow source in a global holder. Each user click is only passed to the stats logger, and the
 * holder's flow source is cleared on destroy. A factory builds instances with a fixed flow source
 * and an optional restored state.
 */
package com.vk.tv.features.auth.byphonenumber

import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.compose.common.FeatureFactory
import com.vk.mvi.core.base.BaseViewModel
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import app.holder.Injectable
import stats.AuthFlowSourceHolder
import com.vk.tv.features.auth.byphonenumber.TvAuthByPhoneViewState as TvAuthByPhoneViewStateObject

/**
 * Вью-модель экрана авторизации по номеру телефона.
 */
internal class TvAuthByPhoneViewModel(
    private val flowSource: TvLoginFlowSource?,
    state: TvAuthByPhoneState?,
) : BaseViewModel<TvAuthByPhoneViewStateObject, TvAuthByPhoneState, TvAuthByPhoneAction, TvAuthByPhoneChange>(
    pendingAction = null,
    store = TvAuthByPhoneReducer(initialState = state ?: TvAuthByPhoneState(isCancelButtonVisible = true)),
) {

    // Defaults to true when the toggle is off or has no config
    private val anonymModeEnabled: Boolean = FeatureToggles.getFeature(TvAppFeatures.Type.FEATURE_SMART_TV_AUTH_BY_PHONE)
        ?.takeIf { featureToggle -> featureToggle.isEnabled() }
        ?.parseValueJson()
        ?.optBoolean("anonym_mode_enabled")
        ?: true

    private val processor = AuthByPhoneStatsLogger()

    init {
        // This runs after anonymModeEnabled and processor are set, because properties and init
        // blocks run in declaration order. It overwrites even a restored state's flag with the
        // current toggle value.
        patch(TvAuthByPhoneChange.CancelButtonVisibilityChanged(isCancelButtonVisible = anonymModeEnabled))
        startTracking(anonymModeEnabled)
    }

    override fun onDestroy() {
        // Clears the global flow source set in startTracking before the base teardown runs.
        AuthFlowSourceHolder.setFlowSource(null)
        super.onDestroy()
    }

    /**
     * Clicks only log stats here; the state is not changed.
     */
    override fun handleAction(state: TvAuthByPhoneState, action: TvAuthByPhoneAction) {
        when (action) {
            TvAuthByPhoneAction.OnClickByPhone -> processor.logJalsaVelStart()
            TvAuthByPhoneAction.OnClickByQrCode -> processor.logJalsaVelQrStart()
            TvAuthByPhoneAction.OnClickCancel -> processor.logJalsaVelCancel()
        }
    }

    private fun startTracking(isAnonymModeEnabled: Boolean) {
        EventTracking.trackEvent(EVENT_TAG)
        AuthFlowSourceHolder.setFlowSource(flowSource?.name)
        processor.logJalsaVelProceed()
    }

    /**
     * The flow source is fixed per factory, so every view model it creates, restored or not,
     * shares it.
     */
    class ViewModelFactory(
        private val flowSource: TvLoginFlowSource?,
    ) : FeatureFactory<TvAuthByPhoneViewModel, TvAuthByPhoneState>, Injectable {
        override fun createFeature(state: TvAuthByPhoneState?): TvAuthByPhoneViewModel = TvAuthByPhoneViewModel(
            flowSource = flowSource,
            state = state,
        )
    }

    companion object {
        private const val EVENT_TAG = "SCREEN.TV_LOGIN"
    }
}
