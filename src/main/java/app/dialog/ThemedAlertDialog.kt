/*
 * Builds alert dialogs whose style follows the dark or light theme and whose button, show and
 * dismiss callbacks pass through a DialogListeners object. The Builder gets that object from the
 * supplied factory once, routes listener setters through its wrap methods, and calls its onCreated
 * after create builds the dialog. Setters return the Builder so calls can be chained before
 * create.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ListAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import com.vk.core.compose.theme.DefaultDarkThemeState
import com.vk.core.dialogs.alert.base.BaseAlertDialog
import themeutils.ThemeColors
import dialogparams.DialogParams
import dialogs.AlertDrawables
import dialogs.AlertThemes
import styles.DefaultStyles

open class ThemedAlertDialog : BaseAlertDialog() {

    /**
     * The context is wrapped with the dark or light alert style chosen at construction, and a
     * themeRes of 0 falls back to the default alert dialog style.
     */
    open class Builder(
        context: Context, themeRes: Int,
        input: DialogParams,
        listenersFactory: (DialogParams) -> DialogListeners
    ) : BaseAlertDialog.Builder(
        ContextThemeWrapper(context, defaultStyle()),
        resolveTheme(themeRes)
    ) {

        /**
         * Created once per builder from the input parameters; every wrapped listener and the
         * onCreated call go to this same instance.
         */
        private val listeners: DialogListeners = listenersFactory(input)

        /**
         * Installs wrapped show and dismiss listeners up front so the hooks run even if the caller
         * sets none; withOnDismissListener later replaces the dismiss one with a wrapped caller
         * listener.
         */
        init {
            super.setOnShowListener(listeners.wrapShowListener(null))
            super.setOnDismissListener(listeners.wrapDismissListener(null))
        }

        fun withAdapter(adapter: ListAdapter, listener: DialogInterface.OnClickListener?): Builder {
            super.setAdapter(adapter, listener)
            return this
        }

        fun withCancelable(cancelable: Boolean): Builder {
            super.setCancelable(cancelable)
            return this
        }

        fun withItems(items: Array<CharSequence>, listener: DialogInterface.OnClickListener?): Builder {
            super.setItems(items, listener)
            return this
        }

        fun withIconRes(iconRes: Int): Builder {
            super.setIcon(iconRes)
            return this
        }

        fun withMessage(message: CharSequence): Builder {
            super.setMessage(message)
            return this
        }

        fun withNegativeButton(textRes: Int, listener: DialogInterface.OnClickListener?): Builder {
            super.setNegativeButton(textRes, listeners.wrapNegativeListener(listener))
            return this
        }

        fun withNegativeButtonText(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder {
            super.setNegativeButton(text, listeners.wrapNegativeListener(listener))
            return this
        }

        /**
         * Unlike the positive and negative buttons, the neutral button's listener is passed on
         * unwrapped, as are the list, item and single-choice click listeners.
         */
        fun withNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder {
            super.setNeutralButton(text, listener)
            return this
        }

        fun withOnDismissListener(listener: DialogInterface.OnDismissListener?): Builder {
            super.setOnDismissListener(listeners.wrapDismissListener(listener))
            return this
        }

        fun withPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener?): Builder {
            super.setPositiveButton(textRes, listeners.wrapPositiveListener(listener))
            return this
        }

        fun withPositiveButtonText(text: CharSequence, listener: DialogInterface.OnClickListener?): Builder {
            super.setPositiveButton(text, listeners.wrapPositiveListener(listener))
            return this
        }

        fun withSingleChoiceItems(
            adapter: ListAdapter,
            checkedItem: Int,
            listener: DialogInterface.OnClickListener?
        ): Builder {
            super.setSingleChoiceItems(adapter, checkedItem, listener)
            return this
        }

        fun withTitleRes(titleRes: Int): Builder {
            super.setTitle(titleRes)
            return this
        }

        fun withTitle(title: CharSequence): Builder {
            super.setTitle(title)
            return this
        }

        fun withView(view: View): Builder {
            super.setView(view)
            return this
        }

        /**
         * Dark theme also swaps the window background for the dark alert drawable; onCreated runs
         * only after the dialog exists, just before it is returned.
         */
        override fun create(): AlertDialog {
            val dialog: AlertDialog = super.create()
            if (DefaultDarkThemeState.isDark()) {
                dialog.window?.setBackgroundDrawable(ThemeColors.getDrawable(context, AlertDrawables.darkBackground))
            }

            listeners.onCreated()
            return dialog
        }
    }

    companion object {
        /**
         * Evaluated each time a builder is constructed, so each new builder picks up the current
         * dark or light setting.
         */
        private fun defaultStyle() = if (DefaultDarkThemeState.isDark()) AlertThemes.dark else AlertThemes.light

        // A theme of 0 means "not set", so the default alert dialog style is used instead.
        private fun resolveTheme(themeRes: Int) = themeRes.takeIf { it != 0 } ?: DefaultStyles.alertDialog
    }
}
