package app.state3

sealed class State {

    // States that may be entered from this one.
    abstract val transitions: Set<State>

    /**
     * Prints the object's simple class name, for example "IdleState".
     */
    override fun toString(): String =
        javaClass.simpleName

}
