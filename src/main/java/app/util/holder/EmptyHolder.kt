/*
 * Abstract class with no members besides an empty companion object.
 */
package app.util.holder

abstract class EmptyHolder {
    companion object
}
