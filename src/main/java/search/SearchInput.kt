package search

import androidx.compose.ui.text.input.TextFieldValue

/**
 * The text of the search field. A plain SearchInput is text still being typed; Entered is text the
 * user submitted, which the search runs without waiting.
 */
open class SearchInput(val value: TextFieldValue) {
    class Entered(value: TextFieldValue) : SearchInput(value)
}
