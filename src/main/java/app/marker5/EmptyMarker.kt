/*
 * An open class with no members, so subclasses inherit nothing.
 */
package app.marker5

open class EmptyMarker
