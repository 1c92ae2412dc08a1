package com.vk.superapp.verification.account

import android.net.Uri
import com.vk.auth.ui.checkaccess.PasswordCheckInitStructure

/**
 * View interface for account verification screens.
 *
 * Provides methods to render different verification states
 * and handle user interactions with the verification UI.
 */
interface VerificationView {

    /**
     * Shows current verification state on UI.
     *
     * @param state The verification state to display.
     */
    fun showState(state: VerificationState)

    /**
     * Shows progress indicator (loading state).
     */
    fun showProgress()

    /**
     * Hides progress indicator.
     */
    fun hideProgress()

    /**
     * Closes the verification screen.
     */
    fun close()

    /**
     * Opens the given URI.
     *
     * @param uri URI to open.
     */
    fun openUrl(uri: Uri)

    /**
     * Shows module title
     */
    fun showTitle(title: String)

    /**
     * Shows password check screen
     */
    fun openPasswordCheck(structure: PasswordCheckInitStructure)

    /**
     * Shows connection error
     */
    fun showConnectError()

    /**
     * Shows text message
     */
    fun showMessage(message: String)

    /**
     * Finishes with a success result
     */
    fun finishWithResult()

    /**
     * Shows the success outcome. This is separate from finishWithResult and from showState with
     * OauthSuccess. Nothing here ties them together, so callers choose which to use and in what
     * order.
     */
    fun showSuccess()
}
