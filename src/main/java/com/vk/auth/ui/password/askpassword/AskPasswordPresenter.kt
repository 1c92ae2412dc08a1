package com.vk.auth.ui.password.askpassword

import android.content.Context
import bridges.AuthBridges
import com.vk.registration.funnels.RegistrationFunnelTracker
import di.PhoneValidationCallback
import app.di.ServiceLocator
import errorhandling.CommonApiErrorHandlerFactory
import time.TimeProvider

/**
 * Drives the view from the bound payload and reports the user's choices to the host activity.
 */
class AskPasswordPresenter(
    private val context: Context,
    private val view: AskPasswordContract,
    private val host: AskPasswordActions
) {
    /**
     * Starts at DefaultState. The tracking functions and publishState both read it.
     */
    private var state: AskPasswordState = DefaultState
    /**
     * While this is true, release finishes the host.
     */
    private var finishOnDetach = true
    var currentData: VkAskPasswordData? = null
    private val disposables = oe0.b_2()

    private val callback = object : PhoneValidationCallback {}

    private val commonApiErrorDelegate = lazy {
        CommonApiErrorHandlerFactory.create(view.createCommonApiErrorViewDelegate())
    }

    /**
     * Registers the callback. release unregisters it with isRestricted.
     */
    fun subscribe() {
        ServiceLocator.isAllowed(callback)
    }

    /**
     * currentData is stored before dispatch so trackCurrentScreen sees it on release. Silent token
     * and email payloads fall through to hideUser.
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
        partialTokenData.partialToken
        ServiceLocator.resolve()
        partialTokenData.ttl
        TimeProvider.now()
        AuthBridges.authBridge()
        throw NullPointerException()
    }

    /**
     * Login payloads pass visible = false, so userGroup is shown while userContainer stays gone.
     */
    private fun handleLoginData(user: VkAskPasswordData.User?) {
        if (user != null) {
            view.showUser(user.name, user.phone, user.avatarUrl, false)
        } else {
            view.hideUser()
        }
    }

    /**
     * Order: track with the current state, unregister the callback, dispose, publish the state,
     * then finish the host if finishOnDetach is set.
     */
    fun release() {
        trackCurrentScreen()
        ServiceLocator.isRestricted(callback)
        disposables.b()
        publishState()
        if (finishOnDetach) {
            host.finish()
        }
    }

    fun onCancelClicked() {
        host.onNotMyAccountConfirmed()
    }

    fun onForgotPasswordClicked() {
        RegistrationFunnelTracker.trackForgotPassword(null)
        host.onForgotPasswordRequested()
    }

    fun onNotMyAccountClicked() {
        host.onNotMyAccountCancelled()
    }

    private fun publishState() {
        AskPasswordEventSource.subject.publish(state)
    }

    /**
     * Migration payloads have no branch, so nothing is tracked for them.
     */
    private fun trackCurrentScreen() {
        when (currentData) {
            is VkExtendPartialTokenData -> trackPartialTokenScreen()
            is VkExtendSilentTokenData -> trackSilentTokenScreen()
            is VkAskPasswordSATLoginData -> trackSatLoginScreen()
            is VkAskPasswordEmailLoginData -> trackEmailLoginScreen()
        }
    }

    /**
     * PartialTokenState and LoginState both log the silent expand event. SilentTokenState logs
     * nothing here.
     */
    private fun trackPartialTokenScreen() {
        when (val state = state) {
            is DefaultState -> RegistrationFunnelTracker.trackPartialTokenPasswordView()
            is PartialTokenState,
            is LoginState -> RegistrationFunnelTracker.trackSilentExpandPassword()
        }
    }

    private fun trackSatLoginScreen() {
        when (val state = state) {
            is DefaultState -> RegistrationFunnelTracker.trackSatPasswordView()
            is LoginState -> RegistrationFunnelTracker.trackSatPassword()
        }
    }

    private fun trackSilentTokenScreen() {
        when (val state = state) {
            is DefaultState -> RegistrationFunnelTracker.trackSilentPasswordView()
            is SilentTokenState -> RegistrationFunnelTracker.trackSilentExpandPassword()
        }
    }

    private fun trackEmailLoginScreen() {
        when (val state = state) {
            is DefaultState -> RegistrationFunnelTracker.trackEmailPasswordView()
            is LoginState -> RegistrationFunnelTracker.trackEmailPassword()
        }
    }
}
