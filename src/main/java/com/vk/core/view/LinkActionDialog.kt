/*
 * Shows a dialog titled with a link's text that offers to open the link through a caller callback,
 * or to copy it to the clipboard and show a toast.
 */
package com.vk.core.view

import android.content.Context
import android.text.ClipboardManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import linkres.LinkStrings

object LinkActionDialog {
    fun showOpenOrCopyDialog(context: Context, text: String, onOpen: () -> Unit) {
        // items and commands are parallel lists: the tapped index picks a label and its command
        // key together, so both must be added in the same order.
        val items = ArrayList<String>()
        val commands = ArrayList<String>()

        items.add(context.getString(LinkStrings.openLink))
        commands.add("open")

        items.add(context.getString(LinkStrings.copyLink))
        commands.add("copy")

        AlertDialog.Builder(context)
                .setTitle(text)
                .setItems(items.toTypedArray()) { _, which ->
                    when (commands[which]) {
                        "open" -> onOpen()
                        "copy" -> {
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.text = text
                            Toast.makeText(context, LinkStrings.linkCopied, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                .show()
    }
}
