/*
 * Makes paste in this EditText insert plain text only. From API 23 the paste action is swapped for
 * pasteAsPlainText. Before that, the clipboard's primary clip is replaced with a plain-text copy
 * and then pasted normally.
 */
package com.vk.internal.core.ui.edittext

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.vk.core.util.VersionUtils
import resources.Attrs

open class PlainEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Attrs.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyleAttr) {
    fun pastePlainText() {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        var clip: ClipData? = null
        // Reading the clipboard may throw, and a failure leaves the value null, so nothing is
        // rewritten.
        try {
            clip = cm.primaryClip
        } catch (ignore: Throwable) {
        }

        var clipDescription: ClipDescription? = null
        try {
            clipDescription = cm.primaryClipDescription
        } catch (ignored: Throwable) {
        }

        if (clip != null && clipDescription != null) {
            for (i in 0 until clip.itemCount) {
                var item = clip.getItemAt(i).coerceToText(
                    context
                )
                if (item is Spanned) {
                    item = item.toString()
                }
                if (item != null) {
                    // Replaces the system clipboard itself and keeps the label; with several
                    // items, the last non-null one remains.
                    cm.primaryClip = ClipData.newPlainText(clipDescription.label, item)
                }
            }
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        var id = id
        if (id == android.R.id.paste) {
            if (VersionUtils.isAtLeastApi23) {
                id = android.R.id.pasteAsPlainText
            } else {
                // Super still receives the plain paste id and pastes the rewritten clip.
                pastePlainText()
            }
        }
        return super.onTextContextMenuItem(id)
    }
}
