package com.vk.tv.features.auth.profile.presentation

import com.vk.tv.features.auth.profile.presentation.TvProfileState.ProfileSheet
import com.vk.tv.features.auth.profile.presentation.TvProfileState.ProfileSnackbar
import com.vk.tv.TvStrings
import com.vk.mvi.core.base.ViewlessBase

class TvProfileReducer(initialState: TvProfileState) : ViewlessBase<ProfileEvent, TvProfileState>(initialState) {

    override fun reduce(state: TvProfileState, event: ProfileEvent): TvProfileState = when (event) {
        is ProfileEvent.AccountsLoaded -> {
            val accounts = event.accounts
            val isKidsModeActiveForCurrentAccount = event.kidsModeActive
            val isKidsModeSetUpForCurrentAccount = event.hasPincodeForKidsMode
            val currentAccount = event.currentAccount
            state.copy(
                accounts = accounts,
                currentAccount = currentAccount,
                selectedAccount = currentAccount,
                kidsModeActive = isKidsModeActiveForCurrentAccount,
                isKidModeSetupForCurrentAccount = isKidsModeSetUpForCurrentAccount,
                indexOfFirstGroup = accounts.indexOfFirst { it.userId == event.currentAccount.userId },
                isLoading = false,
                relatedUserUrls = event.relatedUserUrls,
            )
        }

        is ProfileEvent.SelectAccountEvent -> {
            state.copy(selectedAccount = event.account)
        }

        is ProfileEvent.CheckPincode -> {
            // Opening the pincode sheet starts a fresh pincode UI state and hides the kid-mode
            // dialog.
            state.copy(
                sheet = ProfileSheet.Pincode,
                pincodeUiState = TvPincodeUiState(isQuitting = event.isQuitting),
                kidModeDialogVisible = false,
            )
        }

        // Clears whatever sheet is shown, not only the pincode sheet; the same holds for the other
        // close events.
        ProfileEvent.ClosePincodeUi -> {
            state.copy(sheet = null)
        }

        ProfileEvent.ShowError -> {
            // Showing the error also hides the kid-mode dialog so the two never overlap.
            state.copy(showError = true, kidModeDialogVisible = false)
        }

        ProfileEvent.CloseError -> {
            state.copy(showError = false)
        }

        // Builds a fresh default state, so accounts, sheet, snackbar, error and resume flag are
        // all dropped.
        ProfileEvent.LoadingAccounts -> TvProfileState(isLoading = true)

        ProfileEvent.QuitSheetClosed -> {
            state.copy(sheet = null)
        }

        ProfileEvent.QuitSheetShown -> {
            state.copy(sheet = ProfileSheet.Quit)
        }

        is ProfileEvent.EditChildProfileSheetShown -> {
            state.copy(sheet = ProfileSheet.EditProfile(event.profileId))
        }

        ProfileEvent.EditChildProfileSheetClosed -> {
            state.copy(sheet = null)
        }

        is ProfileEvent.ToggleOrCreateKidModeEvent -> {
            state.copy(kidModeDialogVisible = event.dialogVisible)
        }

        ProfileEvent.OnPause -> {
            state.copy(resume = false)
        }

        ProfileEvent.OnResume -> {
            state.copy(resume = true)
        }

        is ProfileEvent.ChildProfileUpdated -> {
            // Only one snackbar is held, so a new update replaces any snackbar still showing.
            state.copy(snackBar = ProfileSnackbar(profileName = event.profileName, status = TvStrings.childProfileUpdated))
        }

        is ProfileEvent.ChildProfilesListUpdated -> {
            state.copy(snackBar = ProfileSnackbar(profileName = event.profileName, status = TvStrings.childProfilesListUpdated))
        }

        ProfileEvent.SnackBarDismissedEvent -> {
            state.copy(snackBar = null)
        }
    }
}
