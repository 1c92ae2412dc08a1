package app.ui3

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import com.vk.core.ui.themes.ThemeUtils

/** The color that the theme attribute [attr] has in the theme of [context]. */
@ColorInt
fun getAttrColor(context: Context, @AttrRes attr: Int): Int = ThemeUtils.resolveColor(context, attr)
