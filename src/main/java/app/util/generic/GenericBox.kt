/*
 * Empty generic class with one type parameter and no members.
 */
package app.util.generic

class GenericBox<V>
