/*
 * Declares an empty open class with no members, so other classes may subclass it.
 */
package app.model.core

open class BaseItem {
}
