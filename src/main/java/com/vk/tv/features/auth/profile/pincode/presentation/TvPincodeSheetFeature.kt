/*
 * Runs the pincode sheet as a view model: it starts by queuing an Init event with the user URLs,
 * and a fresh state asks focus to go to the first number. Side sheet actions come in through
 * dispatch(PincodeAction), become PincodeSheetEvent values and reach handleAction. handleAction
 * patches TvPincodeSheetReducer with actions and launches coroutines that call PincodeRepository
 * to check, save or recover the pincode. In CHECK mode the fourth digit starts a check on its own,
 * while SETUP waits for an explicit save. Check and save requests share one job, so a new request
 * cancels the one still running.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

import app.clicktrack.ClickTracker
import app.holder.Injectable
import app.tracking.EventTracker
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.mvi.compose.common.FeatureFactory
import com.vk.mvi.core.base.BaseViewModel
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.MobileOfficialAppsVideoStat
import com.vk.tv.features.auth.profile.data.RelatedUserUrls
import com.vk.tv.features.auth.profile.pincode.data.PincodeRepository
import com.vk.tv.features.auth.profile.pincode.di.TvPincodeComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TvPincodeSheetFeature(
    state: TvPincodeSheetState?,
    urls: RelatedUserUrls?,
    private val onCompleted: () -> Unit,
    private val pincodeRepository: PincodeRepository,
    private val mode: PincodeMode,
) : BaseViewModel<TvPincodeSheetViewState, TvPincodeSheetState, PincodeSheetEvent, PincodeSheetAction>(
        pendingAction = PincodeSheetEvent.Init(relatedUserUrls = urls),
        store = TvPincodeSheetReducer(
            state ?: TvPincodeSheetState(
                effects = listOf(PincodeFocusRequest.MoveFocusToFirstNumber)
            )
        )
    ), PincodeStore {
    /**
     * Latest check or save coroutine; checkPincode and savePincode cancel it before starting
     * another.
     */
    private var job: Job? = null

    override fun handleAction(
        state: TvPincodeSheetState,
        action: PincodeSheetEvent
    ) {
        when (action) {
            is PincodeSheetEvent.PincodeNumberEntered ->
                handleNumberEntered(
                    state = state,
                    event = action,
                )
            PincodeSheetEvent.PincodeBackspacePressed ->
                patch(PincodeSheetAction.RemovePincodeNumber)
            PincodeSheetEvent.PincodeOperationCompleted -> {
                // The owner is told first, then the state is reset with an explicit false in place
                // of the default that Reset uses.
                onCompleted()
                patch(PincodeSheetAction.ResetState(false))
            }
            is PincodeSheetEvent.RestorePincodePressed ->
                handleRestorePincodePressed(action)
            PincodeSheetEvent.Reset -> {
                // Stops recovery in the repository before clearing the state, so a running
                // recovery isn't left behind by a closed or reset sheet.
                pincodeRepository.cancelRecovery()
                patch(PincodeSheetAction.ResetState())
            }
            is PincodeSheetEvent.SavePincodePressed ->
                handleSavePincodePressed(action)
            is PincodeSheetEvent.Retry -> {
                // Loading is shown at once; in CHECK mode checkPincode patches loading again after
                // its 300 ms wait.
                patch(PincodeSheetAction.PincodeOperationLoading)
                if (mode == PincodeMode.SETUP) {
                    savePincode(pincode = action.pincode)
                } else {
                    checkPincode(pincode = action.pincode)
                }
            }
            is PincodeSheetEvent.Init ->
                patch(
                    PincodeSheetAction.Init(
                        relatedUserUrls = action.relatedUserUrls
                    )
                )
        }
    }

    /**
     * The side sheet's actions, each as the sheet event that does the same.
     */
    override fun dispatch(action: PincodeAction) {
        when (action) {
            is PincodeAction.DigitEntered -> dispatch(PincodeSheetEvent.PincodeNumberEntered(action.number))
            PincodeAction.EraseDigit -> dispatch(PincodeSheetEvent.PincodeBackspacePressed)
            is PincodeAction.Setup -> dispatch(PincodeSheetEvent.SavePincodePressed(action.pincode))
            is PincodeAction.Check -> dispatch(PincodeSheetEvent.RestorePincodePressed(action.isForgotten))
            // Confirming the too-many-attempts dialog starts recovery as if the pincode were
            // forgotten.
            PincodeAction.ConfirmTooManyAttempts -> dispatch(PincodeSheetEvent.RestorePincodePressed(true))
            is PincodeAction.Retry -> dispatch(PincodeSheetEvent.Retry(action.pincode))
            PincodeAction.Finished -> dispatch(PincodeSheetEvent.PincodeOperationCompleted)
            // Closing resets, as does hiding the too-many-attempts dialog below; showing that
            // dialog dispatches nothing.
            PincodeAction.Close -> dispatch(PincodeSheetEvent.Reset)
            is PincodeAction.SetTooManyAttemptsDialogVisible -> if (!action.isVisible) dispatch(PincodeSheetEvent.Reset)
        }
    }

    private fun checkPincode(pincode: String) {
        job?.cancel()
        job = launch {
            // The wait comes before the loading patch and the request, so a check cancelled by a
            // newer one within 300 ms never reaches the repository.
            delay(timeMillis = 300)
            patch(PincodeSheetAction.PincodeOperationLoading)
            val result = pincodeRepository.checkPincode(pin = pincode)
            patch(PincodeSheetAction.PincodeOperationRequestFinished(result = result))
        }
    }

    /**
     * The state passed in is from before AddPincodeNumber is applied, so its pincode lacks the new
     * digit.
     */
    private fun handleNumberEntered(
        state: TvPincodeSheetState,
        event: PincodeSheetEvent.PincodeNumberEntered
    ) {
        // Input is ignored once the pincode is full, unless it is editable
        if ((state.pincode.length > 3) && !state.isEditable) return

        patch(PincodeSheetAction.AddPincodeNumber(number = event.number))

        // Length 3 means this digit is the fourth: with old pincode "123" and number 4, the check
        // runs on "1234", built by hand because state still holds the old value.
        if ((state.pincode.length == 3) && (mode == PincodeMode.CHECK)) {
            checkPincode(pincode = state.pincode + event.number)
        }
    }

    private fun handleSavePincodePressed(event: PincodeSheetEvent.SavePincodePressed) {
        // Tracks the make-pin click, shows loading, then saves; the save result is patched when
        // the repository returns.
        ClickTracker.track(
            MobileOfficialAppsVideoStat.TypeTvKidModeItem(
                event_type = MobileOfficialAppsVideoStat.TypeTvKidModeItem.EventType.KID_MODE_MAKE_PIN
            )
        )
        patch(PincodeSheetAction.PincodeOperationLoading)
        savePincode(pincode = event.pincode)
    }

    private fun handleRestorePincodePressed(event: PincodeSheetEvent.RestorePincodePressed) {
        EventTracker.sendActionEvent(
            screen = MobileOfficialAppsCoreNavStat.EventScreen.TV_PROFILES,
            type = MobileOfficialAppsVideoStat.TypeTvKidModeItem(
                event_type = MobileOfficialAppsVideoStat.TypeTvKidModeItem.EventType.KID_MODE_PIN_RESTORE_START
            )
        )
        // Tracking is sent before the reducer switches to restore mode.
        patch(PincodeSheetAction.RestorePincode(isForgotten = event.isForgotten))
        // This collector isn't held in job, so checkPincode and savePincode never cancel it; every
        // recovery emission resets the state.
        launch {
            pincodeRepository.subscribeToPincodeRecovery().collect {
                patch(PincodeSheetAction.ResetState())
            }
        }
    }

    private fun savePincode(pincode: String) {
        job?.cancel()
        job = launch {
            val result = pincodeRepository.setPincode(pin = pincode)
            patch(PincodeSheetAction.PincodeOperationRequestFinished(result = result))
        }
    }

    /**
     * Builds the feature from saved state, which is null the first time, and resolves the
     * repository again on each createFeature call.
     */
    class Factory(
        private val onCompleted: () -> Unit,
        private val mode: PincodeMode,
        private val urls: RelatedUserUrls?,
    ) : FeatureFactory<TvPincodeSheetFeature, TvPincodeSheetState>, Injectable {

        override fun createFeature(state: TvPincodeSheetState?): TvPincodeSheetFeature =
            TvPincodeSheetFeature(
                state = state,
                urls = urls,
                onCompleted = onCompleted,
                mode = mode,
                pincodeRepository = pincodeComponent().pincodeRepository,
            )

        /**
         * Looks up the component from the stored DI context.
         */
        fun pincodeComponent(): TvPincodeComponent =
            Di.resolve(storedContext(), TvPincodeComponent::class)
    }

    companion object
}
