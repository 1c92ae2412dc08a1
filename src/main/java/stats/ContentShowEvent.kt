package stats

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.SchemeStat
import app.stat.events.EventBuilder

/**
 * A view event of a content item shown on a screen at a position of its list.
 */
class ContentShowEvent private constructor(
    screen: MobileOfficialAppsCoreNavStat.EventScreen,
    view: SchemeStat.TypeView
) : EventBuilder<SchemeStat.TypeView>(screen, view) {

    /** The position the item was shown at, sent as the view's event type. */
    data class ContentPosition(
        @SerializedName("position")
        val position: Int
    ) : SchemeStat.TypeView.ViewEventParams

    companion object {
        fun create(
            item: SchemeStat.EventItem,
            position: Int,
            screen: MobileOfficialAppsCoreNavStat.EventScreen
        ): ContentShowEvent = ContentShowEvent(
            screen,
            SchemeStat.TypeView.create(item = item, event_type = ContentPosition(position))
        )
    }
}
