package utils

object StringUtils {

    /**
     * The value itself, or default when it is null or empty.
     */
    @JvmStatic
    fun orDefault(value: String?, default: String): String =
        if (value.isNullOrEmpty()) default else value

    /**
     * True when the text has any character that is not whitespace.
     */
    @JvmStatic
    fun hasContent(value: CharSequence?): Boolean = !value.isNullOrBlank()
}
