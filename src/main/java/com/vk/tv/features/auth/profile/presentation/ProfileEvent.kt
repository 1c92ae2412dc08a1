/*
 * Closed set of profile effects as a sealed interface extending Effect. Many share a name with a
 * ProfileAction entry, while others such as AccountsLoaded, ShowError and CheckPincode have no
 * action of that name.
 */
package com.vk.tv.features.auth.profile.presentation

import app.contracts.Effect
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.features.auth.profile.data.RelatedUserUrls

sealed interface ProfileEvent : Effect {
    /**
     * Delivers the whole account state in one effect: all accounts, the current one, both
     * kids-mode flags, and relatedUserUrls, which may be null.
     */
    data class AccountsLoaded(
        val accounts: List<TvAccount>,
        val currentAccount: TvAccount,
        val hasPincodeForKidsMode: Boolean,
        val isKidsModeActive: Boolean,
        val relatedUserUrls: RelatedUserUrls?,
    ) : ProfileEvent

    data object LoadingAccounts : ProfileEvent

    data object OnResume : ProfileEvent

    data object OnPause : ProfileEvent

    data class ToggleOrCreateKidMode(val isDialogVisible: Boolean) : ProfileEvent

    data object SnackBarDismissed : ProfileEvent

    data class SelectAccount(val account: TvAccount) : ProfileEvent

    /**
     * Two CheckPincode values with the same isQuitting flag are equal, since that flag is their
     * only field.
     */
    data class CheckPincode(val isQuitting: Boolean) : ProfileEvent

    data object ClosePincodeUi : ProfileEvent

    data object ShowError : ProfileEvent

    data object CloseError: ProfileEvent
    data object QuitSheetShown : ProfileEvent

    data object QuitSheetClosed : ProfileEvent

    data class EditChildProfileSheetShown(val profileId: Int) : ProfileEvent

    data object EditChildProfileSheetClosed : ProfileEvent

    /**
     * This effect and ChildProfileUpdated carry only a profile name, while
     * EditChildProfileSheetShown carries an Int id.
     */
    data class ChildProfilesListUpdated(val profileName: String) : ProfileEvent

    data class ChildProfileUpdated(val profileName: String) : ProfileEvent

}
