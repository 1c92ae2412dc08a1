package helpers

import android.content.Context
import android.widget.Toast

/**
 * Tells the user of what a screen did, as a short toast in the given context; listener (none when
 * null) hears of each notice too.
 */
class Notifier(private val context: Context, private val listener: ((CharSequence) -> Unit)?) {

    fun notify(text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        listener?.invoke(text)
    }
}
