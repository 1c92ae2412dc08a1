package utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.vk.core.util.ActivityUtils
import keyboard.KeyboardUtils

/** Closes the soft keyboard, for a view or for the activity a context belongs to. */
object KeyboardHelper {

    fun hideKeyboard(view: View) = KeyboardUtils.instance.hideKeyboard(view)

    fun hideKeyboard(context: Context) {
        var ctx: Context? = context
        while (ctx is ContextWrapper && ctx !is Activity) ctx = ctx.baseContext
        (ctx as? Activity)?.let(ActivityUtils::hideKeyboard)
    }
}
