/*
 * Common base for stat events, supplying a non-urgent default for isUrgent.
 */
package app.stat.event2

abstract class BaseStatEvent : StatEvent {

    override val isUrgent: Boolean = false
}
