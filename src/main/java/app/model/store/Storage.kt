/*
 * Declares an empty final class with no state, constructor parameters or members.
 */
package app.model.store

class Storage {
}
