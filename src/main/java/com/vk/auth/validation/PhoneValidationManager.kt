/*
 * Runs a phone validation flow and returns a handle that can stop it. Each entry point builds a
 * ValidationFlow, a presenter that shares the flow's CompositeDisposable, and a view whose dialogs
 * are tracked by the flow. It then runs an initializer that puts the view into its first state.
 * ValidationFlow registers a SignUpCallbacks listener when it is created and reacts to success,
 * unlink and failure by closing dialogs, showing a result sheet, or cancelling. Errors raised by
 * the presenter go back to listeners through ErrorReasonDispatcher, and the caller ends the flow
 * with cancel().
 */
package com.vk.auth.validation

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import cancellation.Cancelable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.SignUpCallbacks
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.validation.internal.PhoneValidationPresenter
import com.vk.auth.validation.internal.PhoneValidationView
import com.vk.auth.validation.internal.PhoneValidationViewImpl
import com.vk.auth.validation.internal.ValidationStateTracker
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import androidx.fragment.app.DialogFragment
import com.vk.log.L as AppLogger
import resources.ColorIds
import resources.DrawableIds
import resources.StringIds
import styling.withThemeDefaults
import app.superapp.ui.ThemeContextHelper
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap

/**
 * Позволяет провести валидацию телефона.
 */
class PhoneValidationManager {

    /**
     * Проверяет подтверждение номера телефона.
     */
    fun verifyUserPhone(
        activity: FragmentActivity,
        info: VkValidatePhoneInfo,
        notifyUserAboutProgress: Boolean,
        disableBackButton: Boolean = notifyUserAboutProgress,
        description: CharSequence = activity.getString(StringIds.phoneValidationDescription),
        onConfirmationFinished: () -> Unit = {},
    ): Cancelable {
        // Starts the flow with the confirm-phone initializer. onConfirmationFinished runs when the
        // listener reports success, unlink or any failure other than API.
        AppLogger.i("[PhoneValidationManager] verifyUserPhone, info=$info")
        return startValidation(
            activity,
            description,
            notifyUserAboutProgress,
            PhoneValidateInitializer(info, notifyUserAboutProgress),
            onConfirmationFinished
        )
    }

    /**
     * Uses the same flow, but the view starts in its retry state with isAuth and appId. No
     * completion callback is passed, so onFinished stays a no-op here.
     */
    fun verifyUserPhoneAuth(
        activity: FragmentActivity,
        isAuth: Boolean,
        notifyUserAboutProgress: Boolean,
        disableBackButton: Boolean = notifyUserAboutProgress,
        description: CharSequence = activity.getString(StringIds.phoneValidationDescription),
        appId: Long? = null
    ): Cancelable {
        AppLogger.i("[PhoneValidationManager] verifyUserPhone, isAuth=$isAuth")
        return startValidation(
            activity,
            description,
            notifyUserAboutProgress,
            ValidationInitializer(isAuth, appId, notifyUserAboutProgress)
        )
    }

// Private implementation

    @SuppressLint("Recycle") // Канселится в cancel()
    private fun startValidation(
        activity: FragmentActivity,
        description: CharSequence,
        disableBackButton: Boolean,
        block: (PhoneValidationView) -> Unit,
        onConfirmationFinished: () -> Unit = {}
    ): Cancelable {
        // The activity is held weakly so the flow does not keep it alive; result sheets are
        // skipped once it has been collected.
        val activityRef = WeakReference(activity as Activity)
        val cancelable = ValidationFlow(
            activityRef = activityRef,
            notifyUserAboutProgress = disableBackButton,
            onFinished = onConfirmationFinished
        )
        val router = AuthInternalProvider.router(activity)
        // The presenter shares the flow's CompositeDisposable, so cancel() also disposes the presenter's
        // work.
        val presenter = PhoneValidationPresenter(router, cancelable.disposable, ErrorReasonDispatcher)
        val view = PhoneValidationViewImpl(
            activity = activity,
            presenter = presenter,
            description = description,
            dialogDelegate = cancelable.dialogCallback
        )
        // The view must be attached before block runs, because block at once calls
        // showConfirmPhone or showRetryState on the presenter.
        presenter.setView(view)
        block(presenter)
        return cancelable
    }

