package icons

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.vk.core.util.DrawableUtils

/**
 * The icon [iconRes] tinted with the theme colour that [tintAttr] names.
 */
fun Context.resolveIcon(@DrawableRes iconRes: Int, @AttrRes tintAttr: Int): Drawable =
    DrawableUtils.getTintedDrawable(this, iconRes, tintAttr)
