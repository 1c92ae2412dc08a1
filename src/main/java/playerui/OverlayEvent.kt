package playerui

/** An overlay of the player (settings, episodes) opening or closing over the content. */
enum class OverlayEvent {
    Opened,
    Closed,
}
