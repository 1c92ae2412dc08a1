/*
 * Provides one shared Sentinel instance, used as the starting value of ObservableState.state.
 */
package state.holder

class Sentinel {
    companion object {
        val instance = Sentinel()
    }
}
