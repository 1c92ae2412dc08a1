package texttools

/**
 * Text helpers of the code fields.
 */
object PinTextUtils {

    /** [text] cut to at most [maxLength] characters. */
    fun trimTo(text: String, maxLength: Int): String = text.take(maxLength)
}
