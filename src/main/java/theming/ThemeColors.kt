package theming

import android.util.TypedValue
import android.view.View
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

    /**
     * Gives the view the theme's background for the attribute: its colour, or the drawable it
     * names. Nothing changes when the theme doesn't set it.
     */
    fun setBackgroundAttr(view: View, @AttrRes attr: Int) {
        val value = TypedValue()
        if (!view.context.theme.resolveAttribute(attr, value, true)) return
        if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            view.setBackgroundColor(value.data)
        } else if (value.resourceId != 0) {
            view.setBackgroundResource(value.resourceId)
        }
    }
}
