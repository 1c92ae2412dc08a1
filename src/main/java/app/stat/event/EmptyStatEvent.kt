/*
 * Declares a statistics event type with no fields or members.
 */
package app.stat.event

class EmptyStatEvent
