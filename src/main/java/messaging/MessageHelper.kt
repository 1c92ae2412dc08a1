package messaging

import android.content.Context

/**
 * Message actions of the dialogs list, run in the application context; listener hears of them
 * (none when null).
 */
class MessageHelper(private val context: Context, private val listener: Any?)
