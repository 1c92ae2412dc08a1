/*
 * Loading state, which may only move to ErrorState.
 */
package app.state3

object LoadingState : State() {

    private val reachable = setOf(ErrorState)

    override val transitions: Set<State>
        get() = reachable

}
