package holder

/**
 * Keeps the last state given to [update] and hands each one to [render].
 */
class StateHolder<T>(private val render: (T) -> Unit) {

    /** The last state given to [update], or null before the first one. */
    var value: T? = null
        private set

    fun current(): T? = value

    fun update(state: T) {
        value = state
        render(state)
    }
}
