package state

/**
 * Holds the last state bound and applies a new one only when it differs.
 */
class StateHolder<T>(private val apply: (T) -> Unit) {
    private var hasState = false
    private var state: T? = null

    fun bind(state: T) {
        if (hasState && this.state == state) return
        hasState = true
        this.state = state
        apply(state)
    }
}
