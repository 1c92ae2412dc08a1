package app.community

/**
 * A formatter that can be switched off and on; CommunityToggle disables it while a selection is
 * shown and enables it again on dismiss.
 */
class TextFormatter {

    var isEnabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
