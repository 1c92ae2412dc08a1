package app.state2

/**
 * Marker state: nothing held yet.
 */
enum class App {
    EMPTY
}
