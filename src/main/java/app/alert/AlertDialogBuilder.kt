/*
 * Builds themed alert dialogs through a Builder that forwards every setter to
 * ThemedAlertDialog.Builder and returns itself typed as this Builder, so a chain of calls keeps
 * the narrower type. The Builder always passes DialogTrackerFactory.Companion::from to its parent.
 * The companion factories pick the theme: create uses Basic and createWithStyle uses Styled.
 * Calling the constructor directly falls back to Default.
 */
package app.alert

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ListAdapter
import app.alerttype.AlertDialogType
import app.dialog.ThemedAlertDialog
import app.dialogtracker.DialogTrackerFactory

class AlertDialogBuilder : ThemedAlertDialog() {
    /**
     * style defaults to 0 and theme to Default. The tracker factory argument is fixed here, so
     * callers of this Builder cannot supply their own.
     */
    class Builder(context: Context, style: Int = 0, theme: AlertDialogType = AlertDialogType.Default) : ThemedAlertDialog.Builder(context, style, theme, DialogTrackerFactory.Companion::from) {

        /**
         * Each override below calls super for its side effect and ignores the parent's return
         * value. It returns this instead, so the static type of the chain stays Builder and later
         * calls resolve to these overrides.
         */
        override fun setAdapter(adapter: ListAdapter?, listener: DialogInterface.OnClickListener?): Builder {
            super.setAdapter(adapter, listener)
            return this
        }

        override fun setCancelable(cancelable: Boolean): Builder {
            super.setCancelable(cancelable)
            return this
        }

        override fun setItems(items: Array<CharSequence>?, listener: DialogInterface.OnClickListener?): Builder {
            super.setItems(items, listener)
            return this
        }

        override fun setMessage(messageId: Int): Builder {
            super.setMessage(messageId)
            return this
        }

        override fun setMessage(message: CharSequence?): Builder {
            super.setMessage(message)
            return this
        }

        override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            super.setNegativeButton(textId, listener)
            return this
        }

        override fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {
            super.setNegativeButton(text, listener)
            return this
        }

        override fun setNeutralButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {
            super.setNeutralButton(text, listener)
            return this
        }

        override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): Builder {
            super.setOnDismissListener(listener)
            return this
        }

        override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            super.setPositiveButton(textId, listener)
            return this
        }

        override fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder {
            super.setPositiveButton(text, listener)
            return this
        }

        override fun setSingleChoiceItems(adapter: ListAdapter?, checkedItem: Int, listener: DialogInterface.OnClickListener?): Builder {
            super.setSingleChoiceItems(adapter, checkedItem, listener)
            return this
        }

        override fun setTitle(titleId: Int): Builder {
            super.setTitle(titleId)
            return this
        }

        override fun setTitle(title: CharSequence?): Builder {
            super.setTitle(title)
            return this
        }

        override fun setView(view: View?): Builder {
            super.setView(view)
            return this
        }
    }

    companion object {
        /**
         * Starts a Builder with the Basic theme and the default style of 0.
         */
        fun create(context: Context): Builder = Builder(context, theme = AlertDialogType.Basic)

        /**
         * Works like create but uses the Styled theme and passes style through, which defaults to
         * 0.
         */
        fun createWithStyle(context: Context, style: Int = 0): Builder = Builder(context, style, theme = AlertDialogType.Styled)
    }
}
