/*
 * Segment kinds: a titled text shortened before its kept suffix, or plain text kept whole.
 */
package text.segments

sealed interface Segment {
    class TitledSegment : Segment {
        lateinit var text: CharSequence
        lateinit var suffix: CharSequence
    }

    class PlainSegment : Segment {
        lateinit var text: CharSequence
    }
}
