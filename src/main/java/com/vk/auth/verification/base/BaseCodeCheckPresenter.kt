package com.vk.auth.verification.base

import android.content.Context
import android.os.Bundle
import autherror.AuthError
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.core.util.AppContextHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.result.ResultBase
import app.vk.apierror.ApiErrorBase
import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import errorconfig.ErrorConfig
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The code-check screens' presenter: keeps the code state (restored from the saved state), shows
 * it on the view, and runs the screen's requests with the common error handling.
 */
abstract class BaseCodeCheckPresenter<V : CodeVerificationView>(
    state: CodeState,
    savedInstanceState: Bundle?,
    protected val info: CheckPresenterInfo
) : BaseAuthPresenter<V>(), PhoneVerificationView<V> {

    protected val context: Context
        get() = AppContextHolder.context

    protected var codeState: CodeState = savedInstanceState?.getParcelable(KEY_CODE_STATE) ?: state
        private set

    protected var isLoading = false
        private set

    private val requestDisposables = CompositeDisposable()
    private var countdown: Disposable? = null

    override fun getAuthScreen(): AuthStatSender.Screen = super<PhoneVerificationView>.getAuthScreen()

    override fun attachView(view: V) {
        super.attachView(view)
        view.showCodeState(codeState)
    }

    override fun showCodeScreen() {
        view?.showCodeInput()
    }

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        view?.setCodeInputEnabled(!isLoading)
        if (!isLoading) view?.hideProgress()
    }

    /**
     * A new code may be asked for once the state's delay has passed since its timestamp.
     */
    override fun isResendEnabled(): Boolean =
        System.currentTimeMillis() >= codeState.timestamp + codeState.delay

    override fun hideContent() {
        view?.hideProgress()
        view?.setCodeInputEnabled(false)
    }

    override fun showPhone(phone: String) {
        view?.showPhoneMask(phone)
    }

    override fun showEmail(email: String) {
        view?.showEmail(email)
    }

    open fun submitCode(code: String) {
        view?.setCodeInputEnabled(false)
    }

    protected fun applyStateTo(state: CodeState) {
        codeState = state
        view?.showCodeState(state)
    }

    protected fun addDisposable(disposable: Disposable) {
        requestDisposables.add(disposable)
    }

    /**
     * Runs [request] with its result on the main thread; a failure reaches [onError] as an
     * [AuthError] whose default display is the view's custom error.
     */
    protected fun <T : Any> subscribeWithErrorHandling(
        request: Single<T>,
        onSuccess: (T) -> Unit,
        onError: (AuthError) -> Unit
    ): Disposable = request
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(onSuccess) { error ->
            view?.setCodeInputEnabled(true)
            onError(AuthError(error) { view?.showCustomError(it.message.orEmpty()) })
        }

    fun getCheckPresenterInfo(): CheckPresenterInfo = info

    /** The input is locked while the request runs and unlocked when it ends either way. */
    protected fun <T : Any> Observable<T>.withProgress(): Observable<T> = this
        .doOnSubscribe { view?.setCodeInputEnabled(false) }
        .doFinally {
            view?.setCodeInputEnabled(true)
            view?.hideProgress()
        }

    /** [subscribeWithErrorHandling] for a request that answers as an Observable. */
    protected fun <T : Any> Observable<T>.subscribeWithErrorHandling(
        onSuccess: (T) -> Unit,
        onError: (AuthError) -> Unit
    ): Disposable = observeOn(AndroidSchedulers.mainThread())
        .subscribe(onSuccess) { error ->
            onError(AuthError(error) { view?.showCustomError(it.message.orEmpty()) })
        }

    /**
     * Runs [observable]; an API refusal that carries a message for the user goes to the config's
     * actionBlockedAction when it has one, any other failure to [errorActionWithErrorsHandling].
     */
    protected fun <T : Any> subscribeWithConfig(
        observable: Observable<T>,
        successAction: (T) -> Unit,
        errorActionWithErrorsHandling: (AuthError) -> Unit,
        config: ErrorConfig = ErrorConfig()
    ): Disposable = observable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(successAction) { error ->
            val blockedAction = config.actionBlockedAction
            if (blockedAction != null && error is VKApiExecutionException && error.hasLocalizedMessage) {
                blockedAction(ResultBase.EmptyResult(error.errorMsg, ApiErrorBase(error.errorMsg, ApiErrorViewType.ALERT)))
            } else {
                errorActionWithErrorsHandling(AuthError(error) { view?.showCustomError(it.message.orEmpty()) })
            }
        }

    /** The code was accepted: the input stays locked, the countdown ends. */
    open fun onValidationSuccess(response: VkAuthConfirmResponse) {
        stopCountdown()
        view?.setCodeInputEnabled(false)
    }

    /** The code for [phone] was refused: the error is shown the default way. */
    protected open fun onValidationError(phone: String?, error: AuthError) {
        error.showDefault()
    }

    /** Shows the code state again every second until a new code may be asked for. */
    protected fun startCountdown() {
        stopCountdown()
        countdown = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .takeUntil { isResendEnabled() }
            .subscribe { view?.showCodeState(codeState) }
    }

    protected fun stopCountdown() {
        countdown?.dispose()
        countdown = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_CODE_STATE, codeState)
    }

    override fun onDestroy() {
        requestDisposables.dispose()
        stopCountdown()
        super.onDestroy()
    }

    companion object {
        private const val KEY_CODE_STATE = "VkAuthLib_codeState"
    }
}
