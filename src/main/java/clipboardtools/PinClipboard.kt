package clipboardtools

import android.content.ClipboardManager
import android.content.Context

/**
 * The clipboard as the code fields see it: its text, and whether that text can go into them.
 */
class PinClipboard(context: Context) {

    private val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /** The text of the first clip item, or null when the clipboard holds no text. */
    fun getText(): String? =
        clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()

    /** A code is digits only. */
    fun isValid(text: String): Boolean = text.isNotEmpty() && text.all { it.isDigit() }
}
