/*
 * Declares a class with no members, constructor parameters or serialized fields.
 */
package app.stat.event

class EmptyEvent2
