package live.sollevel.commonui

/**
 * Entries of a view's drawable state set.
 */
object DrawableState {
    /** The state attribute when [on], its negation (the state is off) otherwise. */
    fun toDrawableState(on: Boolean, state: Int): Int = if (on) state else -state
}