    private class ValidationFlow(
        private val activityRef: WeakReference<Activity>,
        private val notifyUserAboutProgress: Boolean,
        private val onFinished: () -> Unit
    ) : Cancelable {

        /**
         * Disposed in cancel(), which also stops the presenter's subscriptions, since it holds
         * this same instance.
         */
        val disposable = CompositeDisposable()

        /**
         * Handed to the view so every dialog it opens is added to dialogs and is closed by
         * dismissDialogs() or cancel().
         */
        val dialogCallback = this@ValidationFlow::showDialog

        private val listener = object : SignUpCallbacks {
            // A Skip result, or a flow created without progress notification, ends at once.
            // Otherwise open dialogs close, and after a 64 ms main-thread delay the tracker is
            // told and the success sheet appears. onFinished runs in both branches.
            override fun onPhoneValidated(result: VkPhoneValidationCompleteResult) {
                if (result == VkPhoneValidationCompleteResult.Skip || !notifyUserAboutProgress) {
                    cancel()
                } else {
                    dismissDialogs()
                    postToMainThread(
                        {
                            ValidationStateTracker.onPhoneConfirmed()
                            showConfirmationSuccess()
                        })
                }
                onFinished()
            }

            override fun onPhoneValidationFailed(reason: VkPhoneValidationErrorReason) {
                when (reason) {
                    // An API failure only closes the dialogs: the listener stays registered and
                    // onFinished is not called, so the same flow can still receive a later result.
                    VkPhoneValidationErrorReason.API -> {
                        dismissDialogs()
                    }

                    // Unlink is treated as an outcome: the unbind sheet is shown after the delay
                    // and the flow is reported finished.
                    VkPhoneValidationErrorReason.UNLINK -> {
                        dismissDialogs()
                        postToMainThread({
                            ValidationStateTracker.onPhoneUnlinked()
                            showUnbindSuccess()
                        })
                        onFinished()
                    }

                    else -> {
                        cancel()
                        onFinished()
                    }
                }
            }
        }

        /**
         * 0 means active, 1 means tearing down inside cancel(), 2 means cancelled. Only state 0
         * lets cancel() proceed, so repeated calls do nothing.
         */
        private var state = 0

        /**
         * A weak-keyed set, so a dialog that is garbage collected drops out without being removed
         * explicitly.
         */
        private val dialogs = Collections.newSetFromMap(WeakHashMap<BottomSheetDialog, Boolean>(2))

        init {
            // The listener stays registered from construction until cancel() runs.
            SignUpLibrary.addListener(listener)
        }

        /**
         * Holding state at 1 during teardown makes removeDialog skip removal. Dismiss listeners
         * that fire while dismissDialogs iterates therefore leave the set unchanged. The finally
         * block reaches state 2 even if a step throws.
         */
        @Synchronized
        override fun cancel() {
            if (state != 0) return

            state = 1
            try {
                disposable.dispose()
                dismissDialogs()
                SignUpLibrary.removeListener(listener)
            } finally {
                state = 2
            }
        }

        /**
         * Returns false while teardown is still running in state 1, not only before cancel() is
         * called.
         */
        @Synchronized
        override fun isCancelled(): Boolean {
            return state == 2
        }

        /**
         * Does nothing if the activity is gone. Both the close icon and the button call cancel(),
         * which dismisses this sheet and unregisters the listener.
         */
        private fun showConfirmationSuccess() {
            val activity = activityRef.get()
            if (activity != null) {
                val theme = ThemeContextHelper.createThemedContext(activity)
                val enableDrawable = theme.getTintedDrawable(DrawableIds.confirmationSuccessIcon, ColorIds.confirmationIconColor)
                val closeDrawable = theme.getTintedDrawable(DrawableIds.closeIcon, ColorIds.closeIconColor)
                showDialog(
                    BottomSheetDialog.BottomSheetBuilder(activity)
                        .withThemeDefaults()
                        .setDefaultLayout()
                        .setIcon(enableDrawable)
                        .setCentered(true)
                        .setEndIcon(iconDrawable = closeDrawable)
                        .setEndIconClickListener { cancel() }
                        .setTitle(StringIds.confirmationSuccessTitle)
                        .setMessage(message = StringIds.confirmationSuccessText)
                        .setPositiveButton(
                            text = StringIds.confirmationSuccessButton,
                            action = {
                                cancel()
                            }
                        ),
                    "successConfirmation"
                )
            }
        }

        /**
         * Mirrors showConfirmationSuccess with unbind texts and an icon button. Every way out of
         * the sheet cancels the whole flow.
         */
        private fun showUnbindSuccess() {
            val activity = activityRef.get()
            if (activity != null) {
                val theme = ThemeContextHelper.createThemedContext(activity)
                val enableDrawable = theme.getTintedDrawable(DrawableIds.unbindSuccessIcon, ColorIds.unbindIconColor)
                val closeDrawable = theme.getTintedDrawable(DrawableIds.closeIcon, ColorIds.closeIconColor)
                showDialog(
                    BottomSheetDialog.BottomSheetBuilder(activity)
                        .withThemeDefaults()
                        .setDefaultLayout()
                        .setIcon(enableDrawable)
                        .setCentered(true)
                        .setEndIcon(iconDrawable = closeDrawable)
                        .setEndIconClickListener { cancel() }
                        .setTitle(StringIds.unbindSuccessTitle)
                        .setMessage(message = StringIds.unbindSuccessText)
                        .setIconPositiveButton(
                            buttonTextStringId = StringIds.unbindSuccessButton,
                            onClickListener = {
                                cancel()
                            },
                            buttonIconDrawableId = DrawableIds.unbindButtonIcon
                        ),
                    "successUnbind"
                )
            }
        }

        /**
         * The dismiss listener reads d when it fires, and d is assigned by then, so a sheet the
         * user closes is dropped from the tracked set.
         */
        private fun showDialog(builder: BottomSheetDialog.Builder, tag: String) {
            var d: BottomSheetDialog? = null
            builder.setOnDismissListener {
                d?.also(::removeDialog)
            }
            d = builder.show(tag)
            dialogs.add(d)
        }

        private fun removeDialog(dialog: DialogFragment) {
            // This is skipped during cancel(), because dismissDialogs is iterating the set and
            // clears it afterwards.
            if (state != 1) {
                dialogs.remove(dialog)
            }
        }

        private fun dismissDialogs() {
            // Errors from a single dismissal are swallowed so the remaining dialogs still close
            // and the set is still cleared.
            dialogs.forEach {
                try {
                    it.dismissAllowingStateLoss()
                } catch (e: Throwable) {
                }
            }
            dialogs.clear()
        }

        private fun postToMainThread(r: Runnable) {
            // The 64 ms delay on the main looper lets the dialogs dismissed just before it begin
            // closing before the result sheet is shown.
            Handler(Looper.getMainLooper()).postDelayed(r, 64L)
        }

        companion object
    }

