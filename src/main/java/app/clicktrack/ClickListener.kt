/*
 * Sends a click-item stat event with the given subtype on each view click; the nested sender
 * builds the event and hands it to ClickTracker.track, so code can also call it without a
 * listener.
 */
package app.clicktrack

import android.view.View
import com.vk.stat.scheme.SchemeStat

public open class ClickListener(
    private val subtype: SchemeStat.TypeClickItem.Subtype
) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickSender.sendClick(subtype)
    }

    object ClickSender {
        @JvmStatic
        fun sendClick(subtype: SchemeStat.TypeClickItem.Subtype) {
            ClickTracker.track(SchemeStat.TypeClick.create(
                SchemeStat.EventItem(SchemeStat.EventItem.Type.CLICK_ITEM),
                item = SchemeStat.TypeClickItem(subtype)
            ))
        }
    }
}
