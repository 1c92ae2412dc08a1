package notification

import android.content.Context
import android.widget.Toast

/**
 * Shows a short notice over the app: the title, with the subtitle on the line below when there
 * is one.
 */
class NotificationPresenter(private val context: Context) {

    fun show(title: String, subtitle: String?) {
        val text = if (subtitle.isNullOrBlank()) title else "$title\n$subtitle"
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }
}
