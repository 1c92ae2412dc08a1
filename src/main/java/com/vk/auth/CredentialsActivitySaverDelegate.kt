/*
 * Holds an AuthResult back while its credentials are offered for saving. It then passes the
 * result, plus any sign-up data that arrived meanwhile, to the activity once the save succeeds,
 * fails, or its activity result returns. restoreState must run first, because it creates the saver
 * and reloads progress from the Bundle; saveState writes the same four keys back. The
 * savingStarted flag lives in the companion, so every instance shares it; saveCredentials sets it,
 * restoreState overwrites it, and reset clears it.
 */
package com.vk.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.vk.auth.api.models.AuthResult
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.SignUpData
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.log.L as AppLogger

internal class CredentialsActivitySaverDelegate(private val activity: DefaultAuthActivity) {

    /**
     * Set only in restoreState; while it is null, saveCredentials hands every result straight to
     * the activity.
     */
    private var credentialsProvider: CredentialsManager.CredentialsSaver? = null

    private var authResult: AuthResult? = null
    private var userId: Long = 0
    private var signUpData: SignUpData? = null

    fun saveCredentials(authResult: AuthResult) {
        // While a save is in progress, a further call returns at once, and this authResult is
        // neither stored nor handed to the activity.
        if (savingStarted) {
            return
        }
        val manager = credentialsProvider
        val credential = authResult.credentials
        // Saving needs both credentials on the result and a saver; if either is missing, the
        // result goes to the activity immediately.
        if (credential != null && manager != null) {
            savingStarted = true
            this.authResult = authResult

            RegistrationFunnel.smartLockSaveSuggest()
            // Both callbacks end in completeSavedResult, so the held result is delivered whether
            // the user accepts or declines the save.
            manager.save(
                requestCode = CREDENTIALS_REQUEST_OPEN,
                credentials = credential,
                onSuccess = {
                    RegistrationFunnel.smartLockSavingConfirmed()
                    completeSavedResult()
                },
                onError = { error ->
                    RegistrationFunnel.smartLockSavingDeclined()
                    AppLogger.e(error)
                    completeSavedResult()
                }
            )
        } else {
            activity.handleAuthResult(authResult)
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        credentialsProvider = AuthInternalProvider.credentialsManager?.createSaver(activity)

        savingStarted = savedInstanceState?.getBoolean("CredentialsActivitySaverDelegate_savingStarted") ?: false
        authResult = savedInstanceState?.getParcelable("CredentialsActivitySaverDelegate_authResult")
        userId = savedInstanceState?.getLong("CredentialsActivitySaverDelegate_userId") ?: 0L
        signUpData = savedInstanceState?.getParcelable("CredentialsActivitySaverDelegate_signUpData")
    }

    fun saveState(outState: Bundle) {
        outState.run {
            putBoolean("CredentialsActivitySaverDelegate_savingStarted", savingStarted)
            putParcelable("CredentialsActivitySaverDelegate_authResult", authResult)
            putLong("CredentialsActivitySaverDelegate_userId", userId)
            putParcelable("CredentialsActivitySaverDelegate_signUpData", signUpData)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Matches the request code passed to save, so only this delegate's save request completes
        // the held result here.
        if (requestCode == CREDENTIALS_REQUEST_OPEN) {
            completeSavedResult()
        }

        if (resultCode == Activity.RESULT_OK) {
            RegistrationFunnel.smartLockSavingConfirmed()
        } else {
            RegistrationFunnel.smartLockSavingDeclined()
        }
    }

    fun handleSignUpData(userId: Long, signUpData: SignUpData) {
        // During a save the sign-up data is kept and delivered later by completeSavedResult. Only
        // the latest userId and data survive repeated calls.
        if (savingStarted) {
            this.userId = userId
            this.signUpData = signUpData
        } else {
            // With no save in progress, the data is passed on at once and the stored copies are
            // cleared.
            activity.handleSignUpData(userId, signUpData)
            this.signUpData = null
            this.userId = 0
        }
    }

    fun reset() {
        savingStarted = false
        authResult = null
        userId = 0
        signUpData = null
    }

    /**
     * Delivers the auth result before the sign-up data, then resets. A later call, for example
     * from onActivityResult after onSuccess already ran, finds both fields null and delivers
     * nothing twice.
     */
    private fun completeSavedResult() {
        authResult?.also {
            activity.handleAuthResult(it)
        }
        signUpData?.also {
            activity.handleSignUpData(userId, it)
        }
        reset()
    }

    private companion object {
        const val CREDENTIALS_REQUEST_OPEN = 13573

        // Static, so it is shared by every delegate instance.
        var savingStarted = false
    }
}
