/*
 * Empty generic base class that ObjectPool extends; it declares no members.
 */
package app.pool

abstract class AbstractPool<T> {
}
