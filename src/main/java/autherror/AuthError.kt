package autherror

/**
 * A failed auth request as a presenter's error callback gets it: [error] is what failed; the
 * callback either shows it its own way through [handleWith] or leaves it to the presenter's
 * default display through [showDefault].
 */
class AuthError(val error: Throwable, private val defaultHandler: (Throwable) -> Unit) {

    fun handleWith(handler: () -> Unit) {
        handler()
    }

    fun showDefault() {
        defaultHandler(error)
    }

    /** Handles the error by showing nothing. */
    fun dismiss() = handleWith {}
}
