package authutils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.vk.tv.R

/** The pictures of the sign-in screens' toolbars. */
object VkAuthIcons {
    /** The sign-in service's logo. */
    fun createPicture(context: Context): Drawable? = AppCompatResources.getDrawable(context, R.drawable.vk_auth_toolbar_picture)
}
