package viewutils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Shows drawable tinted with the colour resource colorRes (the drawable is mutated, so other users of it keep
 * their tint).
 */
fun ImageView.setImageDrawableTinted(drawable: Drawable, @ColorRes colorRes: Int) {
    val tinted = DrawableCompat.wrap(drawable.mutate())
    DrawableCompat.setTint(tinted, ContextCompat.getColor(context, colorRes))
    setImageDrawable(tinted)
}
