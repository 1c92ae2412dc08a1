/*
 * Folds profile-screen events into a new immutable TvProfileState through the reduce override,
 * which receives the current state and one event at a time. Most branches copy the state and
 * change only the fields that event concerns, while LoadingAccounts throws the old state away and
 * starts over. All sheets share the single currentSheet slot, so showing the pincode, quit or edit
 * sheet replaces whatever sheet was open, and each close event sets it back to null.
 */
package com.vk.tv.features.auth.profile.presentation

import com.vk.tv.features.auth.profile.presentation.TvProfileState.ProfileSheet
import com.vk.tv.features.auth.profile.presentation.TvProfileState.ProfileSnackbar
import com.vk.tv.TvStrings
import com.vk.mvi.core.base.ViewlessBase

class TvProfileReducer(initialState: TvProfileState) : ViewlessBase<ProfileEvent, TvProfileState>(initialState) {

    override fun reduce(state: TvProfileState, event: ProfileEvent): TvProfileState = when (event) {
        is ProfileEvent.AccountsLoaded -> {
            val accounts = event.accounts
            val isKidsModeActiveForCurrentAccount = event.isKidsModeActive
            val isKidsModeSetUpForCurrentAccount = event.hasPincodeForKidsMode
            val currentAccount = event.currentAccount
            state.copy(
                accounts = accounts,
                currentAccount = currentAccount,
                selectedAccount = currentAccount,
                isKidsModeEnabled = isKidsModeActiveForCurrentAccount,
                hasChildModePincode = isKidsModeSetUpForCurrentAccount,
                initiallyFocusedAccountIndex = accounts.indexOfFirst { it.id == event.currentAccount.id },
                isLoading = false,
                relatedUserUrls = event.relatedUserUrls,
            )
        }

        is ProfileEvent.SelectAccount -> {
            state.copy(selectedAccount = event.account)
        }

        is ProfileEvent.CheckPincode -> {
            // Opening the pincode sheet starts from a new TvPincodeUiState, so nothing from an
            // earlier pincode sheet carries over, and it also clears the kid-mode in-progress
            // flag.
            state.copy(
                currentSheet = ProfileSheet.Pincode,
                pincodeUiState = TvPincodeUiState(isQuitting = event.isQuitting),
                toggleOrCreateKidModeInProgress = false,
            )
        }

        ProfileEvent.ClosePincodeUi -> {
            state.copy(currentSheet = null)
        }

        ProfileEvent.ShowError -> {
            state.copy(isError = true, toggleOrCreateKidModeInProgress = false)
        }

        ProfileEvent.CloseError -> {
            state.copy(isError = false)
        }

        // Builds a new state instead of copying, so accounts, sheet, snackbar, error and every
        // other field fall back to the constructor defaults.
        ProfileEvent.LoadingAccounts -> TvProfileState(isLoading = true)

        ProfileEvent.QuitSheetClosed -> {
            state.copy(currentSheet = null)
        }

        ProfileEvent.QuitSheetShown -> {
            state.copy(currentSheet = ProfileSheet.Quit)
        }

        is ProfileEvent.EditChildProfileSheetShown -> {
            state.copy(currentSheet = ProfileSheet.EditProfile(event.profileId))
        }

        ProfileEvent.EditChildProfileSheetClosed -> {
            state.copy(currentSheet = null)
        }

        is ProfileEvent.ToggleOrCreateKidMode -> {
            state.copy(toggleOrCreateKidModeInProgress = event.isDialogVisible)
        }

        ProfileEvent.OnPause -> {
            state.copy(isResumed = false)
        }

        ProfileEvent.OnResume -> {
            state.copy(isResumed = true)
        }

        is ProfileEvent.ChildProfileUpdated -> {
            // A new snackbar replaces any that has not yet been dismissed; only SnackBarDismissed
            // sets it back to null.
            state.copy(snackbar = ProfileSnackbar(profileName = event.profileName, snackbarTitleRes = TvStrings.childProfileUpdated))
        }

        is ProfileEvent.ChildProfilesListUpdated -> {
            state.copy(snackbar = ProfileSnackbar(profileName = event.profileName, snackbarTitleRes = TvStrings.childProfilesListUpdated))
        }

        ProfileEvent.SnackBarDismissed -> {
            state.copy(snackbar = null)
        }
    }
}
