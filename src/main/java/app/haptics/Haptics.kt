/*
 * An inline value class over an int kind; its companion getters return HapticTypes' two instances,
 * which compare by type.
 */
package app.haptics

@JvmInline
value class Haptics(val type: Int) {
    companion object {
        val weakFeedback: Haptics
            get() = HapticTypes.weakFeedback

        val strongFeedback: Haptics
            get() = HapticTypes.strongFeedback
    }
}
