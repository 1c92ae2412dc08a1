package extensions

import android.graphics.Rect
import android.view.View

/** True while the view and all its ancestors are visible and some part of it is on screen. */
fun View.isVisibleToUser(): Boolean = isShown && getGlobalVisibleRect(Rect())
