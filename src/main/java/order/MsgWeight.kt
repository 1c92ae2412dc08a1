package order

/**
 * The position of a message in its dialog's history: messages are ordered by it. It travels as
 * its long form.
 */
data class MsgWeight(private val value: Long) : Comparable<MsgWeight> {

    fun toLong(): Long = value

    override fun compareTo(other: MsgWeight): Int = value.compareTo(other.value)

    companion object {
        /** The weight of a message that has no place in the history yet. */
        @JvmStatic
        fun initial(): MsgWeight = MsgWeight(0L)
    }
}
