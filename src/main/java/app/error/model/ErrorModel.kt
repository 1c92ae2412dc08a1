package app.error.model

/**
 * The error shown by app.error.ui.ErrorPresenter.
 */
object ErrorModel {

    /**
     * The title and the message of the error, as the error view shows them.
     */
    data class ErrorInfo(
        val title: String,
        val message: String,
    )
}
