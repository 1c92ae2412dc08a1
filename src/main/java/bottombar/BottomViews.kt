package bottombar

import android.app.Activity
import android.view.View

/**
 * The views at the bottom of an activity (its navigation bar) that hide and show with a screen's
 * own bottom views: the children of the view with the id "bottom_navigation", if the activity has one.
 */
object BottomViews {
    fun from(activity: Activity): List<View> {
        val id = activity.resources.getIdentifier("bottom_navigation", "id", activity.packageName)
        return listOfNotNull(if (id == 0) null else activity.findViewById<View>(id))
    }
}
