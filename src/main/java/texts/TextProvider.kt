package texts

import android.content.Context

/**
 * A text that is worked out against a context when it is shown.
 */
fun interface TextProvider {
    fun resolve(context: Context): CharSequence?

    companion object {
        /** A provider of the fixed [text]. */
        fun asTextProvider(text: CharSequence): TextProvider = TextProvider { text }
    }
}
