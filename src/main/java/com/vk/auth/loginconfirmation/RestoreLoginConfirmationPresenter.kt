/*
 * Drives a screen where a logged-in user allows or denies a pending account-restore request
 * identified by restoreId. On attach it loads the restore entity through the restore bridge and
 * shows either a final status or the user's info with detail rows. Allow and deny both go through
 * requestConfirmation, which holds back network errors until a minimum loading time has passed and
 * hides the loading state when done. Every subscription goes into one CompositeDisposable that is
 * cleared when the view is destroyed, and picking an error status retries the action that failed.
 */
package com.vk.auth.loginconfirmation

import android.content.Context
import app.connect.SuperappBridgeRegistry
import auth.R
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.core.extensions.addTo
import com.vk.superapp.api.dto.restore.VkRestoreConfirmInstantResult
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth
import com.vk.log.L as AppLogger
import textformat.DurationFormatter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.vk.auth.commonerror.utils.NetworkErrorChecker
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class RestoreLoginConfirmationPresenter(
    private val context: Context,
    private val restoreId: Int
) : BaseAuthPresenter<LoginConfirmationView>(), LoginConfirmationPresenter {

    /**
     * Clearing this in onDestroyView keeps pending callbacks from reaching a view that is gone.
     */
    private val disposables = CompositeDisposable()

    companion object {

        // API error code for a restore that cannot be found; loadRestoreAuth shows
        // UNKNOWN_CONFIRMATION for it instead of the generic placeholder.
        private const val VK_RESTORE_ERROR_RESTORE_NOT_FOUND = 104
        private const val MIN_LOADING_TIME = 1000L
    }

    override fun attachView(view: LoginConfirmationView) {
        super.attachView(view)
        // Without a logged-in user nothing is loaded and the screen closes at once.
        if (SuperappBridgeRegistry.authBridge?.isLoggedIn() == true) {
            loadRestoreAuth()
        } else {
            view.goBack()
        }
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the container usable if a view is attached again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onConfirmClicked() {
        requestConfirmation(true)
            .doOnSubscribe {
                view?.showLoading()
            }
            .subscribe({
                // Any result other than SUCCESS, such as a request handled elsewhere, is shown as
                // ALREADY_CONFIRMED.
                view?.showStatus(
                    if (it == VkRestoreConfirmInstantResult.SUCCESS) {
                        VkLoginConfirmationStatusType.SUCCESS_ALLOW
                    } else {
                        VkLoginConfirmationStatusType.ALREADY_CONFIRMED
                    }
                )
            }, { e ->
                view?.showStatus(VkLoginConfirmationStatusType.ERROR_ALLOW)
                AppLogger.e(e)
            })
            .addTo(disposables)
    }

    override fun onCloseClicked() {
        // Closing reloads the restore entity, so the screen shows its current state again.
        loadRestoreAuth()
    }

    /**
     * Загрузка сущности восстановления
     * */
    private fun loadRestoreAuth() {
        SuperappBridgeRegistry.routerBridge.restoreBridge()
            .getRestoreInstantAuth(restoreId)
            .doOnSubscribe {
                view?.showContentSkeleton()
            }

            .subscribe({ auth ->
                when (auth.status) {
                    VkRestoreInstantAuth.Status.ALREADY_ALLOWED ->
                        view?.showStatus(VkLoginConfirmationStatusType.ALREADY_ALLOWED)

                    VkRestoreInstantAuth.Status.ALREADY_DENIED ->
                        view?.showStatus(VkLoginConfirmationStatusType.ALREADY_DENIED)

                    // Only WAIT_CONFIRMATION fills the content; any status not listed leaves the
                    // skeleton on screen.
                    VkRestoreInstantAuth.Status.WAIT_CONFIRMATION -> showRestoreData(auth)
                    else -> Unit
                }
            }, { e ->
                if (e is VKApiExecutionException &&
                    e.code == VK_RESTORE_ERROR_RESTORE_NOT_FOUND
                ) {
                    // Other errors, including network ones, show the placeholder.
                    view?.showStatus(VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION)
                } else {
                    view?.showPlaceholder()
                }
            }, {
                // The completion callback, reached without a restore value, is treated the same as
                // a restore that was not found.
                view?.showStatus(VkLoginConfirmationStatusType.UNKNOWN_CONFIRMATION)
            }).addTo(disposables)
    }

    /**
     * При сетевой ошибке откладывает её так, чтобы загрузка длилась не меньше [MIN_LOADING_TIME]
     * */
    private fun <T : Any> withMinimumLoadingTime(single: Single<T>): Single<T> {
        // Captured per subscription, so the delay is measured from the moment the request actually
        // starts.
        var startLoadingTime = 0L
        return single.doOnSubscribe {
            startLoadingTime = System.currentTimeMillis()
        }.onErrorResumeNext { throwable ->
            val error = Single.error<T>(throwable)
            (if (NetworkErrorChecker.isNetworkError(throwable)) {
                // Example: a network error after 300 ms is delayed 1000 - 300 = 700 ms, so the
                // loader shows for about a full second. The third argument delays the error signal
                // itself; with false the error would pass through without waiting.
                error.delay(
                    MIN_LOADING_TIME - (System.currentTimeMillis() - startLoadingTime),
                    TimeUnit.MILLISECONDS,
                    true
                )
            } else {
                // Errors that are not network errors are passed on without waiting.
                error
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Вызов основных методов подверждения/отклонения восстановления по [allow]
     * @return результат восстановления.
     * */
    private fun requestConfirmation(allow: Boolean): Single<VkRestoreConfirmInstantResult> {
        // doFinally hides the loader after success, error or disposal, for both allow and deny.
        return withMinimumLoadingTime(
            SuperappBridgeRegistry.routerBridge.restoreBridge()
                .confirmRestore(restoreId, allow)
        )
            .doFinally { view?.hideLoading() }
    }

    override fun onSecondaryClicked() {
        requestConfirmation(false)
            .doOnSubscribe {
                view?.showSecondaryLoading()
            }.subscribe({
                view?.showStatus(
                    if (it == VkRestoreConfirmInstantResult.SUCCESS) {
                        // Mirrors onConfirmClicked, but with the deny statuses.
                        VkLoginConfirmationStatusType.SUCCESS_DENY
                    } else {
                        VkLoginConfirmationStatusType.ALREADY_CONFIRMED
                    }
                )
            }, { e ->
                view?.showStatus(VkLoginConfirmationStatusType.ERROR_DENY)
                AppLogger.e(e)
            }).addTo(disposables)
    }

    /**
     * Подготавка данных для отображения данных восстановления
     * @param restore данные восстановления
     * */
    private fun showRestoreData(restore: VkRestoreInstantAuth) = context.run {
        // Null or blank values drop their row; listOfNotNull then keeps the present rows in the
        // order request, IP, time.
        val requestWas = restore.requestWas?.takeIf { it.isNotBlank() }?.let {
            ConfirmationDetail(getString(R.string.login_confirmation_request_was), it)
        }
        val ip = restore.ip?.takeIf { it.isNotBlank() }?.let {
            ConfirmationDetail(getString(R.string.login_confirmation_ip), it)
        }
        val time = restore.time?.let {
            ConfirmationDetail(
                getString(R.string.login_confirmation_time),
                DurationFormatter.format(
                    it.toLong().toInt(),
                    false
                )
            )
        }

        val items = listOfNotNull(requestWas, ip, time)

        // A missing avatar becomes an empty URL, and the subtitle shows the numeric id.
        view?.showUserInfo(
            imageUrl = restore.avatar.orEmpty(),
            title = restore.name,
            subtitle = restore.id.toString()
        )
        view?.showItems(items)
    }

    /**
     * Statistics for this screen are reported under UNKNOWN.
     */
    override val screen: AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    override fun onStatusSelected(type: VkLoginConfirmationStatusType) {
        when (type) {
            // The error statuses hide the content and retry the matching action; every other
            // status closes the screen.
            VkLoginConfirmationStatusType.ERROR_ALLOW -> {
                view?.hideContent()
                onConfirmClicked()
            }

            VkLoginConfirmationStatusType.ERROR_DENY -> {
                view?.hideContent()
                onSecondaryClicked()
            }

            else -> view?.goBack()
        }
    }
}
