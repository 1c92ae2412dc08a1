/*
 * Drives the TV profile screen as an MVI view model. UI actions arrive in handleAction, which
 * either patches the reducer with a ProfileEvent or launches coroutines that load accounts, switch
 * users or log out. One-off navigation results leave through eventFlow. There are two paths: a
 * child-profile path, used when the child-profile toggle is on or the account is a RELATED profile
 * and kids mode is off, and a pincode-based kids-mode path. The feature also listens to
 * AccountBridge for logouts and to the related-profile queue for child changes, and it unregisters
 * the account listener in onDestroy.
 */
package com.vk.tv.features.auth.profile.presentation

import accounts.AccountFactory
import com.vk.bridges.AccountBridge
import com.vk.bridges.LogoutData
import com.vk.bridges.ProfileType
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.mvi.compose.common.FeatureFactory
import com.vk.mvi.core.base.BaseViewModel
import com.vk.multiaccount.impl.domain.interactor.RelatedProfileInteractor
import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.base.multiaccount.TvRelatedSessionSupportDelegate
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.features.auth.profile.data.ProfileRepository
import com.vk.tv.features.auth.profile.data.RelatedUserUrls
import com.vk.tv.features.auth.profile.di.TvProfileComponent
import com.vk.tv.features.auth.profile.data.ChildModeQueueEvent
import app.holder.Injectable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import app.contracts.Action
import app.participants.ParticipantModel
import com.vk.tv.features.auth.profile.presentation.ProfileEvent
import com.vk.tv.features.auth.profile.presentation.ProfileResult
import authtokens.TokenRepository
import repositories.SubscriptionsRepository

/**
 * Starts by dispatching LoadAccounts. Without a restored state, the initial state assumes a
 * child-mode pincode exists. Its child-profile flag uses the same toggle-or-RELATED test that
 * isChildProfileEnabled repeats.
 */