    private class ValidationInitializer(
        private val isAuth: Boolean,
        private val appId: Long?,
        private val notifyUserAboutProgress: Boolean
    ) : (PhoneValidationView) -> Unit {

        override fun invoke(view: PhoneValidationView) {
            // Opens the view in its retry state, which verifyUserPhoneAuth uses.
            view.showRetryState(isAuth, appId, notifyUserAboutProgress)
        }
    }

    private class PhoneValidateInitializer(
        private val info: VkValidatePhoneInfo,
        private val notifyUserAboutProgress: Boolean
    ) : (PhoneValidationView) -> Unit {

        override fun invoke(view: PhoneValidationView) {
            // Opens the view on the confirm-phone screen with the given info, which
            // verifyUserPhone uses.
            view.showConfirmPhone(info, notifyUserAboutProgress)
        }
    }

    /**
     * Given to the presenter as its error sink. Each reason is delivered to every listener that
     * SignUpLibrary.forEachListener visits, ValidationFlow listeners included.
     */
    private object ErrorReasonDispatcher : (VkPhoneValidationErrorReason) -> Unit {

        override fun invoke(reason: VkPhoneValidationErrorReason) {
            SignUpLibrary.forEachListener(ErrorReasonNotifier(reason))
        }

        private class ErrorReasonNotifier(
            private val reason: VkPhoneValidationErrorReason
        ) : (SignUpCallbacks) -> Unit {

            override fun invoke(listener: SignUpCallbacks) {
                listener.onPhoneValidationFailed(reason)
            }
        }
    }

    companion object
}
