package viewkit

import android.view.View

/** Sets the view's top padding, keeping the other sides. */
fun setPaddingTop(view: View, top: Int) =
    view.setPaddingRelative(view.paddingStart, top, view.paddingEnd, view.paddingBottom)

/** Sets the view's start padding, keeping the other sides. */
fun setPaddingStart(view: View, start: Int) =
    view.setPaddingRelative(start, view.paddingTop, view.paddingEnd, view.paddingBottom)
