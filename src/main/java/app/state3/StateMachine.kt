/*
 * Tracks the current state, starting at ErrorState. transitionTo moves only to a listed successor
 * and runs the action afterwards; otherwise it returns false.
 */
package app.state3

class StateMachine {

    var state: State = ErrorState

    fun whenState(state: State, action: () -> Unit) {
        if (state == this.state) {
            action()
        }
    }

    fun transitionTo(state: State, action: () -> Unit = {}): Boolean =
        if (state in this.state.transitions) {
            this.state = state
            action.invoke()
            true
        } else {
            false
        }

}
