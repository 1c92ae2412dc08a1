package app.api

/**
 * The sign-in screen state the API client asks for an OAuth screen override: none is set.
 */
object LoginViewState {

    fun getXScreen(): String? = null
}
