package dialogtheme

import android.net.Uri
import com.vk.im.engine.models.dialogs.DialogTheme

object DialogThemeUtils {
    /** The background image of the chat theme, or null when the theme has none. */
    fun getBackgroundUri(theme: DialogTheme): Uri? = theme.uri.takeIf { it != Uri.EMPTY && it.toString().isNotEmpty() }
}
