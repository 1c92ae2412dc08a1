/*
 * Drives the ask-password screen: bindData stores the request data and shows or hides the user,
 * onSubmitClicked signs in through AuthHelper with the typed password, and the click handlers
 * forward to the host actions. The state field starts as DefaultState and becomes LoginState after
 * a successful sign-in. On release that state picks a funnel event for the data type and is then
 * published on AskPasswordEventSource. Call subscribe before use and release at the end, since
 * release drops the listener and disposes pending sign-ins.
 */
package com.vk.auth.ui.password.askpassword

import android.content.Context
import app.connect.SuperappBridgeRegistry
import com.vk.auth.AuthHelper
import com.vk.auth.main.SignUpLibrary
import com.vk.core.extensions.addTo
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.registration.funnels.RegistrationFunnelTracker
import com.vk.auth.main.SignUpCallbacks
import time.TimeProvider

class AskPasswordPresenter(
    private val context: Context,
    private val view: AskPasswordContract,
    private val host: AskPasswordActions
) {
    /** The presenter of the password views: [view] shows it, [navigator] (the hosting activity) leads on. */
    constructor(context: Context, view: AskPasswordView, navigator: AskPasswordNavigator?) :
        this(context, AskPasswordViewContract(view), AskPasswordNavigatorActions(view, navigator))

    /**
     * Read by the tracking methods and published on release; in this class only a successful
     * sign-in moves it to LoginState.
     */
    private var state: AskPasswordState = DefaultState
    private var finishOnDetach = true
    var currentData: VkAskPasswordData? = null
    private val disposables = CompositeDisposable()

    /**
     * One instance is kept so that release removes the same listener that subscribe added.
     */
    private val callback = object : SignUpCallbacks {}

    private val commonApiErrorDelegate = lazy {
        view.createCommonApiErrorViewDelegate()
    }

    fun subscribe() {
        SignUpLibrary.addListener(callback)
    }

    /**
     * currentData is stored before the branch, so a later submit and the release tracking see this
     * data even when the user is hidden.
     */
    fun bindData(data: VkAskPasswordData) {
        currentData = data
        when (data) {
            is VkExtendPartialTokenData -> handlePartialTokenData(data)
            is VkAskPasswordSATLoginData -> handleLoginData(data.user)
            is VkcMigrationPasswordForLoginData -> handleLoginData(data.user)
            else -> view.hideUser()
        }
    }

    private fun handlePartialTokenData(partialTokenData: VkExtendPartialTokenData) {
        partialTokenData.token
        SignUpLibrary.getRouter()
        partialTokenData.expiresIn
        TimeProvider().currentTimeMillis()
        SuperappBridgeRegistry.auth()
        throw NullPointerException()
    }

    private fun handleLoginData(user: VkAskPasswordData.User?) {
        if (user != null) {
            view.showUser(user.login, user.phone, null, false)
        } else {
            view.hideUser()
        }
    }

    /**
     * Tracking runs first, while state still shows the outcome; then the listener is removed,
     * pending sign-ins are disposed, the state is published and, while finishOnDetach is set, the
     * host is finished.
     */
    fun release() {
        trackCurrentScreen()
        SignUpLibrary.removeListener(callback)
        disposables.clear()
        publishState()
        if (finishOnDetach) {
            host.finish()
        }
    }

    fun onCancelClicked() {
        host.onNotMyAccountConfirmed()
    }

    fun onForgotPasswordClicked() {
        // Records the restore-account funnel event with an empty list before handing the request
        // to the host.
        RegistrationFunnelTracker.trackRestoreAccount(arrayListOf())
        host.onForgotPasswordRequested()
    }

    fun onNotMyAccountClicked() {
        host.onNotMyAccountCancelled()
    }

    /** Signs in with [password] as the account the screen asks for; the screen closes once it is in. */
    fun onSubmitClicked(password: String) {
        // Only these two data types carry a login and sid; any other data, including null, makes
        // the click do nothing.
        val (login, sid) = when (val data = currentData) {
            is VkAskPasswordForLoginData -> data.login to data.sid
            is VkcMigrationPasswordForLoginData -> data.login to data.user.sid
            else -> return
        }
        // The old error is cleared before the request, so a retry does not show a stale message.
        view.hideError()
        view.showLoading(true)
        // The subscription joins disposables, so release disposes it and neither callback runs
        // after that.
        AuthHelper.authWithState(context, VkAuthState.byLogin(login, password, sid)).subscribe(
            {
                state = LoginState()
                view.showLoading(false)
                host.finish()
            },
            {
                // Loading stops and the error text is shown, or an empty string when the throwable
                // has no message.
                view.showLoading(false)
                view.showError(it.message.orEmpty())
            },
        ).addTo(disposables)
    }

    /**
     * These aliases route other names for the same UI and lifecycle events to one implementation.
     */
    fun onContinueClick(password: String) = onSubmitClicked(password)

    fun onAttached() = subscribe()

    fun onAttach() = subscribe()

    fun onDetached() = release()

    fun onDetach() = release()

    /** Null data shows no user. */
    fun setAskPasswordData(data: VkAskPasswordData?) = if (data != null) bindData(data) else view.hideUser()

    fun onPasswordHintClicked() = onForgotPasswordClicked()

    fun onPasswordActionClick() = onForgotPasswordClicked()

    fun onForgotPasswordClick() = onForgotPasswordClicked()

    /** The not-my-account sheet: yes, it is not my account. */
    fun onDialogPositive() = onCancelClicked()

    /** The not-my-account sheet: no; the sheet is gone and the password stays asked for. */
    fun onDialogNegative() = Unit

    private fun publishState() {
        AskPasswordEventSource.subject.publish(state)
    }

    /**
     * Picks the tracker by the type of currentData; other types, including null, track nothing.
     */
    private fun trackCurrentScreen() {
        when (currentData) {
            is VkExtendPartialTokenData -> trackPartialTokenScreen()
            is VkExtendSilentTokenData -> trackSilentTokenScreen()
            is VkAskPasswordSATLoginData -> trackSatLoginScreen()
            is VkAskPasswordEmailLoginData -> trackEmailLoginScreen()
            else -> Unit
        }
    }

    /**
     * Example: partial-token data still in DefaultState sends trackEnterPasswordExpand, and in
     * LoginState it sends trackSilentExpandPassword.
     */
    private fun trackPartialTokenScreen() {
        when (val state = state) {
            is DefaultState -> RegistrationFunnelTracker.trackEnterPasswordExpand()
            is PartialTokenState,
            is LoginState -> RegistrationFunnelTracker.trackSilentExpandPassword()
            else -> Unit
        }
    }

    private fun trackSatLoginScreen() {
        when (val state = state) {
            is DefaultState -> RegistrationFunnelTracker.trackLKPasswordView()
            is LoginState -> RegistrationFunnelTracker.trackLKPassword()
            else -> Unit
        }
    }

    /**
     * Only DefaultState and SilentTokenState send an event here; LoginState after a sign-in tracks
     * nothing for silent-token data.
     */
    private fun trackSilentTokenScreen() {
        when (val state = state) {
            is DefaultState -> RegistrationFunnelTracker.trackSilentExpandPasswordView()
            is SilentTokenState -> RegistrationFunnelTracker.trackSilentExpandPassword()
            else -> Unit
        }
    }

    private fun trackEmailLoginScreen() {
        when (val state = state) {
            is DefaultState -> RegistrationFunnelTracker.trackEmailPasswordView()
            is LoginState -> RegistrationFunnelTracker.trackEmailPassword()
            else -> Unit
        }
    }
}
