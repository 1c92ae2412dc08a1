/*
 * Message text paired with whether it is shown expanded.
 */
package app.translate.state

data class OriginalTextState(
        val text: CharSequence,
        val expanded: Boolean
)
