package errorscreen

/**
 * How an error is shown: as an alert or as a bottom sheet. [Error] is what both show.
 */
sealed class ErrorScreen {

    /** An error with its title and message. */
    open class Error(val title: String, val message: String) : ErrorScreen()

    class Alert(title: String, message: String) : Error(title, message)

    class BottomSheet(title: String, message: String) : Error(title, message)
}
