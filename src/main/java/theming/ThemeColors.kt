package theming

import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import app.ui.theme.ThemeResolver

object ThemeColors {

    /**
     * Shows the drawable tinted with the theme's color for the attribute.
     */
    fun setImageWithTint(view: ImageView, @DrawableRes drawableRes: Int, @AttrRes tintAttr: Int) {
        view.setImageResource(drawableRes)
        view.setColorFilter(ThemeResolver.resolveColor(view.context, tintAttr))
    }
}
