package app.stickers.events

import app.rxview.EventRelay as Relay

object EventHub {
    val events: Relay<HubEvent> = Relay()

    /**
     * It is open, so HubOpened and HubClosed extend it, and further subclasses are allowed.
     */
    open class HubEvent
    class HubOpened : HubEvent()
    class HubClosed : HubEvent()
}
