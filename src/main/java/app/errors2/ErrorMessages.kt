package app.errors2

import app.util.ExceptionFormatter
import kotlin.math.min

object ErrorMessages {

    // Formats the throwable and caps the text at 2000 characters.
    @JvmStatic
    fun toTruncatedMessage(throwable: Throwable): String {
        val message = ExceptionFormatter.format(throwable)
        // min keeps the end index in range for short texts. A 150-character message is returned
        // whole.
        return message.substring(0, min(message.length, 2000))
    }
}
