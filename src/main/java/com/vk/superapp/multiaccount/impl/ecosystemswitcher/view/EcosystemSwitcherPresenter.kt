/*
 * Drives the ecosystem account switcher screen: handleAction maps each SwitcherAction either to a
 * state change, requested through patch with an EcosystemSwitcherIntent, or to a one-shot
 * EcosystemSwitcherViewEvent sent on actionsRelay. The Init action is the initial action and
 * starts user loading from the ItemsPresenter stream, whose results go back out as view events.
 * Account switching and closing go through the two repositories. Rx work runs on the io scheduler,
 * is observed on the main thread, and is added to the presenter's disposables. Analytics record
 * opening, taps, errors, logout, security tooltips and destroy, and the tracker's state follows
 * each configuration update.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import accounts.User2
import accounts.isEcosystemMode
import com.vk.core.extensions.addTo
import com.vk.core.extensions.subscribeOnNext
import com.vk.dto.common.id.UserId
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.stat.sak.scheme.SchemeStatSak.EcosystemNavigationItem
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.bridges.dto.LkPage
import com.vk.superapp.multiaccount.api.SwitcherUiMode
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.analytics.EcosystemNavigationTracker
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.analytics.EcosystemTrackerProvider
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.securitynotification.SecurityNotificationHelper
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils.EcoplateLoadingVisibleFieldsConfig
import ecosystem.config.EcosystemProfileConfiguration
import ids.IdConverter
import items.presenter.ItemsPresenter
import app.connect.SuperappBridgeRegistry
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.sessions.SessionsSnapshot

/**
 * accountRepository supplies the current users and the items stream; ecoplateRepository supplies
 * the session items and the current session whose access token opens the account page.
 */
