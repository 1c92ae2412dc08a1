package com.vk.superapp.verification.account

/**
 * The verification flow the sheet shows: the first state, then the service's sign-in (the view's
 * showSuccess runs the OAuth strategy), and the service's answer. A signed-in account shows
 * [VerificationState.OauthSuccess], whose action finishes the sheet with a result; a failed
 * sign-in shows [VerificationState.ConnectionError], whose action is to go back.
 */
internal abstract class AccountVerifier(private val firstState: VerificationState) : VerificationPresenter {

    private var view: VerificationView? = null
    private var state: VerificationState = firstState

    override fun attachView(view: VerificationView?) {
        this.view = view
        show(firstState)
    }

    private fun show(newState: VerificationState) {
        state = newState
        view?.showState(newState)
    }

    override fun onContinueClick() {
        view?.showProgress()
        view?.showSuccess()
    }

    override fun onRetryClick() {
        if (state == VerificationState.OauthSuccess) {
            view?.finishWithResult()
            view?.close()
        } else {
            onContinueClick()
        }
    }

    override fun onConnectClick() {
        view?.showConnectError()
        show(VerificationState.ConnectionError(StringResIds.ERROR_TITLE))
    }

    override fun onBackPressed() {
        view?.close()
    }

    override fun onSkipClick() {
        view?.close()
    }

    override fun onFinishClick() {
        view = null
    }

    /** The service signed the account in. */
    protected fun onVerified() {
        view?.hideProgress()
        show(VerificationState.OauthSuccess)
    }
}
