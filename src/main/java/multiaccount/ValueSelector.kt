package multiaccount

/**
 * Holds no state; the result depends only on the source's current value.
 */
object ValueSelector {
    // Hands out the stored id data only once it has been sent, otherwise the empty one.
    @JvmStatic
    fun pickActiveValue(source: ValueSource): MultiAccountIdData =
        if (source.value.sent) source.value else MultiAccountIdData.empty
}