internal class EcosystemSwitcherPresenter(
    private val accountRepository: ItemsPresenter,
    private val ecoplateRepository: SessionsSnapshot,
    private val switcherConfig: SwitcherMode,
    private val securityNotificationChecker: SecurityNotificationHelper,
    private val uiMode: SwitcherUiMode,
    private val analytics: EcosystemNavigationTracker
) : BasePresenter<EcosystemProfileScene, EcosystemProfileState, SwitcherAction, EcosystemSwitcherIntent>(
    initialAction = SwitcherAction.Init,
    reducer = EcosystemSwitcherStore()
) {

    /**
     * Carries one-shot events for the view; loadUsers, logout, account page opening, security
     * tooltips and withLoadingState send here rather than patching state.
     */
    val actionsRelay: EventChannel<EcosystemSwitcherViewEvent> = LifecycleBoundSubject.create()

    /**
     * Each branch either patches state directly (ShowError, and through small helpers ShowLoading,
     * ShowUserData and UpdateConfiguration) or delegates to a method that may also track analytics
     * or send view events.
     */
    override fun handleAction(state: EcosystemProfileState, action: SwitcherAction) {
        when (action) {
            is SwitcherAction.Init -> {
                handleInit()
            }

            is SwitcherAction.SwitchAccount -> {
                switchAccount()
            }

            is SwitcherAction.Logout -> {
                onLogout()
            }

            is SwitcherAction.OpenLk -> {
                openLk()
            }

            is SwitcherAction.OpenRecommendations -> {
                openRecommendations(state)
            }

            is SwitcherAction.Close -> {
                onClose()
            }

            is SwitcherAction.UpdateConfiguration -> {
                onConfigurationUpdated(action.config)
            }

            is SwitcherAction.Reset -> {
                onReset()
            }

            is SwitcherAction.ShowError -> {
                patch(EcosystemSwitcherIntent.Error(action.isRetryButtonVisible))
            }

            is SwitcherAction.ShowLoading -> {
                onLoading(action.ecoplateLoadingVisibleFieldsConfig)
            }

            is SwitcherAction.ShowUserData -> {
                // The tooltip flag from the current view configuration is passed as isPrimary, so
                // the security tooltip is only considered when tooltips are enabled.
                onUserSelected(action.user, state.viewConfiguration.isTooltipEnabled)
            }
        }
    }

    private fun handleInit() {
        // Opening is tracked only outside ecosystem mode; user loading is skipped when the
        // switcher mode disables it.
        if (!uiMode.isEcosystemMode) {
            analytics.trackOpen()
        }
        if (!switcherConfig.isUserLoadingDisabled) {
            loadUsers()
        }
    }

    fun switchAccount() {
        // With no current user the owner falls back to UserId.DEFAULT; the target is the first
        // session whose account differs from that owner, else UserId.DEFAULT as well.
        val currentOwnerId = accountRepository.currentUsers().firstOrNull()?.userId ?: UserId.DEFAULT

        val targetAccount = ecoplateRepository.sessionItems
            .firstOrNull { it.account.userId != currentOwnerId }?.account?.userId ?: UserId.DEFAULT

        // fromCallable defers the logout until subscription, runs it on the io scheduler and emits
        // its Unit result on the main thread.
        val operation = Observable.fromCallable { logoutUser(currentOwnerId, targetAccount) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Trace: subscribing patches Loading, the logout runs, onNext removes the owner's items,
        // and only then doOnTerminate sends Dismiss; Dismiss is also sent if the logout throws.
        withLoadingState(operation, EcosystemSwitcherViewEvent.Dismiss)
            .subscribeOnNext { accountRepository.removeByOwner(currentOwnerId) }
            .addTo(disposables)
    }

    fun logoutUser(targetUserId: UserId, targetOwnerId: UserId) {
        val reason = LogoutReason.VK_UI
        SuperappBridgeRegistry.auth().logout(reason, targetUserId)
    }

    private fun loadUsers() {
        // Emissions from the items stream are handled on the main thread; ShowLoading goes out at
        // subscription, before the first list arrives.
        accountRepository.itemsObservable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { actionsRelay.send(EcosystemSwitcherViewEvent.ShowLoading()) }
            .doOnError {
                // A stream error is tracked and shown with the retry button visible.
                analytics.trackErrorApi()
                actionsRelay.send(EcosystemSwitcherViewEvent.ShowError(true))
            }.subscribeOnNext {
                // Example: a list of two users shows the first one; an empty list shows an error
                // without retry only when there are no sessions either, and with sessions present
                // nothing is sent.
                if (it.isNotEmpty()) {
                    actionsRelay.send(EcosystemSwitcherViewEvent.ShowUser(it.first()))
                } else {
                    if (ecoplateRepository.sessionItems.isEmpty()) {
                        actionsRelay.send(EcosystemSwitcherViewEvent.ShowError(false))
                    }
                }
            }.addTo(disposables)
    }

    fun onLogout() {
        // Only tracks the logout and asks the view to reset.
        analytics.trackLogout()
        actionsRelay.send(EcosystemSwitcherViewEvent.Reset)
    }

    fun onConfigurationUpdated(config: EcosystemProfileConfiguration) {
        // The tracker's state is set before the configuration is patched.
        trackConfiguration(config)
        patch(EcosystemSwitcherIntent.UpdateConfiguration(config))
    }

    fun openLk() {
        analytics.trackTap(EcosystemNavigationItem.VKID_LK)
        // Nothing is sent when there is no current session (the page opens with its access token).
        ecoplateRepository.currentSession?.token?.accessToken
            ?.let {
                actionsRelay.send(EcosystemSwitcherViewEvent.OpenLk(it, LkPage.DEFAULT))
            }
    }

    fun openRecommendations(state: EcosystemProfileState) {
        val config = state.viewConfiguration.viewConfigurationType
        // Nothing happens without a current user or when that user has no security alert;
        // otherwise the avatar tap is tracked and the recommendations page opens with the current
        // session's access token, if there is one.
        accountRepository.currentUsers().firstOrNull()?.let {
            if (SecurityNotificationHelper().isSecurityAlert(it)) {
                analytics.trackTap(EcosystemNavigationItem.AVATAR)
                ecoplateRepository.currentSession?.token?.accessToken?.let {
                    actionsRelay.send(EcosystemSwitcherViewEvent.OpenLk(it, LkPage.RECOMMENDATIONS))
                }
            }
        }
    }

    fun onLoading(config: EcoplateLoadingVisibleFieldsConfig) {
        patch(EcosystemSwitcherIntent.Loading(config))
    }

    fun onReset() {
        accountRepository.currentUsers().firstOrNull()?.userId
    }

    fun showSecurityNotification(data: User2, isPrimary: Boolean) {
        // Only the primary case is considered; the helper picks an icon from the user and the
        // switcher mode, and a null icon shows no tooltip.
        if (!isPrimary) {
            return
        }
        val iconId = securityNotificationChecker
            .getNotificationIcon(data, switcherConfig)

        iconId?.let { notifyIconSelected(it) }
    }

    fun notifyIconSelected(iconId: Int) {
        // The tooltip is tracked as shown before its event is sent.
        analytics.trackSecurityRecommendationShow()
        actionsRelay.send(EcosystemSwitcherViewEvent.ShowSecurityTooltip(iconId))
    }

    fun onUserSelected(data: User2, isPrimary: Boolean) {
        // User data is patched first, then the tooltip check runs against the same user.
        patch(EcosystemSwitcherIntent.UserData(data))
        showSecurityNotification(data, isPrimary)
    }

    fun trackConfiguration(config: EcosystemProfileConfiguration) {
        analytics.state = config.viewConfigurationType
    }

    fun onClose() {
        // Closing puts the state back to loading and asks the account repository to reload.
        patch(EcosystemSwitcherIntent.Loading())
        accountRepository.reload()
    }

    fun <T : Any> withLoadingState(observable: Observable<T>, event: EcosystemSwitcherViewEvent): Observable<T> {
        // Wraps an operation so that subscribing patches the loading state and any end, success or
        // error, sends the given event; the event goes out before completion reaches the
        // downstream subscriber.
        return observable
            .doOnSubscribe { patch(EcosystemSwitcherIntent.Loading()) }
            .doOnTerminate { actionsRelay.send(event) }
    }

    override fun onDestroy() {
        // Close is tracked and the tracker cache cleared before the base class tears down.
        analytics.trackClose()
        EcosystemTrackerProvider.clearCache()

        super.onDestroy()
    }
}
