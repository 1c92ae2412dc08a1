/*
 * Contract for building a NavState from a list of entries, and for applying one with a fallback
 * entry.
 */
package app.navigation.state

import app.stats.NavEntry
import app.stats.NavState

internal interface StateHandler {

    fun stateFor(
        debugAnnotationsEnabled: Boolean,
        screens: List<NavEntry>,
    ): NavState

    fun handle(
        state: NavState,
        disableAnimation: Boolean,
        screenBackup: NavEntry,
    )
}
