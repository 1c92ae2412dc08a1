/*
 * Interface with no members; ScopesManager is the class here implementing it.
 */
package app.connect

interface ScopesContract
