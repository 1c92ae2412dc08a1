package authhelpers

import android.content.Context
import screen.ActivityHelper

/**
 * A sign-in sheet's close button: the screen's soft keyboard is closed before the sheet goes.
 */
object AuthCloseHandler {
    fun onClose(context: Context) = ActivityHelper.onBackClicked(context)
}
