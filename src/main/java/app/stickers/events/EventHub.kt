/*
 * A single shared relay that carries the hub opened and closed events.
 */
package app.stickers.events

import app.rxview.EventRelay

object EventHub {
    val events: EventRelay<HubEvent> = EventRelay()

    open class HubEvent
    class HubOpened : HubEvent()
    class HubClosed : HubEvent()
}
