/*
 * Error state, from which only IdleState can be entered.
 */
package app.state3

object ErrorState : State() {

    val reachable = setOf(IdleState)

    override val transitions: Set<State>
        get() = reachable

}
