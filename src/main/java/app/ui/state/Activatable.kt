/*
 * Interface exposing one read-only flag that tells whether the implementer is active.
 */
package app.ui.state

interface Activatable {
    val isActive: Boolean
}
