/*
 * Drives the kid-mode enable-or-create screen. An EnableOrCreate intent shows loading, then takes
 * the PIN-code state from the value given at start or, when that is null, from the repository. If
 * it is off, the feature emits an onboarding navigation. If it is on, the feature flips kid mode
 * on the auth bridge, updates the PIN setting, notifies of a login change and emits GoBack with
 * accountChanged set. A failed check goes through the ShowError intent to the Error state.
 */
package com.vk.tv.features.auth.profile.kids.enable

import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.mvi.compose.common.FeatureFactory
import com.vk.mvi.core.base.BaseViewModel
import com.vk.registration.funnels.RegistrationFunnels
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.features.auth.profile.data.ProfileRepository
import com.vk.tv.features.auth.profile.di.TvProfileComponent
import com.vk.tv.features.auth.profile.kids.enable.ui.TvKidModeEnableOrCreateSource
import app.contracts.Action2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class TvKidProfileEnableOrCreateFeature(
    initial: TvKidProfileEnableOrCreateState?,
    private val enabledOnStart: Boolean?,
    private val source: TvKidModeEnableOrCreateSource,
    private val repository: ProfileRepository,
    private val authBridge: TvAuthBridge
) : BaseViewModel<Action2, TvKidProfileEnableOrCreateState, EnableIntent, EnableEffect>(
    null,
    EnableReducer(initial ?: TvKidProfileEnableOrCreateState.Loading)
) {
    /**
     * There is no replay, so a navigation event emitted while nothing collects events is not
     * delivered to a later collector.
     */
    private val mutableEvents = MutableSharedFlow<EnableNavigation>()
    val events: SharedFlow<EnableNavigation> = mutableEvents

    override fun handleAction(
        state: TvKidProfileEnableOrCreateState,
        action: EnableIntent
    ) {
        if (action == EnableIntent.EnableOrCreate) {
            patch(EnableEffect.ShowLoading)
            launch {
                var enabled = enabledOnStart
                // Not known on start: ask the repository first
                if (enabled == null) {
                    // A failed check dispatches ShowError and leaves enabled null, so the next
                    // line ends the coroutine with the screen in Error.
                    repository.checkPinCode()
                        .onFailure {
                            dispatch(EnableIntent.ShowError)
                        }.onSuccess {
                            enabled = it
                        }
                    enabled ?: return@launch
                }
                // A false check result, or false given at start, leads to onboarding instead of
                // toggling.
                if (enabled != true) {
                    mutableEvents.emit(EnableNavigation.OpenKidModeOnboarding)
                } else {
                    // Example: when kid mode is active, setPinCodeEnabled(false) is called and the
                    // flag becomes false; when it is inactive, both go the other way.
                    val newEnabled = authBridge.isKidsModeActive == true
                    repository.setPinCodeEnabled(!newEnabled)
                    authBridge.isKidsModeActive = !authBridge.isKidsModeActive
                    authBridge.notifyLoginChangedAsync(false)
                    // The funnel event is tracked only when the screen was opened from the profile
                    // source.
                    if (source == TvKidModeEnableOrCreateSource.PROFILE) {
                        RegistrationFunnels.trackEvent(
                            eventType = SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_QR_CODE,
                            screenTo = SchemeStatSak.EventScreen.NOWHERE,
                        )
                    }
                    mutableEvents.emit(EnableNavigation.GoBack(true))
                }
            }
        } else if (action == EnableIntent.ShowError) {
            patch(EnableEffect.ShowError)
        }
    }

    class Factory(
        private val enabledOnStart:Boolean?,
        private val source: TvKidModeEnableOrCreateSource,
    ) : FeatureFactory<TvKidProfileEnableOrCreateFeature, TvKidProfileEnableOrCreateState> {
        /**
         * The component is resolved once, when the factory is built, so every feature it creates
         * shares the same repository and bridge.
         */
        private val profileComponent = Di.resolve(
            context = storedContext(),
            TvProfileComponent::class
        )

        override fun createFeature(initialState: TvKidProfileEnableOrCreateState?): TvKidProfileEnableOrCreateFeature =
            TvKidProfileEnableOrCreateFeature(
                initial = initialState,
                enabledOnStart = enabledOnStart,
                source = source,
                repository = profileComponent.tvProfileRepository,
                authBridge = profileComponent.authBridge,
            )
    }
}
