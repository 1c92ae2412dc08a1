package items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An action shown under a message: its id, icon, title and whether it is shown.
 */
data class MessageAction(
    val id: Int,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val isVisible: Boolean = true,
) {
    val actionId: Int
        get() = id
}
