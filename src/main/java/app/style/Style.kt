package app.style

/**
 * The look of a row of action buttons; [default] is the plain one.
 */
class Style {
    companion object {
        private val DEFAULT = Style()

        fun default(): Style = DEFAULT
    }
}
