/*
 * Screen contract for showing an error title and message and for retrying.
 */
package app.error.ui

interface ErrorView {
    fun retry()
    fun updateErrorTitle(text: String)
    fun updateErrorMessage(text: String)
}
