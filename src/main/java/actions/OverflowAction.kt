package actions

import android.graphics.drawable.Drawable

/**
 * The "more" action that opens the actions which do not fit: its icon and its text.
 */
data class OverflowAction(
    val icon: Drawable,
    val text: String,
)
