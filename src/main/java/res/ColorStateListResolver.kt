package res

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Reads a color state list resource against the theme of the given context.
 */
object ColorStateListResolver {
    @JvmStatic
    fun resolve(context: Context, @ColorRes resId: Int): ColorStateList? =
        AppCompatResources.getColorStateList(context, resId)
}
