/*
 * Idle state, which may move to success or loading, or stay idle.
 */
package app.state3

object IdleState : State() {

    val reachable = setOf(
        SuccessState,
        LoadingState,
        IdleState
    )

    override val transitions: Set<State>
        get() = reachable

}
