package com.vk.auth.verification.base

import android.content.Context
import android.os.Bundle
import autherror.AuthError
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.core.util.AppContextHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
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

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_CODE_STATE, codeState)
    }

    override fun onDestroy() {
        requestDisposables.dispose()
        super.onDestroy()
    }

    companion object {
        private const val KEY_CODE_STATE = "VkAuthLib_codeState"
    }
}
