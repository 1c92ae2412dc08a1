package app.events

/** Events a screen reports about its loading. */
enum class AppEvents {
    LOADED
}
