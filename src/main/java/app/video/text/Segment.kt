/*
 * Segments of video info text: a titled one with title and body, and a plain one with text.
 * Reading a property before it is set throws.
 */
package app.video.text

sealed interface Segment {
    class TitledSegment : Segment {
        lateinit var title: CharSequence
        lateinit var body: CharSequence
    }

    class PlainSegment : Segment {
        lateinit var text: CharSequence
    }
}
