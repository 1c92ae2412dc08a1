/*
 * Drives the loading of one dynamic module task and mirrors its progress in a DynamicStateView
 * delegate and an optional Listener. load first checks whether the module should be stubbed. It
 * then subscribes once to a state stream from the split-install or default loader, observed on the
 * main thread. The single held subscription decides whether a later load call starts loading or
 * acts on the ongoing one. Errors and stream completion end it through stop.
 */
package com.vk.dynamic.core

import android.content.Context
import com.vk.core.apps.AppStore
import com.vk.core.apps.BuildInfo
import com.vk.core.dynamic_loader.DefaultModuleLoader
import com.vk.core.dynamic_loader.DynamicException
import com.vk.core.dynamic_loader.DynamicTask
import com.vk.core.dynamic_loader.SplitInstallModuleLoader
import com.vk.core.extensions.toActivity
import com.vk.dynamic.core.delegate.DynamicStateView
import com.vk.dynamic.core.delegate.DynamicUseCase
import com.vk.metrics.eventtracking.EventTracking
import io.reactivex.rxjava3.disposables.Disposable
import app.install.source.InstallerDetector
import observables.Observable2
import schedulers.HandlerSchedulers

class DynamicLoader<UseCase : DynamicUseCase>(
    private val context: Context,
    private val task: DynamicTask,
    private val delegate: DynamicStateView<UseCase>,
    val skipStoreCheck: Boolean,
    val offlineMode: Boolean
) {

    /**
     * Every callback is called with ?., so a null listener simply skips notifications.
     */
    private var listener: Listener<UseCase>? = null

    interface Listener<UseCase : DynamicUseCase> {

        fun onLoaded(useCase: UseCase)

        fun onError(useCase: UseCase, error: Throwable)

        fun onStateChanged(loaded: Boolean) = Unit

        fun onStubbed(useCase: UseCase)
    }

    /**
     * Non-null only while a state stream is active; stop and release reset it to null.
     */
    private var subscription: Disposable? = null

    /**
     * Reached only from the actions popup that a repeated load shows once the module is loaded; it
     * marks the task in the same loader that isLoaded queries.
     */
    private fun finish(useCase: UseCase) {
        when {
            BuildInfo.usesSplitInstall() -> SplitInstallModuleLoader.markLoaded(task)
            else -> DefaultModuleLoader.markLoaded(task)
        }

        listener?.onLoaded(useCase)
    }

    /**
     * Unlike stop, this neither hides loading nor notifies the listener.
     */
    fun release() {
        subscription?.dispose()
        subscription = null
        delegate.dismissAll()
    }

    val isLoaded: Boolean
        get() = when {
            BuildInfo.usesSplitInstall() -> SplitInstallModuleLoader.isLoaded(task)
            else -> DefaultModuleLoader.isLoaded(task)
        }

    /**
     * Non-split-install builds are always treated as ready.
     */
    private val checkReady: Boolean
        get() = when {
            BuildInfo.usesSplitInstall() -> SplitInstallModuleLoader.isReady()
            else -> true
        }

    /**
     * Reading this can show an error toast as a side effect, on every load call that fails the
     * Play store check.
     */
    val isStubState: Boolean
        get() {
            if (BuildInfo.isDynamicDisabled()) return true
            // for play market builds
            if (BuildInfo.isGooglePlayBuild()) {
                // check google play store installer
                if (!InstallerDetector.isInstalledFromStore(context, AppStore.GOOGLE) && !skipStoreCheck) {
                    delegate.showErrorToast(DynamicException.GooglePlay("isStubState store check is violated", 0))
                    return true
                }
                return false
            }
            // Reached only for non-Play builds, so this reduces to !skipStoreCheck;
            // skipStoreCheck=false yields true.
            return !BuildInfo.isGooglePlayBuild() && !skipStoreCheck
        }

    fun load(useCase: UseCase) {
        if (isStubState) {
            listener?.onStubbed(useCase)
            return
        }
        if (subscription == null) {
            delegate.dismissAll()

            subscription = createStateObservable()
                .observeOn(HandlerSchedulers.mainThread())
                .subscribe(
                    { n ->
                        if (isLoaded) {
                            listener?.onStateChanged(true)
                            delegate.setLoading(checkReady)
                        } else {
                            listener?.onStateChanged(false)
                            delegate.hideLoading()
                        }

                        delegate.showState(useCase, n)

                        // Progress states need nothing extra. Failed shows its error code,
                        // ConfirmationRequired asks the user through the activity from context,
                        // and any other state shows code 0.
                        when {
                            n is SplitInstallModuleLoader.State.Installed ||
                                n is SplitInstallModuleLoader.State.Downloading ||
                                n is SplitInstallModuleLoader.State.Installing -> Unit
                            n is SplitInstallModuleLoader.State.Failed -> delegate.showStatusCode(n.errorCode)
                            n is SplitInstallModuleLoader.State.ConfirmationRequired -> n.startConfirmation(toActivity(context))
                            else -> delegate.showStatusCode(0)
                        }
                    },
                    { n ->
                        stop()

                        // stop has already cleared the subscription, so a retry from showError
                        // starts a new stream.
                        listener?.onError(useCase, n)

                        // Cancellation shows nothing, Queuing shows a retry snackbar without
                        // logging, and all other errors are logged and shown.
                        when (n) {
                            is DynamicException.Cancellation -> Unit
                            is DynamicException.Queuing -> showError(useCase, n)
                            else -> {
                                EventTracking.logException(n)
                                showError(useCase, n)
                            }
                        }
                    },
                    {
                        // Completion without an error counts as stubbed, not as loaded.
                        stop()

                        listener?.onStubbed(useCase)
                    }
                )
        } else {
            // This is a repeated call while subscribed; if the loader is not ready, the snackbar's
            // retry re-enters load with the same use case.
            if (!checkReady) {
                delegate.showErrorSnackbar(useCase, null, callback = { load(useCase) })
            } else {
                if (isLoaded) {
                    delegate.showActionsPopup(useCase, { finish(useCase) })
                } else {
                    // A repeated load on a module that is not yet loaded cancels the active
                    // stream.
                    stop()
                }
            }
        }
    }

    private fun stop() {
        subscription?.dispose()
        subscription = null
        delegate.dismissAll()
        delegate.hideLoading()

        // The listener receives the loaded flag after the UI is reset.
        listener?.onStateChanged(isLoaded)
    }

    fun setListener(listener: Listener<UseCase>?) {
        this.listener = listener
        // The new listener gets the current loaded state at once, so it starts in sync.
        listener?.onStateChanged(isLoaded)
    }

    private fun showError(useCase: UseCase, error: Throwable) {
        delegate.showErrorSnackbar(useCase, error, callback = { load(useCase) })
    }

    /**
     * Uses the same loader choice as isLoaded and finish; the default loader's flag is true only
     * when both skipStoreCheck and offlineMode are set.
     */
    private fun createStateObservable(): Observable2<SplitInstallModuleLoader.State> = when {
        BuildInfo.usesSplitInstall() -> SplitInstallModuleLoader.load(task)
        else -> DefaultModuleLoader.load(task, skipStoreCheck && offlineMode)
    }
}
