/*
 * Drives the Android UI around a dynamically loaded feature. While loading, it dims the content
 * view and toggles a progress bar and a placeholder. It also shows errors, state hints and an
 * actions popup. Error texts, hint texts, icons and button labels come from open getters that
 * subclasses override. The snackbar, popup and hint dialog each live in a field, so showing a new
 * one first closes the old one, and dismissAll closes them all. showStatusCode from
 * DynamicStateView is left for subclasses to implement.
 */
package com.vk.dynamic.core.delegate

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.vk.core.dialogs.actionspopup.ActionsPopup
import com.vk.core.dynamic_loader.DynamicException
import com.vk.core.dynamic_loader.DynamicLoadStatus
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.view.components.snackbar.VkSnackbar
import com.vk.core.tips.TipTextWindow
import com.vk.core.util.ToastUtils
import com.vk.dynamic.core.R
import com.vk.extensions.getVisibleRectF
import com.vk.extensions.setVisible

@Suppress("LeakingThis")
abstract class BaseDynamicDelegate<UseCase : DynamicUseCase>(
    @JvmField
    protected val context: Context,
    @JvmField
    protected val contentView: View? = null,
    @JvmField
    protected val progressBar: ProgressBar? = null,
    @JvmField
    protected val placeholderView: View? = null,
    @JvmField
    protected val fullscreen: Boolean = false,
    private val useCaseDelegate: UseCaseDelegate<in UseCase> = EmptyUseCaseDelegate()
) : DynamicStateView<UseCase> {

    /**
     * These hold the snackbar, actions popup and hint dialog now on screen, so each show method
     * and dismissAll can close the old one before replacing or clearing it.
     */
    private var snackbar: VkSnackbar? = null

    private var actionsPopup: ActionsPopup? = null

    private var hintDialog: AlertDialog? = null

    private var stateDialog: AlertDialog? = null

    /**
     * Unlike setLoading(false), this hides the placeholder as well as the progress bar, leaving
     * only the fully opaque content.
     */
    override fun hideLoading() {
        contentView?.alpha = 1.0f
        progressBar?.setVisible(false)
        placeholderView?.setVisible(false)
    }

    override fun showErrorToast(error: Throwable) {
        ToastUtils.showOnMainThread(getErrorMessage(error))
    }

    override fun showErrorSnackbar(useCase: UseCase, error: Throwable, onButtonClick: () -> Unit) {
        // The old snackbar goes away before the message check, so a cancellation, whose message is
        // null, only clears whatever snackbar was showing.
        snackbar?.dismiss()
        snackbar = null
        val message = getErrorMessage(error) ?: return
        val builder = VkSnackbar.Builder(context)
            .text(message)
        // The icon and action button are added only when their getters return non-null, so an
        // override that returns null leaves them out.
        getErrorIcon(error)?.let {
            builder.icon(it)
        }
        getErrorActionText(error)?.let {
            builder.action(it) { onButtonClick() }
        }
        snackbar = builder.build()
        snackbar?.show()
    }

    override fun showStateHint(useCase: UseCase, hint: DynamicLoadStatus.State, onClick: (View) -> Unit) {
        // With the default getHintText returning null, no hint is shown; both early returns leave
        // any current hint dialog as it is.
        val title = getHintText(hint) ?: return
        val contentView = contentView ?: return
        hintDialog?.hide()
        hintDialog = contentView.showHint(
            text = title.toString(),
            viewClickListener = { view ->
                hintDialog?.cancel()
                onClick(view)
            }
        )
    }

    override fun dismissAll() {
        snackbar?.dismiss()
        snackbar = null
        actionsPopup?.dismissPopup()
        actionsPopup = null
        hintDialog?.hide()
        hintDialog = null
        stateDialog?.hide()
        stateDialog = null
    }

    override fun showActionsPopup(useCase: UseCase, onButtonClick: () -> Unit) {
        actionsPopup?.dismissPopup()
        actionsPopup = null
        val contentView = contentView ?: return
        // This is a one-item popup anchored to the content view. The item clears its own popup
        // reference before running the callback, so a later show or dismissAll finds nothing left
        // to close.
        actionsPopup = ActionsPopup.Builder(contentView, true)
            .addItem(
                title = getActionButtonText().toString(),
                listener = {
                    actionsPopup?.dismissPopup()
                    actionsPopup = null
                    onButtonClick()
                }
            )
            .showBelowAnchor()
    }

    /**
     * While loading, the content drops to half opacity, the progress bar shows and the placeholder
     * hides; passing false reverses all three.
     */
    override fun setLoading(isLoading: Boolean) {
        contentView?.alpha = if (isLoading) 0.5f else 1.0f
        progressBar?.setVisible(isLoading)
        placeholderView?.setVisible(!isLoading)
    }

    @Suppress("UNUSED_PARAMETER")
    open fun getErrorMessage(error: Throwable): CharSequence? {
        // Cancellation maps to null, which makes showErrorSnackbar show nothing; any throwable
        // outside the listed DynamicException kinds gets the generic unknown-error text.
        return when (error) {
            is DynamicException.Cancellation -> null
            is DynamicException.GooglePlay -> context.getString(R.string.dynamic_error_google_play)
            is DynamicException.Network -> context.getString(R.string.dynamic_error_network)
            is DynamicException.Session -> context.getString(R.string.dynamic_error_session)
            is DynamicException.Storage -> context.getString(R.string.dynamic_error_storage)
            else -> context.getString(R.string.dynamic_error_unknown)
        }
    }

    open fun getErrorActionText(error: Throwable): CharSequence? {
        return context.getString(R.string.dynamic_error_action)
    }

    @Suppress("UNUSED_PARAMETER")
    open fun getErrorIcon(error: Throwable): Drawable? {
        return context.getDrawableCompat(R.drawable.dynamic_error_icon)
    }

    @Suppress("UNUSED_PARAMETER")
    open fun getHintText(hint: DynamicLoadStatus.State): CharSequence? {
        return null
    }

    open fun getActionButtonText(): CharSequence {
        return context.getString(R.string.dynamic_action_button)
    }


    /**
     * This is an extension on View so the tip is placed at the receiver's visible rectangle;
     * context is qualified with the delegate because View has its own context.
     */
    protected fun View.showHint(
        text: String,
        title: String? = null,
        viewClickListener: ((View) -> Unit) = {}
    ): AlertDialog {
        val style = if (fullscreen) {
            TipTextWindow.WindowStyle.FULLSCREEN
        } else {
            TipTextWindow.WindowStyle.DEFAULT_FLOATING
        }
        return TipTextWindow.show(
            this@BaseDynamicDelegate.context,
            text,
            title,
            getVisibleRectF(),
            style,
            { view -> viewClickListener(view) },
            backgroundAttr = R.attr.dynamic_tip_background,
            textColorAttr = R.attr.dynamic_tip_text,
            autoHideTimeout = 5000L
        )
    }

    companion object
}
