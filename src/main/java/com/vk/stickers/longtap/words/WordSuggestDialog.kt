/*
 * Shows a dialog where the user proposes a new word for a sticker, validates the input as it is
 * typed and sends it with AddStickerSuggestion. On each edit the text is normalized, then checked
 * against the sticker's existing words and a length range of 2 to 255 characters; the result
 * updates a status line and enables or disables the save button. A successful save reports through
 * WordCallback.onWordSaved and dismisses the dialog. From showing until onDialogDismiss runs, the
 * instance listens for theme changes and dismisses the dialog when one occurs.
 */
package com.vk.stickers.longtap.words

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vk.api.request.core.VKApiErrorHandler
import com.vk.core.extensions.disposeWith
import com.vk.core.extensions.onClick
import com.vk.core.extensions.withProgress
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.KeyboardUtils
import com.vk.dto.stickers.StickerSuggestion
import com.vk.extensions.setTextColorAttr
import com.vk.metrics.eventtracking.EventTracking.ErrorLogger
import app.alert.AlertDialogBuilder
import stickers.api.AddStickerSuggestion
import resources.ThemeAttrs
import app.resources.LayoutResIds
import app.resources.StringResIds
import stickers.ViewResIds
import app.ui.theme.ThemeProvider

class WordSuggestDialog(
    private val context: Context,
    private val anchorView: View,
    private val callback: LongTapWordsAdapter.WordCallback
) : ThemeProvider.ThemeChangeListener {

    /**
     * Holds the most recently shown dialog; each showAddWordDialog call replaces it.
     */
    private var dialog: AlertDialog? = null

    /**
     * An open dialog is closed on a theme change and is not rebuilt.
     */
    override fun onThemeChanged() {
        dialog?.dismiss()
    }

    // Trims the text and collapses whitespace runs into single spaces.
    private fun CharSequence.normalize(): String {
        return trim().replace(Regex("\\s+"), " ")
    }

    fun showAddWordDialog(stickerId: Int, words: List<StickerSuggestion>) {
        // Inflated with no parent because the dialog builder hosts the view.
        val view = LayoutInflater.from(context).inflate(LayoutResIds.addWordDialog, null)

        val text = view.findViewById<EditText>(ViewResIds.wordInput)
        val statusView = view.findViewById<TextView>(ViewResIds.wordStatus)
        val button = view.findViewById<View>(ViewResIds.saveButton)

        // Starts in the same state as empty input, because the watcher only runs after an edit.
        button.isEnabled = false
        statusView.visibility = View.VISIBLE
        statusView.setText(StringResIds.wordTooShort)

        statusView.setTextColorAttr(ThemeAttrs.hintText)

        text.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Checks run in the order duplicate, too short, too long, so a duplicate
                // one-letter word shows the duplicate message; e.g. "  a  b " normalizes to "a b",
                // length 3, and passes.
                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        val value = s.normalize()
                        // Both sides are normalized and case is ignored, so " Cat  " matches an
                        // existing "cat".
                        val alreadyPresent = words.any { it.word.normalize().equals(value, ignoreCase = true) }
                        if (alreadyPresent) {
                            statusView.setText(StringResIds.wordAlreadyAdded)
                            statusView.setTextColorAttr(ThemeAttrs.errorText)
                            statusView.visibility = View.VISIBLE
                            button.isEnabled = false
                        } else if (value.length < 2) {
                            statusView.setText(StringResIds.wordTooShort)
                            statusView.setTextColorAttr(ThemeAttrs.hintText)
                            statusView.visibility = View.VISIBLE
                            button.isEnabled = false
                        } else if (value.length > 255) {
                            statusView.setText(StringResIds.wordTooLong)
                            statusView.setTextColorAttr(ThemeAttrs.errorText)
                            statusView.visibility = View.VISIBLE
                            button.isEnabled = false
                        } else {
                            statusView.visibility = View.GONE
                            button.isEnabled = true
                        }
                    }
                }
            })

        text.requestFocus()

        // The reference is kept so a theme change or a successful save can dismiss this dialog.
        dialog = AlertDialogBuilder.from(context)
            .setView(view)
            .k { _ -> onDialogDismiss(text, this) }
            .q()

        button.onClick {
            // The text is read and normalized again at click time, so the saved word is the one
            // that passed validation.
            val newWord = text.text.normalize()
            AddStickerSuggestion(stickerId, newWord).toUiObservable()
                .withProgress(context)
                .P0(
                    { _ ->
                        callback.onWordSaved(stickerId, newWord)
                        // On error the dialog stays open, and the error is passed to the API error
                        // handler and logged.
                        dialog?.dismiss()
                    },
                    { err ->
                        VKApiErrorHandler.handleError(err)
                        ErrorLogger.logException(err)
                    }
                )
                .disposeWith(anchorView)
        }

        // Registered on each show; onDialogDismiss removes it.
        ThemeUtils.addListener(this)
    }

    private companion object {
        /**
         * Takes the dialog owner as a parameter because companion code has no instance to refer
         * to.
         */
        fun onDialogDismiss(text: EditText, suggestDialog: WordSuggestDialog) {
            text.clearFocus()
            KeyboardUtils.hide(text)
            ThemeUtils.removeListener(suggestDialog)
        }
    }

}
