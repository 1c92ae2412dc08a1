/*
 * Declares an empty interface with no members, so implementing it requires nothing.
 */
package app.model.util

interface Helper {
}
