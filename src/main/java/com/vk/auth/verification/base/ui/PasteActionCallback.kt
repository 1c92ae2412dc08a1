/*
 * Cuts a PIN field's text action menu down to one paste entry. On a paste click, clipboard text
 * that PinClipboard accepts is trimmed to maxLength and passed to the PinInputListener as paste
 * input at the field's position.
 */
package com.vk.auth.verification.base.ui

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import clipboardtools.PinClipboard
import texttools.PinTextUtils

internal class PasteActionCallback(
        private val clipboard: PinClipboard,
        private val listener: PinInputListener,
        private val position: Int,
        private val maxLength: Int
) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // With no system paste item, returning false leaves the menu untouched and offers no
        // paste.
        val pasteItem = menu.findItem(android.R.id.paste) ?: return false

        // Everything is cleared, then paste is re-added with the system's own title, so only paste
        // remains.
        menu.clear()
        menu.add(Menu.NONE, android.R.id.paste, Menu.NONE, pasteItem.title)

        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem?): Boolean {
        return if (item?.itemId == android.R.id.paste) {
            pasteFromClipboard()
        } else {
            false
        }
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
    }

    private fun pasteFromClipboard(): Boolean {
        // Returning false for missing or rejected text reports the click as unhandled.
        val pasteText = clipboard.getText() ?: return false
        val isValid = clipboard.isValid(pasteText)

        if (isValid) {
            listener.onInput(PinTextUtils.trimTo(pasteText, maxLength), position, isPaste = true)
        }

        return isValid
    }

    companion object
}
