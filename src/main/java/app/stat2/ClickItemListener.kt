/*
 * Turns a view click into a CLICK_ITEM statistics event carrying the given subtype, which
 * NavClickEvent then tracks.
 */
package app.stat2

import android.view.View
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeClick
import com.vk.stat.scheme.SchemeStat.TypeClickItem

open class ClickItemListener(private val subtype: TypeClickItem.Subtype?) : View.OnClickListener {

    override fun onClick(v: View) =
        ItemClickTracker.sendClick(subtype)

    object ItemClickTracker {

        // Callable without a view; subtype may be null and is handed to TypeClickItem as is.
        @JvmStatic
        fun sendClick(subtype: TypeClickItem.Subtype?) {
            val click = TypeClick.create(
                EventItem(EventItem.Type.CLICK_ITEM),
                clickItem = TypeClickItem(subtype)
            )
            NavClickEvent.track(click)
        }
    }
}
