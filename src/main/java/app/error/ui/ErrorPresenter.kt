/*
 * Pushes an ErrorInfo's title and message into an ErrorView and forwards retry clicks. showError
 * throws if errorInfo has been set to null.
 */
package app.error.ui

import app.error.model.ErrorModel.ErrorInfo

class ErrorPresenter(var view: ErrorView, errorInfo: ErrorInfo) {
    var errorInfo: ErrorInfo? = errorInfo

    fun showError() {
        val errorInfo = errorInfo!!
        view.updateErrorTitle(errorInfo.title)
        view.updateErrorMessage(errorInfo.message)
    }

    fun onRetryClicked() {
        view.retry()
    }
}
