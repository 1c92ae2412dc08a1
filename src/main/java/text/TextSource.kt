package text

import android.content.Context

/**
 * A text given as it is or as a resource, resolved against a context when it is shown.
 */
fun interface TextSource {

    fun resolve(context: Context): CharSequence?

    companion object {
        /** A text given as it is. */
        @JvmStatic
        fun fromString(text: CharSequence): TextSource = TextSource { text }
    }
}
