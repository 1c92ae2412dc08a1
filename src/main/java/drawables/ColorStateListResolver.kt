package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

object ColorStateListResolver {
    /** The drawable of [resId], its color state lists resolved for [context]'s theme. */
    fun resolve(context: Context, @DrawableRes resId: Int): Drawable =
        requireNotNull(AppCompatResources.getDrawable(context, resId))
}
