/*
 * Holds one text change without allowing it to be modified. It is built only through create, which
 * returns a private implementation holding the view, the text and the start, before and count
 * values passed in.
 */
package app.rxview

import android.widget.TextView

/**
 * Model for text changes
 */
abstract class TextChangeEvent {
    abstract val view: TextView
    abstract val text: CharSequence
    abstract val start: Int
    abstract val before: Int
    abstract val count: Int

    companion object {
        fun create(view: TextView, text: CharSequence, start: Int, before: Int, count: Int): TextChangeEvent =
            TextChangeEventValue(view, text, start, before, count)
    }

    private class TextChangeEventValue(
        override val view: TextView,
        override val text: CharSequence,
        override val start: Int,
        override val before: Int,
        override val count: Int
    ) : TextChangeEvent()
}
