/*
 * Closed set of inputs for the profile presentation layer, as a sealed interface extending Event2,
 * so a when over ProfileAction can be exhaustive.
 */
package com.vk.tv.features.auth.profile.presentation

import app.contracts.Event2
import com.vk.tv.domain.model.account.TvAccount

sealed interface ProfileAction : Event2 {
    data object LoadAccounts : ProfileAction
    data object OnResume : ProfileAction
    data object OnPause : ProfileAction
    data object ClosePincode : ProfileAction
    /**
     * Only three actions carry data, an account, a dialog flag or a profile id, so these are data
     * classes and the rest are data objects.
     */
    data class SelectAccount(val account: TvAccount) : ProfileAction
    data class ToggleOrCreateKidMode(val isDialogVisible: Boolean) : ProfileAction
    data object OpenCreateChildProfile : ProfileAction
    data object SnackBarDismissed : ProfileAction
    data object GoBack : ProfileAction
    data object ShowQuitSheet : ProfileAction
    data object CloseQuitSheet : ProfileAction
    data object QuitFromAccount : ProfileAction
    data class ShowEditChildProfileSheet(val profileId: Int) : ProfileAction
    data object CloseEditProfileSheet : ProfileAction
    data object OpenAccount : ProfileAction
    data object PincodeActionCompleted : ProfileAction
}
