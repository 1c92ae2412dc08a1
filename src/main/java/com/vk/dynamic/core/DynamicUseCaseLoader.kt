/*
 * Loads the dynamic feature task for one use case. It uses the local loader or the split loader,
 * as BuildInfo.isSplitInstallEnabled decides. Progress goes to a DynamicDelegate for the UI and to
 * an optional UseCaseListener. load keeps one subscription in loadJob, and while that is set,
 * another load call does not start a second subscription. Errors and completion both go through
 * reset, which reports isInstalled to the listener. notifySuccess marks the task loaded in the
 * active loader and then forwards onSuccess.
 */
package com.vk.dynamic.core

import android.content.Context
import com.vk.core.apps.BuildInfo
import com.vk.core.dynamic_loader.DynamicException
import com.vk.core.dynamic_loader.DynamicTask
import com.vk.core.dynamic_loader.LocalDynamicLoader
import com.vk.core.dynamic_loader.SplitDynamicLoader
import com.vk.core.extensions.findActivity
import com.vk.device.store.AppStore
import com.vk.dynamic.core.delegate.DynamicDelegate
import com.vk.dynamic.core.delegate.DynamicUseCase
import com.vk.metrics.eventtracking.EventTracking
import installer.InstallerInfo
import me0.b_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class DynamicUseCaseLoader<UseCase : DynamicUseCase>(
    private val context: Context,
    private val task: DynamicTask,
    private val delegate: DynamicDelegate<in UseCase>,
    private val skipStoreCheck: Boolean,
    private val allowPreload: Boolean,
) {

    /**
     * Optional; each callback is skipped while it is null. setListener replaces it and at once
     * reports the current isInstalled value.
     */
    private var listener: UseCaseListener<UseCase>? = null
    /**
     * Set only while a subscription made by load is held; it is the guard that blocks a second
     * concurrent load.
     */
    private var loadJob: Disposable? = null

    interface UseCaseListener<UseCase : DynamicUseCase> {
        fun onLoadingChanged(isLoading: Boolean) {}
        fun onPrepared(useCase: UseCase)
        fun onSuccess(useCase: UseCase)
        fun onError(useCase: UseCase, error: Throwable)
    }

    fun notifySuccess(useCase: UseCase) {
        if (!BuildInfo.isSplitInstallEnabled()) {
            LocalDynamicLoader.onTaskLoaded(task)
        } else {
            SplitDynamicLoader.onTaskLoaded(task)
        }
        listener?.onSuccess(useCase)
    }

    fun cancel() {
        loadJob?.b()
        loadJob = null
        delegate.clear()
    }

    fun isInstalled(): Boolean {
        return if (!BuildInfo.isSplitInstallEnabled()) {
            LocalDynamicLoader.isLoaded(task)
        } else {
            SplitDynamicLoader.isLoaded(task)
        }
    }

    /**
     * Non-split builds always count as ready; split builds depend on
     * SplitDynamicLoader.isAvailable.
     */
    fun isReady(): Boolean {
        return if (!BuildInfo.isSplitInstallEnabled()) {
            true
        } else {
            SplitDynamicLoader.isAvailable()
        }
    }

    /**
     * True means load skips loading and calls onPrepared at once. This holds for stub builds, for
     * Google Play builds not installed from Google Play (which also shows an error), and for any
     * non-Play build; skipStoreCheck lifts the last two. Example: a non-Play build with
     * skipStoreCheck=false returns true and shows no error.
     */
    @Suppress("ReturnCount")
    fun isStubState(): Boolean {
        if (BuildInfo.isStubBuild()) {
            return true
        }
        val buildInfo = BuildInfo
        if (buildInfo.isGooglePlayBuild() && !InstallerInfo.isInstalledFrom(context, AppStore.GOOGLE) && !skipStoreCheck) {
            val exception = DynamicException.GooglePlay(
                "isStubState store check is violated",
                0
            )
            delegate.showError(exception)
            return true
        }
        return !buildInfo.isGooglePlayBuild() && !skipStoreCheck
    }

    fun load(useCase: UseCase) {
        if (isStubState()) {
            listener?.onPrepared(useCase)
            return
        }
        // A job already exists. If not ready, offer a retry snackbar. If installed, offer actions
        // whose button calls notifySuccess. Otherwise reset drops the job, and this call returns
        // without starting a new one.
        if (loadJob != null) {
            if (!isReady()) {
                delegate.showErrorSnackbar(useCase, null) { load(useCase) }
            } else if (isInstalled()) {
                delegate.showActions(useCase) { notifySuccess(useCase) }
            } else {
                reset()
            }
            return
        }
        // Clears the previous delegate UI before subscribing.
        delegate.clear()
        loadJob = createLoadObservable()
            .q0(b_2.e())
            .Q0({ state ->
                if (isInstalled()) {
                    listener?.onLoadingChanged(isLoading = true)
                    delegate.setLoading(isReady())
                } else {
                    listener?.onLoadingChanged(isLoading = false)
                    delegate.hideLoading()
                }
                // The hint is shown for every state before the per-state handling below.
                delegate.showStateHint(useCase, state)
                // Pending, Downloading and Installing need nothing more; any state not matched
                // here passes 0 to showMessageRes.
                when (state) {
                    is SplitDynamicLoader.State.Pending,
                    is SplitDynamicLoader.State.Downloading,
                    is SplitDynamicLoader.State.Installing -> {
                    }
                    is SplitDynamicLoader.State.Message -> delegate.showMessageRes(state.messageRes)
                    is SplitDynamicLoader.State.UserActionRequired -> state.action.invoke(context.findActivity())
                    else -> delegate.showMessageRes(0)
                }
            }, { error ->
                reset()
                // reset runs first, so the listener's loading state is already updated when it
                // gets the error.
                listener?.onError(useCase, error)
                when (error) {
                    is DynamicException.Cancellation -> {/* do nothing */}
                    is DynamicException.Queuing -> {/* do nothing */}
                    else -> EventTracking.logException(error)
                }
                // Queuing still gets a retry snackbar; only Cancellation stays silent.
                if (error !is DynamicException.Cancellation) {
                    showErrorWithRetry(useCase, error)
                }
            }, {
                // On completion the job is cleared first, then the listener gets onPrepared.
                reset()
                listener?.onPrepared(useCase)
            })
    }

    /**
     * Shared by the error path, the completion path and the stale-job path of load. Unlike cancel,
     * it also hides loading and sends isInstalled to the listener.
     */
    fun reset() {
        loadJob?.b()
        loadJob = null
        delegate.clear()
        delegate.hideLoading()
        listener?.onLoadingChanged(isInstalled())
    }

    fun setListener(listener: UseCaseListener<UseCase>?) {
        this.listener = listener
        listener?.onLoadingChanged(isInstalled())
    }

    private fun showErrorWithRetry(useCase: UseCase, error: Throwable) {
        delegate.showErrorSnackbar(useCase, error) { load(useCase) }
    }

    private fun createLoadObservable(): Observable<SplitDynamicLoader.State> {
        return if (!BuildInfo.isSplitInstallEnabled()) {
            // The preload flag is true only when skipStoreCheck and allowPreload are both set.
            LocalDynamicLoader.load(task, skipStoreCheck && allowPreload)
        } else {
            SplitDynamicLoader.load(task)
        }
    }
}
