package icons

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * The app's logo, as the sign-in and consent toolbars show it.
 */
object LogoProvider {
    fun getLogo(context: Context): Drawable? = context.packageManager.getApplicationIcon(context.applicationInfo)
}