class TvProfileFeature(
    buildState: TvProfileState?,
    private val authManager: TvAuthBridge,
    private val profileRepository: ProfileRepository,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val tokenRepository: TokenRepository,
    private val sessionManager: SessionManagementComponent,
    private val multiAccountInteractor: RelatedProfileInteractor,
) : BaseViewModel<Action, TvProfileState, ProfileAction, ProfileEvent>(
        ProfileAction.LoadAccounts,
        TvProfileReducer(
            buildState ?: TvProfileState(
                hasChildModePincode = true,
                isChildProfileFeatureEnabled =
                    FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_CHILD_PROFILE) ||
                        authManager.account.profileType == ProfileType.RELATED,
            ),
        ),
    ),
    AccountBridge.AccountListener {
    /**
     * Factory for the screen. The three components are fetched from Di with the stored context
     * once, when the companion is first initialized.
     */
    companion object : FeatureFactory<TvProfileFeature, TvProfileState>, Injectable {
        private val profileComponent: TvProfileComponent = Di.getComponent(storedContext(), TvProfileComponent::class.java)
        private val repositoryComponent: TvRepositoryComponent = Di.getComponent(storedContext(), TvRepositoryComponent::class.java)
        private val sessionComponent: SessionManagementComponent = Di.getComponent(storedContext(), SessionManagementComponent::class.java)

        /**
         * Any restored state is passed through as buildState, so a recreated screen keeps its
         * previous state instead of the default one.
         */
        override fun createFeature(onState: TvProfileState?) =
            TvProfileFeature(
                buildState = onState,
                authManager = profileComponent.authBridge,
                profileRepository = profileComponent.tvProfileRepository,
                subscriptionsRepository = Di.getComponent(storedContext(), TvRepositoryComponent::class.java).subscriptionsRepository,
                tokenRepository = repositoryComponent.tokenRepository,
                sessionManager = sessionComponent,
                multiAccountInteractor = profileComponent.relatedProfileQueue,
            )
    }

    /**
     * Has no replay and no buffer. emit suspends until current collectors take the value, and a
     * result emitted while nothing collects eventFlow is dropped.
     */
    private val eventListFlow = MutableSharedFlow<ProfileResult>()
    internal val eventFlow: SharedFlow<ProfileResult> = eventListFlow

    /**
     * Evaluated on first use and then fixed for the life of the feature. A later toggle or
     * profile-type change does not switch the branch taken by handleLoadAccounts or OpenAccount.
     */
    private val isChildProfileEnabled: Boolean by lazy {
        FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_CHILD_PROFILE) ||
            authManager.account.profileType == ProfileType.RELATED
    }

    /**
     * Supplies the related sessions used by the child-profile loading path.
     */
    private val multiAccountController = TvRelatedSessionSupportDelegate(authManager, tokenRepository, sessionManager)

    override fun onAccountChanged(bridge: AccountBridge) {
        // Only a change to logged-out matters. The listener then removes itself, so the close
        // result is emitted once per logout.
        if (bridge.isLoggedIn()) return
        bridge.removeListener(this)
        launch { eventListFlow.emit(ProfileResult.GoBack(false)) }
    }

    init {
        // Registered here and removed again in onDestroy.
        authManager.addListener(this)
        launch {
            // The Rx stream is collected in the view model's scope. Both Updated and Changed
            // child-mode events reload the list and close the edit sheet; every other event is
            // ignored.
            multiAccountInteractor.changes.asFlow().collect { change ->
                when (change.event) {
                    is ChildModeQueueEvent.ChildModeEvent.Updated -> {
                        updateAccounts()
                        patch(ProfileEvent.EditChildProfileSheetClosed)
                    }

                    is ChildModeQueueEvent.ChildModeEvent.Changed -> {
                        updateAccounts()
                        patch(ProfileEvent.EditChildProfileSheetClosed)
                    }

                    else -> Unit
                }
            }
        }
    }

    override fun handleAction(
        state: TvProfileState,
        action: ProfileAction,
    ) {
        // Simple UI actions map directly to a reducer event. Actions that need data or navigation
        // go to the private handlers below.
        when (action) {
            ProfileAction.LoadAccounts -> handleLoadAccounts()
            ProfileAction.QuitFromAccount -> {
                // With a pincode, quitting first asks for it; PincodeActionCompleted then
                // continues in handleContinue. Without one, logout starts at once.
                if (state.hasChildModePincode) {
                    patch(ProfileEvent.CheckPincode(true))
                } else {
                    logout()
                }
            }

            ProfileAction.GoBack -> handleGoBack(state)
            is ProfileAction.OpenAccount -> {
                // Same branch test as in handleLoadAccounts, so opening an account follows the
                // path the list was loaded with.
                if (isChildProfileEnabled && !authManager.isKidsModeActive) {
                    handleOpenAccountChildProfile(state)
                } else {
                    handleOpenAccountKidsMode(state)
                }
            }

            ProfileAction.PincodeActionCompleted -> handleContinue(state)
            ProfileAction.ClosePincode -> patch(ProfileEvent.ClosePincodeUi)
            ProfileAction.CloseQuitSheet -> patch(ProfileEvent.QuitSheetClosed)
            ProfileAction.CloseEditProfileSheet -> patch(ProfileEvent.EditChildProfileSheetClosed)
            ProfileAction.ShowQuitSheet -> patch(ProfileEvent.QuitSheetShown)
            is ProfileAction.ShowEditChildProfileSheet -> patch(ProfileEvent.EditChildProfileSheetShown(action.profileId))
            ProfileAction.SnackBarDismissed -> patch(ProfileEvent.SnackBarDismissed)
            ProfileAction.ShowQuitSheet -> patch(ProfileEvent.QuitSheetShown)
            is ProfileAction.SelectAccount -> patch(ProfileEvent.SelectAccount(action.account))
            is ProfileAction.ToggleOrCreateKidMode -> patch(ProfileEvent.ToggleOrCreateKidMode(action.isDialogVisible))
            ProfileAction.OnPause -> patch(ProfileEvent.OnPause)
            ProfileAction.OnResume -> patch(ProfileEvent.OnResume)
            // Does nothing when the related URLs were not loaded or carry no create-profile URL.
            ProfileAction.OpenCreateChildProfile ->
                state.relatedUserUrls?.createProfileUrl?.let {
                    handleOpenCreateChildProfile(it)
                }
        }
    }

    private fun handleGoBack(state: TvProfileState) {
        // Back is ignored while a load is in progress. On error it only closes the error;
        // otherwise the screen is asked to close.
        if (state.isLoading) return
        if (state.isError) {
            patch(ProfileEvent.CloseError)
        } else if (state.isLoading) {
            patch(ProfileEvent.QuitSheetShown)
        } else {
            launch { eventListFlow.emit(ProfileResult.GoBack(false)) }
        }
    }

    private fun handleLoadAccounts() {
        // The loading state is shown first. It is later replaced by AccountsLoaded or ShowError.
        patch(ProfileEvent.LoadingAccounts)

        if (isChildProfileEnabled && !authManager.isKidsModeActive) {
            launch {
                val accounts = multiAccountController.loadRelatedSessions()
                // The current session's user id, as a string, keys the related-URL request; with
                // no session, null is passed. A failed URL request only yields null URLs and shows
                // no error.
                val session = authManager.currentSession?.account?.userId?.value?.toString()
                val relatedUserUrls = profileRepository.getRelatedUserUrls(session)

                // The current session belongs to the TV account itself
                val childProfileId = authManager.currentSession?.account?.userId
                // When the session's user id equals the TV account's id, logout runs in its own
                // coroutine, and the account list is loaded without waiting for it.
                if (childProfileId != null && authManager.account.id == childProfileId.value) {
                    launch { profileRepository.logout() }
                }
                loadAccountsForChildProfile(relatedUserUrls.getOrNull(), accounts)
            }
        } else {
            launch {
                // A failed pin-code query shows the error. On success, the bridge's kids-mode flag
                // is first brought in line with the result.
                profileRepository.isPinCodeSet().also { pinCodeEnabled ->
                    if (pinCodeEnabled.isSuccess) {
                        val isPinCodeSet = pinCodeEnabled.getOrThrow()
                        // For example, kids mode inactive and a pin code set: the flag becomes
                        // true, listeners are notified, and the list then opens on the child
                        // account.
                        if (authManager.isKidsModeActive != isPinCodeSet) {
                            authManager.isKidsModeActive = isPinCodeSet
                            authManager.notifyLoginChangedAsync(false)
                        }
                        val session = authManager.currentSession?.account?.userId?.value?.toString()
                        val relatedUserUrls = profileRepository.getRelatedUserUrls(session)
                        loadAccountsForKidsMode(isPinCodeSet, relatedUserUrls.getOrNull())
                    }
                }.onFailure {
                    patch(ProfileEvent.ShowError)
                }
            }
        }
    }

    private fun handleOpenAccountChildProfile(state: TvProfileState) {
        // With no selected account nothing happens. Otherwise the user switch completes before the
        // close result is emitted.
        state.selectedAccount?.let { selectedAccount ->
            launch {
                authManager.switchToUser(selectedAccount.id)
                eventListFlow.emit(ProfileResult.GoBack(false))
            }
        }
    }

    private fun handleOpenAccountKidsMode(state: TvProfileState) {
        val account = state.selectedAccount
        // A selected account that is missing or has no parent asks for the pincode
        // (CheckPincode(false)) if one exists, else closes. An account with a parent closes if
        // there is a pincode, else opens the kid-mode dialog.
        if (account == null || account.parent == null) {
            if (state.hasChildModePincode) {
                patch(ProfileEvent.CheckPincode(false))
            } else {
                launch {
                    eventListFlow.emit(ProfileResult.GoBack(false))
                }
            }
        } else {
            if (state.hasChildModePincode) {
                launch { eventListFlow.emit(ProfileResult.GoBack(false)) }
            } else {
                dispatch(ProfileAction.ToggleOrCreateKidMode(true))
            }
        }
    }

    private fun handleOpenCreateChildProfile(createProfileUrl: String) {
        launch { eventListFlow.emit(ProfileResult.OpenCreateChildProfile(createProfileUrl)) }
    }

    private fun handleContinue(state: TvProfileState) {
        // Runs after the pincode step: with kids mode enabled it logs out, otherwise it opens the
        // kid-mode toggle/create dialog.
        patch(ProfileEvent.ClosePincodeUi)
        if (state.isKidsModeEnabled) {
            logout()
        } else {
            dispatch(ProfileAction.ToggleOrCreateKidMode(true))
        }
    }

    private fun showDefaultAccounts(relatedUserUrls: RelatedUserUrls?) {
        // Two entries: the TV account and its child variant. Index 1, the child entry, is made
        // current, and the state is marked as kids mode active with a pincode.
        val accounts = listOf(authManager.account, AccountFactory.asChildAccount(authManager.account))
        patch(
            ProfileEvent.AccountsLoaded(
                accounts = accounts,
                currentAccount = accounts[1],
                hasPincodeForKidsMode = true,
                isKidsModeActive = true,
                relatedUserUrls = relatedUserUrls,
            ),
        )
    }

    private suspend fun loadAccountsForChildProfile(
        relatedUserUrls: RelatedUserUrls?,
        accounts: List<ParticipantModel.Participant>,
    ) {
        profileRepository.getAccounts().also { newAccounts ->
            if (newAccounts.isSuccess) {
                // Keeps only repository accounts whose id matches the user id of a related
                // session. For example, sessions 5 and 7 with accounts 5 and 6 keep only 5. With
                // no match, the TV account is shown alone.
                val childAccounts = newAccounts.getOrThrow().filter { newAccounts -> accounts.any { it.account.userId.value == newAccounts.id } }
                // In this path the current account is always the TV account, and both the pincode
                // and kids-mode flags are false.
                patch(
                    ProfileEvent.AccountsLoaded(
                        accounts = childAccounts.ifEmpty { listOf(authManager.account) },
                        currentAccount = authManager.account,
                        hasPincodeForKidsMode = false,
                        isKidsModeActive = false,
                        relatedUserUrls = relatedUserUrls,
                    ),
                )
            }
        }.onFailure {
            patch(ProfileEvent.ShowError)
        }
    }

    private suspend fun loadAccountsForKidsMode(
        isPinCodeSet: Boolean,
        relatedUserUrls: RelatedUserUrls?,
    ) {
        // When a pin code is set, the default child-first list is shown without a second request.
        if (isPinCodeSet) {
            showDefaultAccounts(relatedUserUrls)
            return
        } else {
            // Otherwise checkPinCode decides hasPincodeForKidsMode, and the TV account at index 0
            // stays current. A failure shows the error.
            profileRepository.checkPinCode().also {
                if (it.isSuccess) {
                    val tvPincode = it.getOrThrow()
                    val accounts =
                        listOf(
                            authManager.account,
                            AccountFactory.asChildAccount(authManager.account),
                        )
                    patch(
                        ProfileEvent.AccountsLoaded(
                            accounts = accounts,
                            currentAccount = accounts[0],
                            hasPincodeForKidsMode = tvPincode,
                            isKidsModeActive = false,
                            relatedUserUrls = relatedUserUrls,
                        ),
                    )
                }
            }.onFailure {
                patch(ProfileEvent.ShowError)
            }
        }
    }

    private fun logout() {
        // Subscriptions are cleared synchronously. Logout and the close result follow in a
        // coroutine after a 100 ms delay.
        subscriptionsRepository.clear()
        launch {
            delay(100)
            authManager.logout(LogoutData("user"))
            eventListFlow.emit(ProfileResult.GoBack(false))
        }
    }

    private fun updateAccounts() {
        launch {
            // Reloads the list after a child-profile change from the queue. The loading state is
            // patched from inside the coroutine.
            patch(ProfileEvent.LoadingAccounts)
            val session = authManager.currentSession?.account?.userId?.value?.toString()
            val relatedUserUrls = profileRepository.getRelatedUserUrls(session).getOrNull()

            profileRepository.getAccounts().also { newAccounts ->
                if (newAccounts.isSuccess) {
                    // Only accounts without a parent are kept in the refreshed list.
                    val updatedAccounts = newAccounts.getOrThrow().filter { it.parent == null }
                    // Walks the previously shown accounts only. A missing one reports
                    // ChildProfilesListUpdated and a changed one (by equality) reports
                    // ChildProfileUpdated, each with its full name. For example, old [1, 2] and
                    // new [1 renamed, 3] report 1 as updated and 2 as removed; 3 gets no notice.
                    state.value.accounts?.forEach { oldItem ->
                        val newChild =
                            updatedAccounts.firstOrNull {
                                it.id == oldItem.id
                            }
                        if (newChild == null) {
                            patch(ProfileEvent.ChildProfilesListUpdated("${oldItem.firstName} ${oldItem.lastName}"))
                        } else if (oldItem != newChild) {
                            patch(ProfileEvent.ChildProfileUpdated("${oldItem.firstName} ${oldItem.lastName}"))
                        }
                    }
                    // Keeps the previous current account by id when it is still present. Otherwise
                    // the first refreshed account becomes current.
                    val currentAccount = updatedAccounts.find { it.id == state.value.currentAccount?.id } ?: updatedAccounts[0]
                    patch(
                        ProfileEvent.AccountsLoaded(
                            accounts = updatedAccounts,
                            currentAccount = currentAccount,
                            hasPincodeForKidsMode = false,
                            isKidsModeActive = false,
                            relatedUserUrls = relatedUserUrls,
                        ),
                    )
                }
            }.onFailure {
                patch(ProfileEvent.ShowError)
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed before the base class tears down, so no logout callback reaches
        // a destroyed feature.
        authManager.removeListener(this)
        super.onDestroy()
    }
}
