/*
 * Exposes an optional numeric id; any Number subtype, or null, satisfies it.
 */
package data.model

interface Identifiable {
    val id: Number?
}
