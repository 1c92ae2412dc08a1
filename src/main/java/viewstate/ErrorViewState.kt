package viewstate

/** What an error view shows: its message and the retry button's text (each hidden when blank). */
data class ErrorViewState(
    val isVisible: Boolean,
    val message: String? = null,
    val buttonText: String? = null,
)
