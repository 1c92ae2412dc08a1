package onboarding

/**
 * Remembers whether a refresh of the menu was requested.
 */
class RefreshController {

    @Volatile
    private var requested = false

    fun setRequested(requested: Boolean) {
        this.requested = requested
    }

    fun isRequested(): Boolean = requested
}
