package com.vk.superapp.verification.account

/**
 * Presenter for account verification flow.
 */
interface VerificationPresenter {

    /**
     * Attaches the view to the presenter.
     *
     * @param view The view to attach.
     */
    fun attachView(view: VerificationView?)

    /**
     * Called when user clicks the finish button.
     */
    fun onFinishClick()

    /**
     * Called when user clicks the retry button.
     */
    fun onRetryClick()

    /**
     * Called when user clicks the continue button.
     */
    fun onContinueClick()

    /**
     * Called when user clicks the connect button.
     */
    fun onConnectClick()

    /**
     * Called when user presses back.
     */
    fun onBackPressed()

    /**
     * Called when user chooses to skip verification.
     */
    fun onSkipClick()

    /** Called when user enters credentials */
    fun onCredentialsEntered(login: String, password: String) {}

    /** Called when user selects an account */
    fun onAccountSelected(accountName: String) {}
}
